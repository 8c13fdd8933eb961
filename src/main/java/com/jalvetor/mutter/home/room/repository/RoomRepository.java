/*
 * Implements RoomDataSource by passing each request straight to the static RoomRequests methods,
 * with the caller's observer forwarded unchanged. fetchRoomById uses fetchVoiceFollowList with the
 * room id. fetchRoomList adds a constant 0 as an extra argument after the keyword. fetchRankBanner
 * uses getDailyRankingInfo.
 */
package com.jalvetor.mutter.home.room.repository;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.home.room.contract.RoomDataSource;
import com.jalvetor.mutter.api.RoomRequests;
import com.jalvetor.mutter.ui.home.bean.RankBannerInfo;
import com.jalvetor.mutter.ui.home.bean.RoomsInfo;

/**
 * 功能描述：房间 仓库，数据源管理类
 */
public class RoomRepository implements RoomDataSource {
    @Override
    public void fetchRoomById(long roomId, BaseObserver<RoomsInfo> observer) {
        RoomRequests.fetchVoiceFollowList(roomId, observer);
    }

    @Override
    public void fetchRoomList(int recommend, int start, boolean vip, String voice, String keyword, BaseObserver<RoomsInfo> observer) {
        RoomRequests.getRecommendedVoiceRooms(recommend, start, vip, voice, keyword, 0, observer);
    }

    @Override
    public void fetchRankBanner(BaseObserver<RankBannerInfo> observer) {
        RoomRequests.getDailyRankingInfo(observer);
    }
}
