package com.jalvetor.mutter.home.room.state;

/**
 * 功能描述：bool包装类
 */
public class BoolHolderN {
    /**
     * A mutable boolean holder with the same shape as RoomListScrolledEvent.
     */
    public boolean value;

    public BoolHolderN(boolean value) {
        this.value = value;
    }
}
