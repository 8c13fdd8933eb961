/*
 * Handles seat requests. Every call goes to FriendApi or RoomApi, and the seat calls add the
 * current user.
 */
package com.jalvetor.mutter.ui.room.model;

import com.jalvetor.mutter.contract.RoomMicApi;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.api.FriendApi;
import com.jalvetor.mutter.api.RoomApi;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

public class RoomMicModel implements RoomMicApi {
    @Override
    public void fetchSeatInfo(int code, BaseObserver o) {
        // The code goes alone to FriendApi.addFollowApply.
        FriendApi.addFollowApply(code, o);
    }

    @Override
    public void takeMicSeat(int roomId, int micId, BaseObserver o) {
        // takeMicSeat sends room, seat and current user through RoomApi.unfollowUser.
        RoomApi.unfollowUser(roomId, micId, UserInfo.BuildSelf(), o);
    }

    @Override
    public void leaveMicSeat(int roomId, int micId, BaseObserver o) {
        // leaveMicSeat sends the same three values through RoomApi.followUser.
        RoomApi.followUser(roomId, micId, UserInfo.BuildSelf(), o);
    }
}
