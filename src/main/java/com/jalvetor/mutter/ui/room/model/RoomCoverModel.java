/*
 * Sends room messages through RoomApi: a text with extra data, and an image file sent with the
 * given sender.
 */
package com.jalvetor.mutter.ui.room.model;

import com.jalvetor.mutter.contract.RoomCoverApi;
import com.jalvetor.mutter.net.observer.ApiObserver;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.api.RoomApi;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.io.File;

public class RoomCoverModel implements RoomCoverApi {
    @Override
    public void updateRoomCover(int roomId, int roomType, String content, String extern, BaseObserver o) {
        // Always sends 0 and 1 between roomType and content.
        RoomApi.sendVoiceMessage(roomId, roomType, 0, 1, content, extern, o);
    }

    @Override
    public void uploadRoomCover(int roomId, int roomType, UserInfo sender, File file, ApiObserver<String> o) {
        // Puts 0 and 3 between sender and file, where the text call puts 0 and 1. The reply
        // carries a String.
        RoomApi.sendVoiceImage(roomId, roomType, sender, 0, 3, file, o);
    }
}
