package com.jalvetor.mutter.event.home.bean;

/**
 * Shows or hides the red dot of the personal tab.
 */
public class RedDotEvent {

    public final boolean show;

    public RedDotEvent(boolean show) {
        this.show = show;
    }
}
