package com.jalvetor.mutter.home.room.state;

/**
 * 功能描述：bool包装类
 */
public class MeTabDotEvent {
    /**
     * Whether HomeActivity shows the Me tab's unread dot.
     */
    public boolean value;

    public MeTabDotEvent(boolean value) {
        this.value = value;
    }
}
