package com.jalvetor.mutter.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A small window floating over an activity's content that the user can drag around; a tap calls
 * onWindowClick(). Its last position is kept in the "config" preferences under key + "_lastx" and
 * key + "_lasty", so every screen shows it where the user left it; the given x and y are the
 * position before the first drag.
 */
public abstract class FloatingView {

    protected final Activity activity;
    protected final View rootView;
    private final String key;
    private final int defaultX;
    private final int defaultY;
    private final SharedPreferences prefs;

    protected FloatingView(Activity activity, int layoutRes, String key, int defaultX, int defaultY) {
        this.activity = activity;
        this.key = key;
        this.defaultX = defaultX;
        this.defaultY = defaultY;
        this.prefs = activity.getSharedPreferences("config", Context.MODE_PRIVATE);
        this.rootView = LayoutInflater.from(activity).inflate(layoutRes, null);
        this.rootView.setOnTouchListener(new DragListener());
    }

    /** Called when the user taps the window without dragging it. */
    protected abstract void onWindowClick();

    private ViewGroup host() {
        return activity.findViewById(android.R.id.content);
    }

    /** Adds the window over the activity's content, at its saved position. */
    public void show() {
        ViewGroup host = host();
        if (host == null) {
            return;
        }
        if (rootView.getParent() == null) {
            host.addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        restore();
        rootView.setVisibility(View.VISIBLE);
    }

    /** Moves the window back to the last position saved by any screen. */
    public void restore() {
        rootView.setX(prefs.getInt(key + "_lastx", defaultX));
        rootView.setY(prefs.getInt(key + "_lasty", defaultY));
    }

    public void dismiss() {
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
    }

    private void save() {
        prefs.edit()
                .putInt(key + "_lastx", (int) rootView.getX())
                .putInt(key + "_lasty", (int) rootView.getY())
                .apply();
    }

    private class DragListener implements View.OnTouchListener {
        private final int touchSlop = ViewConfiguration.get(rootView.getContext()).getScaledTouchSlop();
        private float downRawX;
        private float downRawY;
        private float startX;
        private float startY;
        private boolean dragging;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    startX = v.getX();
                    startY = v.getY();
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downRawX;
                    float dy = event.getRawY() - downRawY;
                    if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                        dragging = true;
                    }
                    if (dragging) {
                        View parent = (View) v.getParent();
                        float maxX = parent == null ? Float.MAX_VALUE : parent.getWidth() - v.getWidth();
                        float maxY = parent == null ? Float.MAX_VALUE : parent.getHeight() - v.getHeight();
                        v.setX(Math.max(0, Math.min(maxX, startX + dx)));
                        v.setY(Math.max(0, Math.min(maxY, startY + dy)));
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (dragging) {
                        save();
                    } else {
                        onWindowClick();
                    }
                    return true;
                default:
                    return false;
            }
        }
    }
}
