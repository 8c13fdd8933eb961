/*
 * Wraps a Mic and posts it on the default EventBus; the private constructor leaves post as the
 * only way to create one.
 */
package com.jalvetor.mutter.event;

import com.jalvetor.mutter.ui.room.bean.Mic;

import org.greenrobot.eventbus.EventBus;

public class MicEvent {
    public Mic mic;

    private MicEvent(Mic mic) {
        this.mic = mic;
    }

    public static void post(Mic mic) {
        EventBus.getDefault().post(new MicEvent(mic));
    }

}
