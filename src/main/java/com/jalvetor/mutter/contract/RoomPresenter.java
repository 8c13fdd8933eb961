package com.jalvetor.mutter.contract;

/**
 * Room follow and room-user actions of the current room.
 */
public interface RoomPresenter {

    void followRoom(int roomId, int uid);

    void fetchRoomInfo(int roomId);

    void manageRoomUser(int type, int uid);
}
