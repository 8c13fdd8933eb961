/*
 * Sends three room operations to RoomApi, each with an empty string as its final text argument.
 */
package com.jalvetor.mutter.ui.room.model;

import com.jalvetor.mutter.contract.RoomOpApi;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.api.RoomApi;

public class RoomOpModel implements RoomOpApi {
    @Override
    public void closeRoom(int roomId, BaseObserver<Object> o) {
        // closeRoom sends the room id through RoomApi.clearMicrophoneName.
        RoomApi.clearMicrophoneName(roomId, "", o);
    }

    @Override
    public void kickUser(int unuse, long userId, BaseObserver<Object> o) {
        // kickUser passes unuse and userId to RoomApi.disableMicrophone.
        RoomApi.disableMicrophone(unuse,userId,"",o);
    }

    @Override
    public void muteUser(int uid, BaseObserver<Object> o) {
        // muteUser passes uid to RoomApi.clearMicrophonePic.
        RoomApi.clearMicrophonePic(uid,"",o);
    }
}
