/*
 * Callbacks for the room list screen; room results and room errors share one pair of methods, and
 * a rank banner failure carries no error code.
 */
package com.jalvetor.mutter.home.room.contract;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.ui.home.bean.RankBannerInfo;
import com.jalvetor.mutter.ui.home.bean.RoomsInfo;

/**
 * 功能描述：房间接口，可以接收信息
 */
public interface RoomListView extends BaseView {
    void showRoomInfo(RoomsInfo roomsInfo);

    void showRoomError(int code);

    void showRankBanner(RankBannerInfo info);

    void showRankBannerError();
}
