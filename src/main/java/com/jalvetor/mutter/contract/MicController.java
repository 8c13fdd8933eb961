package com.jalvetor.mutter.contract;

/**
 * Room-manager actions of the room menu: add or remove the current user as a manager and mute a
 * room user.
 */
public interface MicController {

    void addManager(int roomId);

    void removeManager(int roomId);

    void muteRoomUser(int roomId, long userId);
}
