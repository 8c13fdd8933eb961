/*
 * Fetches a page of RoomStartInfo entries through RoomApi.getPlayList.
 */
package com.jalvetor.mutter.ui.room.model;

import com.jalvetor.mutter.contract.RoomStartApi;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.api.RoomApi;
import com.jalvetor.mutter.ui.room.bean.resp.RoomStartInfo;

import java.util.List;

/**
 * Forwards the page and the key unchanged to RoomApi.
 */
public class RoomStartModel implements RoomStartApi {
    @Override
    public void fetchStartInfo(int page, String key, BaseObserver<List<RoomStartInfo>> o) {
        // The list reaches the caller only through the observer.
        RoomApi.getPlayList(page, key, o);
    }
}
