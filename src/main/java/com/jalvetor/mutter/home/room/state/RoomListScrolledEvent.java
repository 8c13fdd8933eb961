package com.jalvetor.mutter.home.room.state;

/**
 * 功能描述：相同bool包装类
 */
public class RoomListScrolledEvent {
    /**
     * True once the room list has scrolled a screen's height, false after a refresh.
     */
    public boolean value;

    public RoomListScrolledEvent(boolean value) {
        this.value = value;
    }
}
