package com.jalvetor.mutter.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸事件辅助类
 */
public class ViewTouchHelper {
    /**
     * Each target switches between the keyboard and its panel (see handleTouchTargets). The inter_live_view listener reports
     * touch-up with false and returns false, so the view's own handling still runs.
     */
    public static void bindTouchAction(View top, View inter_live_view, TouchCallback callback, TouchTarget... targets) {
        for (TouchTarget target : targets) {
            handleTouchTargets(target, targets, inter_live_view, top, callback);
        }

        inter_live_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    callback.onTouchUp(false);
                }
                return false;
            }
        });
    }

    /**
     * Wires one target: tapping its trigger hides the keyboard and shows the target's panel (and
     * hides the other targets' panels), reporting true; tapping it again while its panel is shown
     * hides the panel, brings the keyboard back to inter_live_view and reports false. A target
     * without a trigger or panel is skipped.
     */
    private static void handleTouchTargets(TouchTarget target, TouchTarget[] targets, View
            inter_live_view, View top, TouchCallback callback) {
        if (target == null || target.trigger == null || target.panel == null) {
            return;
        }
        target.trigger.setOnClickListener(v -> {
            if (target.panel.getVisibility() == View.VISIBLE) {
                target.panel.setVisibility(View.GONE);
                inter_live_view.requestFocus();
                android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                        top.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(inter_live_view, 0);
                }
                callback.onTouchUp(false);
            } else {
                android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                        top.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(inter_live_view.getWindowToken(), 0);
                }
                for (TouchTarget other : targets) {
                    if (other != null && other != target && other.panel != null) {
                        other.panel.setVisibility(View.GONE);
                    }
                }
                target.panel.setVisibility(View.VISIBLE);
                callback.onTouchUp(true);
            }
        });
    }

    /** A trigger view and the panel it switches to. */
    public static class TouchTarget {
        public View trigger;
        public View panel;

        public TouchTarget() {
        }

        public TouchTarget(View trigger, View panel) {
            this.trigger = trigger;
            this.panel = panel;
        }
    }

    public interface TouchCallback {
        void onTouchUp(boolean busy);
    }
}
