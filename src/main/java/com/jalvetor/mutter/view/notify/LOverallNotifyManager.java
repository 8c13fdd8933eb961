/*
 * A single shared instance that holds the current vertical banner view and its WindowManager, and
 * hides the banner on request. hide forwards to the view, animated or immediate, and then drops
 * both references. The handler calls hide(false) whenever it receives any message. register
 * subscribes the instance to the event bus for goods gift messages.
 */
package com.jalvetor.mutter.view.notify;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleObserver;

import com.jalvetor.mutter.manage.api.message.system.GoodsGiftMessage;
import com.jalvetor.mutter.utils.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 垂直方向系统消息通知管理
 */
public class LOverallNotifyManager implements LifecycleObserver {

    private static LOverallNotifyManager instance = new LOverallNotifyManager();

    private WindowManager windowManager;
    private LOverallNotificationView notificationView;

    /**
     * Handler工具，收到消息后隐藏通知
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            hide(false);
        }
    };


    private LOverallNotifyManager() {

    }

    public static LOverallNotifyManager getInstance() {
        return instance;
    }

    /**
     * Both references are dropped even while the view is still animating out, since the view
     * removes itself from the window after the animation; with no view, only the nulling happens.
     */
    public void hide(boolean immediately) {
        if (notificationView != null) {
            notificationView.hide(immediately);
        }
        notificationView = null;
        windowManager = null;
    }

    public void register() {
        EventBusUtils.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoodsGiftMessage goodsGiftMessage) {

    }
}
