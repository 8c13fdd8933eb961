/*
 * Mutable boolean holder; enabled is true with the no-argument constructor, and the given value
 * otherwise.
 */
package com.jalvetor.mutter.home.room.state;

/**
 * 功能描述：bool包装类，默认是开启的
 */
public class FollowRoomTipEvent {
    public boolean enabled = true;

    public FollowRoomTipEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public FollowRoomTipEvent() {
    }
}
