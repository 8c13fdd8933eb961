/*
 * The view draws a faint full ring, then a progress arc over it, then the number as text in the
 * middle, all sized from the view's own bounds. Stroke widths and text size scale with screen
 * density. The percentage only changes through setPercentage, which clamps it and redraws.
 */
package com.jalvetor.mutter.ui.room.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A ring that fills clockwise from the top with the percentage, and the number in its middle;
 * used for a song's download progress.
 */
public class CirclePercentView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Always 0..100 after setPercentage; 0 until first set.
     */
    private int percentage;

    public CirclePercentView(Context context) {
        this(context, null);
    }

    public CirclePercentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * density);
        ringPaint.setColor(Color.parseColor("#33FF6872"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(2 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FF6872"));
        textPaint.setColor(Color.parseColor("#FF6872"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(9 * density);
    }

    /**
     * Percentage from 0 to 100; values outside are clamped.
     */
    public void setPercentage(int percentage) {
        this.percentage = Math.max(0, Math.min(100, percentage));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the arc's path, so insetting the bounds by the stroke width
        // keeps the ring from being clipped at the view's edges.
        float inset = ringPaint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, 0, 360, false, ringPaint);
        // Canvas angles run clockwise from three o'clock, so -90 is the top; 25% gives a 90° sweep
        // ending at three o'clock.
        canvas.drawArc(bounds, -90, 360f * percentage / 100, false, progressPaint);
        // Ascent is negative and descent positive, so subtracting their average puts the text's
        // visual middle on the view's centre line.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(percentage + "%", getWidth() / 2f, y, textPaint);
    }
}
