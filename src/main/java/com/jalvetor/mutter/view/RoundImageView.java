/*
 * Draws the image inside a rounded-rectangle clip and then, when a border width is set, strokes a
 * matching rounded outline. Sizes are converted from dp to pixels when they are set. The corner
 * radii default to zero, which gives square corners.
 */
package com.jalvetor.mutter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView clipped to rounded corners, with an optional border. Radii and border width are
 * given in dp; setCornerRadii takes the corners in the order top-left, top-right, bottom-left,
 * bottom-right.
 */
public class RoundImageView extends AppCompatImageView {

    /**
     * Holds four x/y radius pairs in the order Path.addRoundRect expects: top-left, top-right,
     * bottom-right, bottom-left.
     */
    private final float[] radii = new float[8];
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float borderWidth;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    private float dp(int value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public void setCornerRadius(int radius) {
        setCornerRadii(radius, radius, radius, radius);
    }

    public void setCornerRadii(int topLeft, int topRight, int bottomLeft, int bottomRight) {
        radii[0] = radii[1] = dp(topLeft);
        radii[2] = radii[3] = dp(topRight);
        // The arguments arrive in the order bottom-left then bottom-right, so they are swapped
        // here to fit the Path order.
        radii[4] = radii[5] = dp(bottomRight);
        radii[6] = radii[7] = dp(bottomLeft);
        invalidate();
    }

    public void setBorderWidth(int width) {
        borderWidth = dp(width);
        // A border width of zero turns the border off in onDraw.
        borderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw, so size changes and radius changes need no extra
        // bookkeeping.
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, radii, Path.Direction.CW);
        // The clip is undone before the border is drawn, so that the clip applies only to the
        // image.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            float half = borderWidth / 2;
            // Shrinking the rect by half the stroke keeps the whole border inside the view; a 2dp
            // border is centred 1dp in from each edge.
            rect.inset(half, half);
            clipPath.reset();
            clipPath.addRoundRect(rect, radii, Path.Direction.CW);
            canvas.drawPath(clipPath, borderPaint);
        }
    }
}
