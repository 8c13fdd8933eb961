/*
 * Remote calls for user details, mic status, match rate, following, blocking and reporting, each
 * delivering its result to a BaseObserver. Only getUserDetail and getMatchRate use a typed
 * observer; the other four take a raw BaseObserver.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.personalcenter.bean.UserDetailPerBean;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.soultag.bean.UserMatchRate;

public interface MicModel {

    void getUserDetail(int uid, BaseObserver<UserDetailPerBean> o);

    void getUserStatus(int roomId, int micId, BaseObserver o);

    void getMatchRate(int uid, BaseObserver<UserMatchRate> o);

    void followUser(int roomId, int code, UserInfo userInfo, long type, BaseObserver o);

    void blockUser(int microId, int index, UserInfo userInfo, int id, BaseObserver o);

    void reportUser(int microId, int index, UserInfo userInfo, BaseObserver o);
}
