/*
 * Fetches one user's room info and sends the two user actions, adding the current user to both
 * actions.
 */
package com.jalvetor.mutter.ui.room.model;

import com.jalvetor.mutter.contract.RoomSfApi;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.api.RoomApi;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.resp.UserInfoSfBean;

public class RoomSfModel implements RoomSfApi {

    @Override
    public void fetchUserSfInfo(int roomId, int uid, int code, BaseObserver<UserInfoSfBean> o) {
        // roomId, uid and code go through in the same order.
        RoomApi.getRoomUser(roomId,uid,code,o);
    }

    @Override
    public void sendUserAction(int roomId, int flag, UserInfo user, long delay, BaseObserver o) {
        // user.getUid() runs before the request, so a null user throws here. The whole UserInfo is
        // also sent after the current user.
        RoomApi.banMessage(roomId,flag,user.getUid(),delay,UserInfo.BuildSelf(),user,o);
    }

    @Override
    public void sendUserRequest(int roomId, int flag, UserInfo userInfo, BaseObserver o) {
        // Same shape as sendUserAction, minus the delay, sent through RoomApi.unbanMessage.
        RoomApi.unbanMessage(roomId,flag,userInfo.getUid(),UserInfo.BuildSelf(),userInfo,o);
    }
}
