package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.observer.ApiObserver;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.io.File;

public interface RoomCoverApi {
    /**
     * Upload returns a String through ApiObserver, while updateCover uses BaseObserver.
     */
    void uploadCoverFile(int param1, int param2, UserInfo userInfo, File f, ApiObserver<String> callback);
    void updateCover(int param1, int param2, String n, String p, BaseObserver p2);
}
