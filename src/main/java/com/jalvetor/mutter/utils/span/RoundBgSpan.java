/*
 * Draws a short string as a filled rounded box with centered text in place of a range of host
 * text. SpanStyleBuilder converts dp and sp values to pixels, resolves colors, and copies its
 * settings into a new span on each build call; buildAt also records an offset for SpanBuilder. The
 * layout calls getSize first, which fills in a missing text size from the host paint and creates
 * both paints. draw then paints the background and then the text with those paints, so draw
 * depends on getSize having run.
 */
package com.jalvetor.mutter.utils.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RoundBgSpan extends ReplacementSpan {

    /**
     * Last width reported by getSize, in whole pixels; nothing in drawing reads it.
     */
    private int width;
    private Paint bgPaint;
    private TextPaint textPaint;

    private float paddingLeft, paddingRight, paddingTop, paddingBottom;
    private float marginLeft, marginRight, marginTop, marginBottom;

    /**
     * The string this span paints, independent of the host characters it replaces; toString
     * returns it, so SpanBuilder can insert and measure it.
     */
    private String text;
    private float textSize;
    private int textColor;
    private int bgColor;
    private float radius;
    private Typeface typeface;
    /**
     * Position inside text appended to SpanBuilder; 0, which build leaves in place, makes
     * SpanBuilder insert this span's text as a prefix instead.
     */
    private int offset;

    private RoundBgSpan() {

    }


    /**
     * Tight glyph bounds measured with a fresh paint that carries textSize but not the typeface,
     * plus horizontal padding. Example: bounds 30 px wide with paddings of 6 and 6 give 42.
     */
    private float measureSpanWidth() {
        Rect rect = new Rect();
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.width() + paddingLeft + paddingRight;
    }

    private float measureTextWidth() {
        Rect rect = new Rect();
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.width();
    }

    /**
     * Vertical extent follows the host paint's ascent and descent around the baseline, shrunk by
     * marginTop and marginBottom. paddingTop and paddingBottom have no effect on the box.
     */
    private void drawBackground(Canvas canvas, CharSequence charSequence, int start, int end, float left, int top, int baseline, int bottom, Paint paint) {
        float bgTop = baseline + paint.ascent() + marginTop;
        float bgBottom = baseline + paint.descent() - marginBottom;
        float bgLeft = left + marginLeft;
        // The right edge depends only on marginLeft and the measured width, so marginRight only
        // adds a gap after the box through getSize.
        float bgRight = left + marginLeft + measureSpanWidth();
        RectF rectF = new RectF(bgLeft, bgTop, bgRight, bgBottom);
        canvas.drawRoundRect(rectF, radius, radius, bgPaint);
    }

    /**
     * Aligns the midpoint of textPaint's top-to-bottom box with the midpoint of the host
     * ascent-to-descent range. Example: host ascent -30, descent 8 and textSize 20 give
     * textYCenter = baseline-21; text top -22 and bottom 6 give xHeight 28, so y =
     * baseline-21-4+22 = baseline-3.
     */
    private void drawText(Canvas canvas, CharSequence charSequence, int start, int end, float left, int top, int baseline, int bottom, Paint paint) {
        Paint.FontMetrics boxPaintMetrics = paint.getFontMetrics();
        float boxPaintDescent = boxPaintMetrics.descent;

        float textYCenter = boxPaintMetrics.ascent +
                (boxPaintDescent - boxPaintMetrics.ascent - textPaint.getTextSize()) / 2 + baseline;

        // 重新设置为居中对齐
        float x = left + marginLeft + paddingLeft + measureTextWidth() / 2;
        // 重新计算 xHeight, 文字 baseline 需重新计算
        Paint.FontMetrics textFontMetrics = textPaint.getFontMetrics();
        float xHeight = textFontMetrics.bottom - textFontMetrics.top;
        float y = textYCenter + (textPaint.getTextSize() - xHeight) / 2 - textFontMetrics.top;
        canvas.drawText(text, x, y, textPaint);
    }

    /**
     * Runs on every getSize call and builds fresh paints from the fields; textSize must already be
     * resolved, which is why getSize sets it first.
     */
    private void initPaints() {
        bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(bgColor);
        bgPaint.setAntiAlias(true);
        bgPaint.setDither(true);

        textPaint = new TextPaint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        // 设置字体
        if (typeface != null) {
            textPaint.setTypeface(typeface);
        }
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setDither(true);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence charSequence, int start, int end, float left, int top, int baseline, int bottom, @NonNull Paint paint) {
        drawBackground(canvas, charSequence, start, end, left, top, baseline, bottom, paint);
        drawText(canvas, charSequence, start, end, left, top, baseline, bottom, paint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence charSequence, int start, int end, @Nullable Paint.FontMetricsInt fontMetricsInt) {
        // 0 means the builder set no size; the host size is then stored, and later calls keep it
        // even if the host size changes.
        if (textSize == 0) {
            textSize = paint.getTextSize();
        }
        initPaints();
        // Width uses measureText over the host range start to end, not this.text. The reported size
        // only matches the drawn box when the span covers exactly its own text. The fractional
        // part is truncated by the cast.
        width = (int) (textPaint.measureText(charSequence, start, end) + paddingLeft + paddingRight + marginLeft + marginRight);
        return width;
    }

    public int getOffset() {
        return offset;
    }

    @Override
    @NonNull
    public String toString() {
        return text.toString();
    }


    /**
     * Holds settings already in pixels and resolved color ints; every setter reads resources from
     * the Context given to the constructor, and each returns the builder for chaining.
     */
    public static class SpanStyleBuilder implements Cloneable {
        private float padding, paddingLeft, paddingRight, paddingTop, paddingBottom;
        private float margin, marginLeft, marginRight, marginTop, marginBottom;
        private float textSize;
        private float radius;
        private int textColor;
        private int bgColor;

        private Context context;

        private Typeface typeface;

        @Override
        @NonNull
        protected SpanStyleBuilder clone() throws CloneNotSupportedException {
            // The copy is shallow: it shares the Context and Typeface, but later setter calls
            // change only one builder.
            return (SpanStyleBuilder) super.clone();
        }

        public SpanStyleBuilder setPaddingLeft(float paddingLeft) {
            // Converts dp with the current display density: 4 dp at density 2.0 stores 8.0.
            this.paddingLeft = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    paddingLeft,
                    context.getResources().getDisplayMetrics());
            return this;
        }

        public SpanStyleBuilder setPaddingRight(float paddingRight) {
            this.paddingRight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    paddingRight,
                    context.getResources().getDisplayMetrics());
            return this;
        }

        public SpanStyleBuilder setPaddingTop(float paddingTop) {
            this.paddingTop = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    paddingTop,
                    context.getResources().getDisplayMetrics());
            return this;
        }

        public SpanStyleBuilder setPaddingBottom(float paddingBottom) {
            this.paddingBottom = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    paddingBottom,
                    context.getResources().getDisplayMetrics());
            return this;
        }

        public SpanStyleBuilder setMarginLeft(float marginLeft) {
            this.marginLeft = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    marginLeft,
                    context.getResources().getDisplayMetrics());
            return this;
        }

        public SpanStyleBuilder setRadius(float radius) {
            this.radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    radius,
                    context.getResources().getDisplayMetrics());
            return this;
        }

        public SpanStyleBuilder(Context context) {
            this.context = context;
        }

        public SpanStyleBuilder setTextColor(@ColorRes int textColor) {
            // The resource id is resolved now, so the field holds a final color int.
            this.textColor = context.getApplicationContext().getResources().getColor(textColor);
            return this;
        }

        public SpanStyleBuilder setBgColor(@ColorRes int bgColor) {
            this.bgColor = context.getApplicationContext().getResources().getColor(bgColor);
            return this;
        }

        public SpanStyleBuilder setTextSize(float textSize) {
            // Scaled as sp, so the size follows the user's font scale as well as density.
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    textSize,
                    context.getResources().getDisplayMetrics());
            this.textSize = textSize;
            return this;
        }

        public RoundBgSpan buildAt(int offset, String text) {
            RoundBgSpan roundBgSpan = build(text);
            roundBgSpan.offset = offset;
            return roundBgSpan;
        }

        /**
         * Copies the current values, so later setter calls leave spans that were already built
         * unchanged.
         */
        public RoundBgSpan build(String text) {
            RoundBgSpan roundBgSpan = new RoundBgSpan();
            roundBgSpan.text = text;
            roundBgSpan.textSize = textSize;
            roundBgSpan.typeface = typeface;

            roundBgSpan.radius = radius;
            roundBgSpan.bgColor = bgColor;
            roundBgSpan.textColor = textColor;

            roundBgSpan.marginTop = marginTop;
            roundBgSpan.marginLeft = marginLeft;
            roundBgSpan.marginRight = marginRight;
            roundBgSpan.marginBottom = marginBottom;
            // A positive all-sides margin replaces every per-side margin; zero or a negative value
            // keeps the per-side values. Padding below follows the same rule.
            if (margin > 0) {
                roundBgSpan.marginTop = margin;
                roundBgSpan.marginLeft = margin;
                roundBgSpan.marginRight = margin;
                roundBgSpan.marginBottom = margin;
            }
            roundBgSpan.paddingLeft = paddingLeft;
            roundBgSpan.paddingRight = paddingRight;
            roundBgSpan.paddingTop = paddingTop;
            roundBgSpan.paddingBottom = paddingBottom;
            if (padding > 0) {
                roundBgSpan.paddingLeft = padding;
                roundBgSpan.paddingRight = padding;
                roundBgSpan.paddingTop = padding;
                roundBgSpan.paddingBottom = padding;
            }
            return roundBgSpan;
        }
    }

}
