/*
 * A tap flips the state through setChecked, so the listener hears taps and calls from code alike,
 * but never a call that leaves the state as it is. onMeasure asks for 44 by 24 dp. onDraw paints a
 * pill-shaped track in the on or off colour and a white round thumb at the right end when checked
 * and at the left end otherwise. The state lives only in the checked field, which reset clears
 * without calling the listener.
 */
package com.jalvetor.mutter.view.swtich;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a rounded track with a round thumb, toggled by a tap. The listener hears every
 * change made by a tap or by setChecked.
 */
public class RMPerSwitch extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(RMPerSwitch view, boolean isChecked);
    }

    private static final int ON_COLOR = Color.rgb(0x7B, 0x5C, 0xFF);
    private static final int OFF_COLOR = Color.rgb(0xCC, 0xCC, 0xCC);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    private OnCheckedChangeListener listener;

    public RMPerSwitch(Context context) {
        this(context, null);
    }

    public RMPerSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RMPerSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        // The click goes through setChecked rather than writing the field, so a tap redraws and
        // reaches the listener like any other change.
        setOnClickListener(v -> setChecked(!checked));
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // Setting the value the switch already has returns here, so no redraw happens and the
        // listener is not called twice for one state.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        // invalidate only schedules onDraw, which reads checked, so the field has to be set before
        // this call.
        invalidate();
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    /** Drops the listener and shows the switch off, without telling anyone. */
    public void reset() {
        listener = null;
        checked = false;
        invalidate();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Another name for setOnCheckedChangeListener; both replace the single listener, and neither
     * adds a second one.
     */
    public void setOnSwitchChangeListener(OnCheckedChangeListener listener) {
        setOnCheckedChangeListener(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 44 by 24 dp, which resolveSize yields only when the parent's measure
        // spec allows it. At density 2 that asks for 88 by 48 px, while an exact spec from the
        // parent wins instead.
        setMeasuredDimension(resolveSize((int) (44 * density), widthMeasureSpec),
                resolveSize((int) (24 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        track.set(0, 0, w, h);
        paint.setColor(checked ? ON_COLOR : OFF_COLOR);
        canvas.drawRoundRect(track, h / 2, h / 2, paint);
        // The thumb is inset by a tenth of the height. With h = 48 the radius is 24 - 4.8 = 19.2,
        // and cx is 24 or w - 24, which centres the thumb in the rounded end of the track.
        float radius = h / 2 - h / 10;
        float cx = checked ? w - h / 2 : h / 2;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, h / 2, radius, paint);
    }
}
