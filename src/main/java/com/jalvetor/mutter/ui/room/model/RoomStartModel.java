package com.jalvetor.mutter.ui.room.model;

import com.jalvetor.mutter.contract.RoomStartApi;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.api.RoomApi;
import com.jalvetor.mutter.ui.room.bean.resp.RoomStartInfo;

import java.util.List;

/**
 * Forwards code and the string length value unchanged to RoomApi.
 */
public class RoomStartModel implements RoomStartApi {
    @Override
    public void fetchStartInfo(int code, String length, BaseObserver<List<RoomStartInfo>> o) {
        RoomApi.getPlayList(code, length, o);
    }
}
