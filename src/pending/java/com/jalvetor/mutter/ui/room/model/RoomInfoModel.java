package com.jalvetor.mutter.ui.room.model;

import com.jalvetor.mutter.contract.RoomInfoApi;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.api.RoomApi;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Room;

/**
 * Room info reads and writes forwarded to RoomApi.
 */
public class RoomInfoModel implements RoomInfoApi {
    @Override
    public void updateRoomInfo(int micId, String roomName, BaseObserver<Object> o) {
        RoomApi.updateRoomInfo(micId,roomName,o);
    }

    @Override
    public void fetchRoom(int roomId, String h5_url, String messageTypes, BaseObserver<Room> o) {
        // The request always carries the current user after the caller's three values.
        RoomApi.fetchRoom(roomId, h5_url, messageTypes, UserInfo.BuildSelf(), o);
    }
}
