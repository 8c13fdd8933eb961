package com.jalvetor.mutter.utils;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸事件辅助类
 */
public class ViewTouchHelper {
    /**
     * top's context must be an Activity, or the cast throws. The inter_live_view listener reports
     * touch-up with false and returns false, so the view's own handling still runs.
     */
    public static void bindTouchAction(View top, View inter_live_view, TouchCallback callback, TouchTarget... targets) {
        Activity activity = (Activity) top.getContext();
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

    private static void handleTouchTargets(TouchTarget target, TouchTarget[] targets, View
            inter_live_view, View top, TouchCallback callback) {
        // Any call with at least one target throws a NullPointerException here.
        throw null;
    }

    public static class TouchTarget {
    }

    public interface TouchCallback {
        void onTouchUp(boolean busy);
    }
}
