package com.jalvetor.mutter.home.room.state;

/**
 * 功能描述：相同bool包装类
 */
public class RoomListScrolledEvent {
    /**
     * A mutable boolean holder with the same shape as BoolHolderN.
     */
    public boolean value;

    public RoomListScrolledEvent(boolean value) {
        this.value = value;
    }
}
