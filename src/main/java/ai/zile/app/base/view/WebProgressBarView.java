/*
 * Draws a flat progress bar as a rectangle from the left edge whose width is the progress
 * percentage of the measured width. Progress, bar height and color come from XML attributes, and
 * later changes arrive through setNormalProgress.
 */
package ai.zile.app.base.view;

import ai.zile.app.base.AppAttrs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class WebProgressBarView extends View {
    private Context context;
    private Paint paint;
    private int progress;
    private int measuredWidth;
    private int progressHeight;
    private int progressColor;

    public WebProgressBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppAttrs.appProgress);
        progress = typedArray.getInt(AppAttrs.appProgress_webviewprogress, 0);
        // The height is read as a plain int and drawn in pixels. Without the attribute it is 200.
        progressHeight = typedArray.getInt(AppAttrs.appProgress_webviewprogressHeight, 200);
        progressColor = typedArray.getColor(AppAttrs.appProgress_webviewprogressColor, Color.parseColor("#FF6619"));
        typedArray.recycle();
        paint = new Paint();
        paint.setColor(progressColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: progress 40 on a 1080 px width draws a bar 0.4 * 1080 = 432 px wide.
        canvas.drawRect(0, 0, (progress / (float) 100) * measuredWidth, progressHeight, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
    }

    public void setNormalProgress(int currentProgress) {
        this.progress = currentProgress;

        // postInvalidate schedules the redraw on the UI thread, so progress can be set from any
        // thread.
        postInvalidate();
    }
}
