/*
 * Fetches a page of RoomStartInfo entries for a string key into a typed observer.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.room.bean.resp.RoomStartInfo;

import java.util.List;

public interface RoomStartApi {

    void fetchStartInfo(int page, String key, BaseObserver<List<RoomStartInfo>> o);
}
