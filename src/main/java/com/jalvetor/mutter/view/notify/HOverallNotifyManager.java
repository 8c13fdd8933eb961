/*
 * A single shared instance that takes room purchase and goods gift messages from the event bus on
 * the main thread. The handlers are called only after register has passed this instance to
 * EventBusUtils. The list of gift messages is held on this one instance.
 */
package com.jalvetor.mutter.view.notify;

import androidx.lifecycle.LifecycleObserver;

import com.jalvetor.mutter.manage.api.message.room.RoomBuyMessage;
import com.jalvetor.mutter.manage.api.message.system.GoodsGiftMessage;
import com.jalvetor.mutter.utils.EventBusUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 水平方向的系统消息通知
 */
public class HOverallNotifyManager implements LifecycleObserver {

    /**
     * Created when the class loads, so getInstance returns the same object on every call.
     */
    private static HOverallNotifyManager instance = new HOverallNotifyManager();
    private List<GoodsGiftMessage > notifications = new ArrayList<>();

    private HOverallNotifyManager() {

    }

    public static HOverallNotifyManager getInstance() {
        return instance;
    }

    public void register() {
        EventBusUtils.register(this);
    }

    /**
     * ThreadMode.MAIN makes the event bus call these methods on the main thread, whichever thread
     * posted the message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomBuyMessage roomBuyMessage) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoodsGiftMessage goodsGiftMessage) {

    }

}
