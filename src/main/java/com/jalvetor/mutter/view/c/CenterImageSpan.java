/*
 * An ImageSpan that centres its drawable vertically in the line. getSize widens the line's font
 * metrics around half the drawable's height and reports its right bound as the width. draw then
 * shifts the canvas so the drawable sits midway between the line's top and bottom.
 */
package com.jalvetor.mutter.view.c;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 继承ImageSpan 解决图片居中的问题
 */
public class CenterImageSpan extends ImageSpan {
  /**
   * Kept from the constructor so getSize still has bounds to read if getDrawable returns null.
   */
  private Drawable drawable;

  public CenterImageSpan(Drawable b) {
    super(b);
    this.drawable = b;
  }

  @Override
  public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
    Drawable b = getDrawable();
    // The save/restore pair keeps the translation from moving anything drawn after this span.
    canvas.save();
    // 图片在行内垂直居中
    int transY = top + (bottom - top - b.getBounds().bottom) / 2;
    canvas.translate(x, transY);
    b.draw(canvas);
    canvas.restore();
  }

  @Override
  public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
    Drawable d = getDrawable();
    if (d == null) {
      d = drawable;
    }
    Rect rect = d.getBounds();
    if (fm != null) {
      // Example: font top -30 and bottom 8 give height 38 and a quarter of 9; a 40px drawable
      // gives half 20, so ascent becomes -29 and descent 11.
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

    // The width is the right bound, which equals the drawable's width only when its bounds start
    // at 0.
    return rect.right;
  }

}
