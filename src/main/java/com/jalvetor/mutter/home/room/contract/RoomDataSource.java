/*
 * Callback-based room data source: one room looked up by id, a room list queried by type, page,
 * reset flag, voice and keyword, and the rank banner, each delivered to a BaseObserver.
 */
package com.jalvetor.mutter.home.room.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.home.bean.RankBannerInfo;
import com.jalvetor.mutter.ui.home.bean.RoomsInfo;

/**
 * 功能描述：房间 数据源
 */
public interface RoomDataSource {
    void fetchRoomById(long roomId, BaseObserver<RoomsInfo> observer);

    void fetchRoomList(int type, int page, boolean reset, String voice, String keyword, BaseObserver<RoomsInfo> observer);

    void fetchRankBanner(BaseObserver<RankBannerInfo> observer);
}
