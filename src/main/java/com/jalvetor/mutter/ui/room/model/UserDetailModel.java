/*
 * Serves user detail lookups and seat and room actions on a user, through RequestApi and RoomApi.
 * Each method makes one call and adds nothing but the current user where it is needed.
 */
package com.jalvetor.mutter.ui.room.model;

import com.jalvetor.mutter.contract.MicModel;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.api.RequestApi;
import com.jalvetor.mutter.api.RoomApi;
import com.jalvetor.mutter.ui.personalcenter.bean.UserDetailPerBean;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.soultag.bean.UserMatchRate;

public class UserDetailModel implements MicModel {

    @Override
    public void getUserDetail(int uid, BaseObserver<UserDetailPerBean> o) {
        // The uid is turned into its decimal string, so 42 is sent as "42".
        RequestApi.getCachedUserDetail(uid + "", o);

    }

    @Override
    public void getUserStatus(int roomId, int micId, BaseObserver o) {
        // getUserStatus sends room, seat and the current user through
        // RoomApi.refuseMicrophoneInvite.
        RoomApi.refuseMicrophoneInvite(roomId, micId, UserInfo.BuildSelf(), o);
    }

    @Override
    public void getMatchRate(int uid, BaseObserver<UserMatchRate> o) {
        // String.valueOf gives the same decimal text as the concatenation in getUserDetail.
        RequestApi.getUserMatchRate(String.valueOf(uid), o);
    }

    @Override
    public void followUser(int roomId, int roomType, UserInfo userInfo, long duration, BaseObserver o) {
        // followUser hands room, type, user and duration to RoomApi.kickFromRoom.
        RoomApi.kickFromRoom(roomId, roomType, userInfo, duration, o);
    }

    @Override
    public void blockUser(int roomId, int roomType, UserInfo userInfo, int micId, BaseObserver o) {
        // callers (MicActionPresenter.changeMicState) hand over room, room type, user, seat; the API takes room, seat, user, room type
        RoomApi.inviteToMicrophone(roomId, micId, userInfo, roomType, o);
    }

    @Override
    public void reportUser(int roomId, int index, UserInfo userInfo, BaseObserver o) {
        // The index is passed as the seat position, together with the room and the user.
        RoomApi.kickFromMicrophone(roomId, index, userInfo, o);
    }
}
