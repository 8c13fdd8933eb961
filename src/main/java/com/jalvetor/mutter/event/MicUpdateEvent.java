/*
 * Event wrapping a single public Mic set at construction.
 */
package com.jalvetor.mutter.event;

import com.jalvetor.mutter.ui.room.bean.Mic;

public class MicUpdateEvent {
    public Mic mic;

    public MicUpdateEvent(Mic mic) {
        this.mic = mic;
    }
}
