/*
 * Registers and unregisters subscribers on the default EventBus, checking registration first so
 * that repeated register or unregister calls for the same object do nothing.
 */
package com.jalvetor.mutter.utils;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {

    public static void register(Object object) {
        if (!EventBus.getDefault().isRegistered(object)) {
            EventBus.getDefault().register(object);
        }
    }

    public static void unregister(Object object) {
        if (EventBus.getDefault().isRegistered(object)) {
            EventBus.getDefault().unregister(object);
        }
    }
}
