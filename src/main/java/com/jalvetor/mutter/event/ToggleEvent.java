/*
 * Event holding an enabled flag; the Boolean argument is unboxed, so null throws
 * NullPointerException.
 */
package com.jalvetor.mutter.event;

/**
 * 切换事件
 */
public class ToggleEvent {
    public boolean enabled;

    public ToggleEvent(Boolean enabled) {
        this.enabled = enabled;
    }
}
