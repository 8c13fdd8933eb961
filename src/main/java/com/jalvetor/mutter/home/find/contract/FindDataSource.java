/*
 * Callback-based data source for the find page: room search by key, hot keyword loading and audio
 * room loading, each reporting through a BaseObserver.
 */
package com.jalvetor.mutter.home.find.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.home.bean.RoomsInfo;

import java.util.List;

/**
 * 功能描述：发现页 数据源
 */
public interface FindDataSource {
    void searchRooms(String key, BaseObserver<RoomsInfo> observer);

    void loadHotKeywords(BaseObserver<List<String>> observer);

    void loadAudioRooms(BaseObserver<List<RoomsInfo.AudioRoomInfo>> observer);
}
