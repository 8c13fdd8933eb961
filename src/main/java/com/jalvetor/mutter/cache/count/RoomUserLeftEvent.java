package com.jalvetor.mutter.cache.count;

/**
 * Carries the uid of a user who left the room; RoomUserManager posts it.
 */
public class RoomUserLeftEvent {
    public int userId;

    public RoomUserLeftEvent(int userId) {
        this.userId = userId;
    }
}
