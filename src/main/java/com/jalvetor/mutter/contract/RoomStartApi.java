package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.room.bean.resp.RoomStartInfo;

import java.util.List;

public interface RoomStartApi {
    /**
     * Start info comes back as a list through the callback.
     */
    void loadStartInfo(int param1, String param2, BaseObserver<List<RoomStartInfo>> callback);
}
