/*
 * Fetches a page of UserInfoSfBean members filtered by keyword, and sends an action with a message
 * for a room.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.room.bean.resp.UserInfoSfBean;

import java.util.List;

public interface RoomMemberApi {

    void fetchUserSfList(int roomId, String keyword, long history, int page, BaseObserver<List<UserInfoSfBean>> o);

    void applyRoomAction(int roomId, String action, String message, BaseObserver o);
}
