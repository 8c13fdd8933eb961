/*
 * Draws a circular countdown: a background circle, a stroked ring, and an arc from the top whose
 * sweep shrinks as time runs out. Each onDraw measures the wall-clock time since the previous
 * frame, subtracts it from remainingTime, and converts the remainder into a progress from 0 to
 * 100. When remainingTime reaches zero it calls the CountDownCallback once. setCountDown resets
 * the duration and the timer, and timing starts on the next draw.
 */
package com.jalvetor.mutter.ui.room.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.jalvetor.mutter.R;

/**
 * 圆形倒计时
 */
public class RoundProgressView extends View {
    private int strokeWidth;
    private Paint paint;
    private int foregroundColor;
    private int arcColor;
    private int backgroundColor;
    private int progress = 40;
    private static int maxProgress = 100;//最大进度，这个基本不用变
    private int sweepAngle = 144;//圆弧初始角度，360*progress/maxProgress
    private Context context;

    /**
     * 0 means the timer has not started, and the next draw only records the time.
     */
    private long lastTickMillis = 0;
    /**
     * Both are in milliseconds; remainingTime counts down from countDownDuration.
     */
    private int countDownDuration = 5000;
    private int remainingTime = 5000;
    private CountDownCallback callback;

    public RoundProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initAttributes(attrs);
    }

    private void initAttributes(@Nullable AttributeSet attrs) {
        paint = new Paint();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressView);
        foregroundColor = typedArray.getColor(2, getResources().getColor(R.color.num_accent_0036));
        backgroundColor = typedArray.getColor(0, getResources().getColor(R.color.num_accent_0037));
        arcColor = typedArray.getColor(3, getResources().getColor(R.color.num_accent_0034));
        // Defaults to 20 px when the attribute is missing.
        strokeWidth = typedArray.getDimensionPixelOffset(1, 20);
        typedArray.recycle();
    }
    
    public int getProgress() {
        return progress;
    }
    

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        // The centre uses width for both axes, so the view is drawn as if it were square.
        int radius = width / 2;
        //背景圆圈
        paint.setColor(backgroundColor);
        // e.g. width 200 and stroke 20 give radius 100, a background radius of 80, and a ring
        // centred at 90 whose 20 px stroke covers 80 to 100.
        canvas.drawCircle(radius, radius, radius - strokeWidth, paint);
        //弧的半径（外切半径）
        int circleR = radius - strokeWidth + strokeWidth / 2;
        paint.setStrokeWidth(strokeWidth);
        //画前景圆弧
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(foregroundColor);
        paint.setAntiAlias(true);
        canvas.drawCircle(radius, radius, circleR, paint);
        // After a reset the first frame only stamps the time, so the countdown starts when the
        // view is drawn, not when setCountDown is called.
        if (lastTickMillis == 0) {
            lastTickMillis = System.currentTimeMillis();
        } else if (remainingTime > 0) {
            remainingTime -= System.currentTimeMillis() - lastTickMillis;
            lastTickMillis = System.currentTimeMillis();
            // Fires once at the crossing. Afterwards remainingTime stays 0 and is no longer
            // decremented.
            if (remainingTime <= 0) {
                remainingTime = 0;
                if (callback != null){
                    callback.onCountdownFinished();
                }
            }
        }
        // e.g. 2500 ms left of 5000 gives progress 50 and a 180° sweep; integer division
        // truncates.
        setProgress((remainingTime * 100) / countDownDuration);

        paint.setColor(arcColor);
        // -90 starts the arc at the top, and a positive sweep runs clockwise.
        canvas.drawArc(new RectF(radius - circleR, radius - circleR, radius + circleR, radius + circleR), -90, sweepAngle, false, paint);
        // Requests another frame while time remains.
        if (remainingTime > 0) {
            invalidate();
        }
    }

    public void setCallback(CountDownCallback callback) {
        this.callback = callback;
    }

    public void setCountDown(int countDownDuration) {
        this.countDownDuration = countDownDuration;
        this.remainingTime = countDownDuration;
        // Zero makes the next onDraw restart timing from its own clock reading.
        lastTickMillis = 0;
    }

    public void setProgress(int progress) {
        // Values above maxProgress draw a full circle; otherwise e.g. progress 25 gives 360*25/100
        // = 90°.
        if (progress > maxProgress) {
            this.progress = maxProgress;
            sweepAngle = 360;
        } else {
            this.progress = progress;
            sweepAngle = 360 * progress / maxProgress;
        }
        invalidate();
    }

    /**
     * Called from onDraw on the UI thread when remainingTime first reaches 0.
     */
    public interface CountDownCallback{
        void onCountdownFinished();
    }
}
