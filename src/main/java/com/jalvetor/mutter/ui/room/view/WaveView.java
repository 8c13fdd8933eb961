/*
 * Draws filled circles that grow from a minimum to a maximum radius, fading and shifting color as
 * they go. start() seeds one ring and posts the first frame message. Each frame message moves the
 * rings, adds or removes rings and calls invalidate(); onDraw() then posts the next message while
 * any ring remains, so drawing and updating drive each other. stop() only blocks new rings, so
 * rings already out keep expanding before the loop ends.
 */
package com.jalvetor.mutter.ui.room.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 由内向外扩散的圆形波纹
 */
public class WaveView extends View {

    private float minRadius;    // 最小的波纹半径
    private float maxRadius;    // 最大的波纹半径
    private int startColor = Color.WHITE; // 起始颜色
    private int endColor = Color.WHITE;   // 终止颜色
    private float startAlpha = 0.4F;  // 起始的透明度
    private float endAlpha = 0.0F;   // 终止的透明度
    private float expandSpeed;  // 半径扩张速度。单位：px/ms
    private int ringCount;  // 波纹个数
    private List<Ring> rings;

    private Paint paint;

    public WaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WaveView);
        minRadius = a.getDimensionPixelSize(7, DisplayUtils.dpToPx(24.0F));
        maxRadius = a.getDimensionPixelSize(3, DisplayUtils.dpToPx(40.0F));
        startColor = a.getColor(6, context.getResources().getColor(R.color.num_accent_0089));
        endColor = a.getColor(2, context.getResources().getColor(R.color.num_accent_0089));
        startAlpha = a.getFloat(5, 1.0F);
        endAlpha = a.getFloat(1, 0.0F);
        ringCount = a.getInt(0, 2);
        int duration = a.getInt(4, 1000);   // 波纹从最小半径到最大半径的时间，单位 ms
        a.recycle();

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        // Speed is the radius span over the duration; e.g. radii of 48 px and 80 px over 1000 ms
        // give 32 / 1000 = 0.032 px per ms.
        expandSpeed = (float) (maxRadius - minRadius) / duration;
        rings = new ArrayList<>();
    }

    /**
     * Linear blend from startAlpha at f = 0 to endAlpha at f = 1, scaled to Paint's 0–255 range
     * and truncated; with 1.0 and 0.0, f = 0.5 gives 127.
     */
    private int interpolateAlpha(float f) {
        return (int) ((startAlpha + (endAlpha - startAlpha) * f) * 255);
    }

    /**
     * Blends each RGB channel on its own; the colors' alpha bytes are dropped because Color.rgb
     * returns an opaque color, and fading comes from the ring's alpha instead.
     */
    private int interpolateColor(float f) {
        int red = Color.red(startColor) + (int) ((Color.red(endColor) - Color.red(startColor)) * f);
        int green = Color.green(startColor) + (int) ((Color.green(endColor) - Color.green(startColor)) * f);
        int blue = Color.blue(startColor) + (int) ((Color.blue(endColor) - Color.blue(startColor)) * f);
        return Color.rgb(red, green, blue);
    }

    /**
     * Set at start() and after each draw, so the lead ring moves by the real time elapsed rather
     * than by the fixed post delay.
     */
    private long lastFrameTime;

    private Handler frameHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (rings.size() <= 0) return;

            long curTime = System.currentTimeMillis();
            // 修改半径大小
            long duration = curTime - lastFrameTime;
            int i = 0;
            List<Ring> needToRemove = new ArrayList<>();
            for (Ring ring : rings) {
                if (i == 0) {   // 最外层的波纹
                    ring.radius += expandSpeed * duration;
                } else {    // 其它波纹的半径比前一根波纹小一个间距
                    Ring pre = rings.get(i - 1);
                    // Spacing is one ringCount-th of the span: with 48–80 px and two rings, each
                    // ring sits 16 px inside the one before it, clamped so a trailing ring waits
                    // at minRadius.
                    ring.radius = Math.max(minRadius, pre.radius - (maxRadius - minRadius) / ringCount);
                }
                // Capped at 1 so a ring that passed maxRadius this frame gets the end alpha and
                // color; e.g. radius 64 in 48–80 gives 0.5.
                float ratio = Math.min(1f, (ring.radius - minRadius) / (maxRadius - minRadius));
                ring.alpha = interpolateAlpha(ratio);  // 透明度
                ring.color = interpolateColor(ratio);  // 颜色
                if (ring.radius > maxRadius) {  // 无效的、需要删除
                    needToRemove.add(ring);
                }
                i++;
            }
            // A new inner ring is added only once the newest ring has moved a full spacing out,
            // which keeps rings evenly spaced.
            if (running && rings.size() < ringCount) {
                Ring lastRing = rings.get(rings.size() - 1);
                if (lastRing.radius - minRadius >= (maxRadius - minRadius) / ringCount) {
                    // 增加最内层的新波纹
                    Ring ring = new Ring();
                    ring.radius = minRadius;
                    ring.color = startColor;
                    ring.alpha = (int) (startAlpha * 255);
                    rings.add(ring);
                }
            }
            // Removal waits until after the loop, since removing from rings inside the for-each
            // would throw ConcurrentModificationException.
            rings.removeAll(needToRemove);

            invalidate();
        }
    };

    private boolean running = false;

    public void start() {
        if (!running) {
            // Rings left from a stopped run mean the message chain is still going, so only the
            // flag is set and no second chain starts.
            if (rings.size() == 0) {
                Ring ring = new Ring();
                ring.radius = minRadius;
                ring.color = startColor;
                ring.alpha = (int) (startAlpha * 255);
                rings.add(ring);
                lastFrameTime = System.currentTimeMillis();
                frameHandler.sendEmptyMessageDelayed(1, 50);
            }
            running = true;
        }
    }

    public void stop() {
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getVisibility() == View.VISIBLE) {
            float r = maxRadius;
            for (Ring ring : rings) {
                // Rings sitting exactly at minRadius, such as a newly added one, are not painted.
                if (ring.radius != minRadius) {
                    paint.setColor(ring.color);
                    paint.setAlpha(ring.alpha);
                    canvas.drawCircle(r, r, ring.radius, paint);
                }
            }
        }
        // Posts the next frame even while hidden, resetting lastFrameTime so the next step
        // measures from this draw.
        if (rings.size() > 0) {
            lastFrameTime = System.currentTimeMillis();
            frameHandler.sendEmptyMessageDelayed(1, 10);
        }
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        if (!isVisible) stop();
    }

    public void setColor(int color) {
        startColor = color;
        endColor = color;
    }

    static class Ring {
        float radius = 0;
        int alpha = 255;
        int color = 0x00FFFFFF;
    }

}
