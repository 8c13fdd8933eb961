/*
 * Fetches one user's UserInfoSfBean in a room, and sends an action or a request about a user; only
 * sendUserAction also takes a long value.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.resp.UserInfoSfBean;

public interface RoomSfApi {

    void fetchUserSfInfo(int roomId, int uid, int code, BaseObserver<UserInfoSfBean> o);

    void sendUserAction(int roomId, int flag, UserInfo user, long delay, BaseObserver o);

    void sendUserRequest(int roomId, int flag, UserInfo userInfo, BaseObserver o);
}
