/*
 * Posts a data-free RefreshEvent on the default EventBus; the private constructor leaves post as
 * the only way to create one.
 */
package com.jalvetor.mutter.event;

import org.greenrobot.eventbus.EventBus;

/**
 * 刷新事件
 */
public class RefreshEvent {
    private RefreshEvent() {
    }

    public static void post() {
        EventBus.getDefault().post(new RefreshEvent());
    }

}
