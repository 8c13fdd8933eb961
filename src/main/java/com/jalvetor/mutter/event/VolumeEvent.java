/*
 * Event wrapping one public int volume set at construction.
 */
package com.jalvetor.mutter.event;

public class VolumeEvent {
    public int volume;

    public VolumeEvent(int volume) {
        this.volume = volume;
    }
}
