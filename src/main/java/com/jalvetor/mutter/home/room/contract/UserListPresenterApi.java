/*
 * User list actions: a seat request by uid, getting and setting the list type, a follow check, and
 * a refresh that can be forced.
 */
package com.jalvetor.mutter.home.room.contract;

/**
 * 房间 用户列表API
 */
public interface UserListPresenterApi {
    void requestSeat(int uid);

    void setListType(int type);

    boolean isFollowing(int uid);

    int getListType();

    void refreshUserList(boolean force);
}
