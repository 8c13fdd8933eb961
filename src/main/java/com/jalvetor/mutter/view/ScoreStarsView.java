/*
 * Draws count five-pointed stars side by side, each one inside a square cell whose side equals the
 * view height. The height defaults to 14dp, and the measured width is that height times the count,
 * so a count of zero measures zero wide unless the width spec forces a size.
 */
package com.jalvetor.mutter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of filled stars, as many as the count given; each star is as tall as the view.
 */
public class ScoreStarsView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private int count;

    public ScoreStarsView(Context context) {
        this(context, null);
    }

    public ScoreStarsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScoreStarsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.rgb(0xFF, 0xC1, 0x07));
    }

    public void setStartCount(int count) {
        // Negative counts become zero. requestLayout is needed here because the measured width
        // depends on the count.
        this.count = Math.max(0, count);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (14 * getResources().getDisplayMetrics().density);
        int h = resolveSize(size, heightMeasureSpec);
        setMeasuredDimension(resolveSize(h * count, widthMeasureSpec), h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = getHeight();
        float outer = size / 2;
        // The inner vertices sit at 0.4 of the outer radius. For a height of 28 the outer radius
        // is 14, the inner radius is 5.6, and star n is centred at x = 28n + 14.
        float inner = outer * 0.4f;
        for (int n = 0; n < count; n++) {
            float cx = size * n + outer;
            star.reset();
            for (int i = 0; i < 10; i++) {
                // The ten vertices are 36 degrees apart, starting at -90 degrees, so vertex 0 is
                // the top point. Even indices lie on the outer radius and odd indices on the inner
                // radius.
                double angle = Math.PI / 5 * i - Math.PI / 2;
                float r = i % 2 == 0 ? outer : inner;
                float x = cx + (float) (r * Math.cos(angle));
                float y = outer + (float) (r * Math.sin(angle));
                if (i == 0) {
                    star.moveTo(x, y);
                } else {
                    star.lineTo(x, y);
                }
            }
            star.close();
            canvas.drawPath(star, paint);
        }
    }
}
