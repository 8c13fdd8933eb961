/*
 * Implements FindDataSource by passing each call and its observer straight to a static
 * RoomRequests method, with no state or transformation of its own. Keyword search goes to
 * searchData, hot keywords to searchVoiceHosts and audio rooms to searchRecommendRooms.
 */
package com.jalvetor.mutter.ui.find.model;

import com.jalvetor.mutter.api.RoomRequests;
import com.jalvetor.mutter.home.find.contract.FindDataSource;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.home.bean.RoomsInfo;

import java.util.List;

/**
 * Glue layer: FindDataSource → RoomRequests.
 */
public class FindRoomDataSourceImpl implements FindDataSource {

    @Override
    public void searchRooms(String keyword, BaseObserver<RoomsInfo> observer) {
        RoomRequests.searchData(keyword, observer);
    }

    @Override
    public void loadHotKeywords(BaseObserver<List<String>> observer) {
        RoomRequests.searchVoiceHosts(observer);
    }

    @Override
    public void loadAudioRooms(BaseObserver<List<RoomsInfo.AudioRoomInfo>> observer) {
        RoomRequests.searchRecommendRooms(observer);
    }
}
