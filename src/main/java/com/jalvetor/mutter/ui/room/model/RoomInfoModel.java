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
    public void updateRoomInfo(int messageType, String content, BaseObserver<Object> o) {
        // Sends a chat-hall message (type 3 is the room invitation).
        RoomApi.sendChatRoomMessage(messageType, content, o);
    }

    @Override
    public void fetchRoom(int roomId, String roomType, String userId, BaseObserver<Room> o) {
        // voice_invitation; the request always carries the current user after the caller's three
        // values.
        RoomApi.inviteToRoom(roomId, roomType, userId, UserInfo.BuildSelf(), o);
    }
}
