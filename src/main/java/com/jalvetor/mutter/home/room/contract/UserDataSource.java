/*
 * User data source for the room user list: a synchronous follow check, an asynchronous request per
 * uid, a sync step over a user list, and loading users by list type.
 */
package com.jalvetor.mutter.home.room.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.util.List;

/**
 * 功能描述：房间 用户数据源
 */
public interface UserDataSource {
    boolean isFollowing(int uid);

    void requestUserInfo(int uid, BaseObserver observer);

    void syncUsers(List<UserInfo> users, BaseObserver<List<UserInfo>> observer);

    void loadRoomUsers(int listType, BaseObserver<List<UserInfo>> observer);
}
