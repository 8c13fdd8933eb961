/*
 * A ReplacementSpan that draws its covered text at a fixed size and, optionally, a fixed colour.
 * getSize and draw both build their paint from the line's paint through createTextPaint, so the
 * measured width matches the drawn text. draw logs the font metrics and then draws the text on the
 * line's baseline.
 */
package com.jalvetor.mutter.view.c;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvetor.mutter.utils.LogUtils;

public class TextSizeColorSpan extends ReplacementSpan {
    /**
     * -1 means no colour, and createTextPaint then keeps the line paint's colour; as an ARGB int,
     * -1 is opaque white, so that colour cannot be chosen.
     */
    private int textColor = -1;
    private float textSize;

    public TextSizeColorSpan(float textSize, int textColor) {
        this.textSize = textSize;
        this.textColor = textColor;
    }

    /**
     * Works on a copy so the line's shared paint is not changed; fake bold is always cleared and
     * the size always replaced.
     */
    private TextPaint createTextPaint(Paint paint) {
        TextPaint textPaint = new TextPaint(paint);
        textPaint.setFakeBoldText(false);
        if (textColor != -1) {
            textPaint.setColor(textColor);
        }
        textPaint.setTextSize(textSize);
        return textPaint;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        CharSequence charSequence = text.subSequence(start, end);
        Paint textPaint = createTextPaint(paint);
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        LogUtils.log("VerticalCenterSpan",
                "y:" + y + " descent:" + fontMetricsInt.descent
                        + " ascent:" + fontMetricsInt.ascent
                        + " bottom:" + bottom
                        + " top:" + top);
        // The text is drawn at the line's baseline y, so a smaller size shares the baseline with
        // the surrounding text instead of being centred.
        canvas.drawText(charSequence.toString(), x, y, textPaint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        CharSequence charSequence = text.subSequence(start, end);
        Paint textPaint = createTextPaint(paint);
        // The width is the text measured at the span's size and truncated to int; fm is left
        // exactly as the line supplied it.
        return (int) textPaint.measureText(charSequence.toString());
    }
}
