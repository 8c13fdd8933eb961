// Stand-in for RangeSeekBar (com.jaygoo.widget, not served): a one-thumb seek bar over a range
// [min, max], split into steps; dragging or setProgress moves the thumb (snapped to a step when
// steps are set) and tells the listener.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Only one thumb exists and attrs are not read; the library's RangeSeekBar also has a two-thumb
 * range mode, indicators and tick marks configured from attributes.
 */
public class RangeSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SeekBarState state = new SeekBarState();
    private float min = 0f;
    private float max = 100f;
    private int steps;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setRange(float min, float max) {
        if (max <= min) {
            throw new IllegalArgumentException("max must be greater than min");
        }
        this.min = min;
        this.max = max;
        setValue(state.value, false);
    }

    public void setSteps(int steps) {
        this.steps = Math.max(0, steps);
        setValue(state.value, false);
    }

    public void setProgress(float value) {
        setValue(value, false);
    }

    public float getMaxProgress() {
        return max;
    }

    /**
     * Returns a one-element array that copies only value; the library returns a state for each of
     * its two thumbs, left then right, with more fields, so index 1 does not exist here.
     */
    public SeekBarState[] getRangeSeekBarState() {
        SeekBarState copy = new SeekBarState();
        copy.value = state.value;
        return new SeekBarState[]{copy};
    }

    private void setValue(float value, boolean fromUser) {
        float v = Math.max(min, Math.min(max, value));
        if (steps > 0) {
            float step = (max - min) / steps;
            v = min + Math.round((v - min) / step) * step;
        }
        state.value = v;
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, v, v, fromUser);
        }
    }

    private float thumbRadius() {
        return getHeight() / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = thumbRadius();
        float left = getPaddingLeft() + r, right = getWidth() - getPaddingRight() - r;
        float cy = getHeight() / 2f;
        float x = left + (right - left) * (state.value - min) / (max - min);
        paint.setStrokeWidth(r / 3f);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(left, cy, right, cy, paint);
        paint.setColor(Color.rgb(0x33, 0x99, 0xff));
        canvas.drawLine(left, cy, x, cy, paint);
        canvas.drawCircle(x, cy, r * 0.8f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float r = thumbRadius();
        float left = getPaddingLeft() + r, right = getWidth() - getPaddingRight() - r;
        if (right <= left) {
            return false;
        }
        float value = min + (max - min) * (event.getX() - left) / (right - left);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, true);
                }
                setValue(value, true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setValue(value, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setValue(value, true);
                if (listener != null) {
                    listener.onStopTrackingTouch(this, true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
