package com.jalvetor.mutter.module.room.contract;

/**
 * Room settings: updating the room's name and sign, and listing the room's users by type.
 */
public interface RoomSettingApi {

    void updateRoomInfo(int type, String roomName, String roomSign);

    void loadUserInfoList(int type, String searchContent, long cityId, int roomId);
}
