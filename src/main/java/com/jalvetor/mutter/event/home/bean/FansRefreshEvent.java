package com.jalvetor.mutter.event.home.bean;

/**
 * Asks the personal page to refresh its fans count; type tells which list changed.
 */
public class FansRefreshEvent {

    public final int type;

    public FansRefreshEvent(int type) {
        this.type = type;
    }
}
