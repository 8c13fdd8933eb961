/*
 * Remote calls to set a room background or config, upload a background file, and fetch the
 * background list. The upload reports through an ApiObserver; the others use BaseObserver.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.observer.ApiObserver;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.room.bean.resp.RoomBglListBean;

import java.io.File;
import java.util.List;

public interface RoomBackgroundApi {
    void setRoomBg(int roomId, int roomType, int bgId, BaseObserver<Object> callback);

    void setRoomConfig(int resReason, int channel, int fId, BaseObserver<Object> o);

    void uploadBackground(File file, ApiObserver<Object> o);

    void fetchBackgroundList(int resReason, int channel, BaseObserver<List<RoomBglListBean>> o);
}
