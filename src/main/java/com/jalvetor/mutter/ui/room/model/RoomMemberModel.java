/*
 * Fetches a room's user list and sends a room action to RoomApi.
 */
package com.jalvetor.mutter.ui.room.model;

import com.jalvetor.mutter.contract.RoomMemberApi;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.api.RoomApi;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.resp.UserInfoSfBean;

import java.util.List;

public class RoomMemberModel implements RoomMemberApi {
    @Override
    public void fetchUserSfList(int roomId, String keyword, long history, int page, BaseObserver<List<UserInfoSfBean>> o) {
        // keyword, history and page go through unchanged to RoomApi.getUserBlackList.
        RoomApi.getUserBlackList(roomId, keyword, history, page, o);
    }

    @Override
    public void applyRoomAction(int roomId, String action, String message, BaseObserver o) {
        // Adds the current user, from UserInfo.BuildSelf, after the caller's three values.
        RoomApi.unkickFromRoom(roomId, action, message, UserInfo.BuildSelf(), o);
    }
}
