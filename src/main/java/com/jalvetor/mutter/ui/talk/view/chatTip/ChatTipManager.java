/*
 * Shows at most one chat tip, as an eager singleton that adds the tip view to an activity's window
 * manager as a full-width, non-focusable top panel. A new tip replaces the previous one at once. A
 * tip removes itself with an animation after 3 seconds unless it was replaced or removed earlier.
 * Destroying the hosting activity removes the tip immediately.
 */
package com.jalvetor.mutter.ui.talk.view.chatTip;

import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.jalvetor.mutter.ui.talk.activity.TalkActivity;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

public class ChatTipManager implements LifecycleObserver {

    /**
     * Set together in show and cleared together in removeTip.
     */
    private ChatTipView tipView;

    private static ChatTipManager instance = new ChatTipManager();

    private WindowManager windowManager;

    private ChatTipManager() {

    }

    public static ChatTipManager getInstance() {
        return instance;
    }


    private WindowManager.LayoutParams createLayoutParams() {

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                0,
                0,
                PixelFormat.TRANSPARENT);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.TOP;

        //窗口布局考虑装饰区域 + 窗口布局在整个屏幕内 + 窗口不获取焦点
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
        return layoutParams;
    }


    private void autoDismiss() {
        removeTip(false);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onActivityDestroy(LifecycleOwner owner) {
        owner.getLifecycle().removeObserver(this);
        // Only the activity whose window manager holds the tip removes it; another observed
        // activity's destruction leaves it in place.
        if (owner instanceof AppCompatActivity
                && windowManager == ((AppCompatActivity) owner).getWindowManager()) {
            removeTip(true);
        }
    }

    public void removeTip(boolean immediate) {
        if (tipView != null) {
            tipView.dismiss(immediate);
        }
        tipView = null;
        windowManager = null;
    }


    public void show(AppCompatActivity activity, ChatTipView chatTipView) {
        if (ActivityUtils.isActivityInvalid(activity) || chatTipView == null) {
            return;
        }
        // The previous tip goes without animation; any exception from its removal is ignored.
        if (windowManager != null) {
            try {
                windowManager.removeViewImmediate(tipView);
            } catch (Exception e) {
            } finally {
                tipView = null;
            }
        }
        tipView = chatTipView;
        windowManager = activity.getWindowManager();
        activity.getLifecycle().addObserver(this);
        try {
            windowManager.addView(chatTipView, createLayoutParams());
        } catch (Exception e) {
            tipView = null;
        }

        // Acts only while this view is still the current tip, so it never removes a newer tip.
        chatTipView.postDelayed(() -> {
            if (tipView == chatTipView) {
                autoDismiss();
            }
        }, (long) (3 * 1000));

        // A throttled tap removes the tip with animation, then opens TalkActivity for the tip's
        // userId.
        ViewClickUtils.setThrottledClick(chatTipView.mFlContainer, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                ChatTipManager.this.removeTip(false);
                TalkActivity.start(view.getContext(), chatTipView.getUserId());
            }
        });
    }


}
