package com.jalvetor.mutter.room;

/**
 * The state of the audio room the user is in, as the room screens read it. That state is held by
 * RoomMicController; this name hands out the same single instance.
 */
public final class AudioRoomManager {

    private AudioRoomManager() {
    }

    public static RoomMicController getInstance() {
        return RoomMicController.getInstance();
    }
}
