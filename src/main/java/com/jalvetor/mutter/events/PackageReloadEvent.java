/*
 * Posts an empty event on the default EventBus; only post can create one.
 */
package com.jalvetor.mutter.events;

import org.greenrobot.eventbus.EventBus;

public class PackageReloadEvent {

    private PackageReloadEvent() {

    }

    public static void post() {
        EventBus.getDefault().post(new PackageReloadEvent());
    }
}
