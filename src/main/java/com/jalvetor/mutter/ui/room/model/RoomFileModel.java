/*
 * Forwards seat option and picture upload calls to RoomApi. It implements no contract interface,
 * so callers hold it directly.
 */
package com.jalvetor.mutter.ui.room.model;

import com.jalvetor.mutter.net.observer.ApiObserver;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.api.RoomApi;

import java.io.File;

public class RoomFileModel {

    public void submitRoomOption(int type, int roomId, int seat, String url, BaseObserver o) {
        // The argument order matches RoomApi.setMicrophoneName: type, room, seat, url.
        RoomApi.setMicrophoneName(type, roomId, seat, url, o);
    }

    public void uploadFile(int type, String url, int length, File file, ApiObserver o) {
        // The upload reports through an ApiObserver, while submitRoomOption uses a BaseObserver.
        RoomApi.uploadMicrophonePic(type, url, length, file, o);
    }
}
