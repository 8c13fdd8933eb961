package com.jalvetor.mutter.module.room.event;

/** Posted by RoomOmiaiBlock with the uid of the user on the host seat. */
public class HostMicUserEvent {
    public final int uid;

    public HostMicUserEvent(int uid) {
        this.uid = uid;
    }
}
