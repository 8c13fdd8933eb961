/*
 * Event carrying one public boolean muted flag set at construction.
 */
package com.jalvetor.mutter.event;

/**
 * 禁言事件
 */
public class MuteEvent {
    public boolean muted;

    public MuteEvent(boolean muted) {
        this.muted = muted;
    }

}
