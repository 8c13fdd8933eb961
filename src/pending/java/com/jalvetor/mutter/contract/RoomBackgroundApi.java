package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.observer.ApiObserver;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.room.bean.resp.RoomBglListBean;

import java.io.File;
import java.util.List;

public interface RoomBackgroundApi {
    /**
     * Upload uses ApiObserver while the other calls use BaseObserver, so the two kinds of callback
     * differ.
     */
    void uploadBg(File param1, ApiObserver<Object> callback);

    /**
     * Backgrounds come back as a typed list of RoomBglListBean.
     */
    void fetchBgList(int param1, int param2, BaseObserver<List<RoomBglListBean>> callback);

    /**
     * Applying a background takes three ints and returns an untyped Object.
     */
    void setRoomBg(int param1, int param2, int param3, BaseObserver<Object> callback);
}
