/*
 * Event holding an int count and an enabled flag, both public.
 */
package com.jalvetor.mutter.event;

public class CountToggleEvent {
    public int count;
    public boolean enabled;

    public CountToggleEvent(int count, boolean enabled) {
        this.count = count;
        this.enabled = enabled;
    }

}
