/*
 * Routes the room background operations to RoomApi: choosing a background, uploading a background
 * file and listing the available backgrounds.
 */
package com.jalvetor.mutter.ui.room.model;

import com.jalvetor.mutter.contract.RoomBackgroundApi;
import com.jalvetor.mutter.net.observer.ApiObserver;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.api.RoomApi;
import com.jalvetor.mutter.ui.room.bean.resp.RoomBglListBean;

import java.io.File;
import java.util.List;

public class RoomBackgroundModel implements RoomBackgroundApi {

    @Override
    public void setRoomConfig(int roomId, int roomType, int bgId, BaseObserver<Object> o) {
        // Sends room id, room type and background id to RoomApi.chooseBackground, and the reply
        // comes back on the observer.
        RoomApi.chooseBackground(roomId, roomType, bgId, o);
    }

    /**
     * Same request as setRoomConfig (room id, room type, background id).
     */
    @Override
    public void setRoomBg(int roomId, int roomType, int bgId, BaseObserver<Object> o) {
        setRoomConfig(roomId, roomType, bgId, o);
    }

    @Override
    public void uploadBackground(File file, ApiObserver<Object> o) {
        // The upload carries only the file, with no room id, and reports through the ApiObserver.
        RoomApi.updateRoomBackground(file, o);
    }

    @Override
    public void fetchBackgroundList(int resReason, int channel, BaseObserver<List<RoomBglListBean>> o) {
        // resReason and channel are passed as given to pick the list, which arrives as
        // RoomBglListBean entries.
        RoomApi.getRoomBackgroundList(resReason, channel, o);
    }
}
