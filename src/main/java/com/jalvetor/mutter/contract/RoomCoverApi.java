/*
 * Updates a room cover by URL through a BaseObserver, or uploads a cover file and gets a String
 * back through an ApiObserver.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.observer.ApiObserver;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.io.File;

public interface RoomCoverApi {

    void updateRoomCover(int reason, int code, String url, String h5_url, BaseObserver o);

    void uploadRoomCover(int cn, int type, UserInfo sender, File file, ApiObserver<String> o);
}
