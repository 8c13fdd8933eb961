package com.jalvetor.mutter.event.room;

/**
 * Posted after the user followed or unfollowed the room, with the server's result code.
 */
public class RoomFollowEvent {

    public final int code;

    public RoomFollowEvent(int code) {
        this.code = code;
    }
}
