/*
 * Event wrapping one public boolean enabled flag set at construction.
 */
package com.jalvetor.mutter.event;

public class FlagEvent {
    public boolean enabled;

    public FlagEvent(boolean enabled) {
        this.enabled = enabled;
    }

}
