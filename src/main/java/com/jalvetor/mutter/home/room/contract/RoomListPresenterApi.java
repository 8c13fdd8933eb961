/*
 * Room list actions for a presenter: load the rank banner, a filtered room list, or one room by
 * id.
 */
package com.jalvetor.mutter.home.room.contract;

/**
 * 功能描述：房间 API
 */
public interface RoomListPresenterApi {
    void loadRankBanner();

    void loadRoomList(int recommend, int start, boolean vip, String voice, String keyword);

    void loadRoomById(long roomId);
}
