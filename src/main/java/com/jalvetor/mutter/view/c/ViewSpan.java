/*
 * A ReplacementSpan that draws a View inline in the text. The constructor measures and lays out
 * the view once, at exactly the given size. getSize reports the view's right edge as the width and
 * reshapes the line's font metrics around half the view's height. draw centres the view between
 * the line's top and bottom.
 */
package com.jalvetor.mutter.view.c;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.style.ReplacementSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewSpan extends ReplacementSpan {

    private View mView;

    /**
     * Laying out at (0, 0) makes getRight and getBottom equal the width and height, which getSize
     * and draw read as sizes.
     */
    public ViewSpan(@NonNull View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        this.mView = view;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // Example: a 60px tall view with font top -30 and bottom 8 gives half-height 30 and
        // quarter font height 9, so ascent becomes -39 and descent 21.
        Rect rect = new Rect(mView.getLeft(), mView.getTop(), mView.getRight(), mView.getBottom());
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            //获取字体高度
            int fontHeight = fmPaint.bottom - fmPaint.top;
            //获取图片一半高度
            int drHeight = ((rect.bottom - rect.top) / 2);
            //将图片高度向下偏移四分之一字体高度
            int offsetHeight = drHeight - (fontHeight / 4);
            //fontHeight/4  适当上移
            fm.ascent = -(drHeight + (fontHeight / 4));
            fm.descent = offsetHeight;
            fm.top = fm.ascent;
            fm.bottom = offsetHeight;
        }
        return rect.right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        canvas.save();
        // Example: line top 0, line bottom 80 and view height 60 give an offset of 10, leaving
        // equal 10px gaps above and below.
        int transY = top + (bottom - top - mView.getBottom()) / 2;
        canvas.translate(x, transY);
        mView.draw(canvas);
        canvas.restore();
    }

}
