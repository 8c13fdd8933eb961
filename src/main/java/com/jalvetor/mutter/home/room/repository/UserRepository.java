/*
 * Implements UserDataSource on top of FriendRequestManager, FriendApi, RoomRequests and a
 * FriendFilter. Room users arrive as UserSimpleBean lists and are converted to UserInfo before
 * they reach the caller's observer. syncUsers hands a list to the FriendFilter, follow checks ask
 * FriendRequestManager for a recent apply, and requestUserInfo sends FriendApi.addLikeApply for
 * the uid.
 */
package com.jalvetor.mutter.home.room.repository;

import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.home.room.contract.UserDataSource;
import com.jalvetor.mutter.room.FriendRequestManager;
import com.jalvetor.mutter.f.friends.FriendFilter;
import com.jalvetor.mutter.api.FriendApi;
import com.jalvetor.mutter.api.RoomRequests;
import com.jalvetor.mutter.manage.api.bean.UserSimpleBean;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：房间 用户数据仓库
 */
public class UserRepository implements UserDataSource {

    FriendFilter userInfoService = new FriendFilter();

    /**
     * Converts each bean with toUserInfo, keeping order and size, so an empty input gives an empty
     * list; a null list would throw at list.size(), which loadRoomUsers guards against.
     */
    private List<UserInfo> toUserInfoList(List<UserSimpleBean> list) {
        List<UserInfo> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            UserSimpleBean t = list.get(i);
            result.add(t.toUserInfo());
        }
        return result;
    }

    @Override
    public boolean isFollowing(int uid) {
        return FriendRequestManager.getInstance().hasRecentApply(uid);
    }

    @Override
    public void requestUserInfo(int uid, BaseObserver observer) {
        FriendApi.addLikeApply(uid, observer);
    }

    @Override
    public void syncUsers(List<UserInfo> users, BaseObserver<List<UserInfo>> observer) {
        userInfoService.filterUsers(users, observer);
    }

    @Override
    public void loadRoomUsers(int listType, BaseObserver<List<UserInfo>> observer) {
        RoomRequests.getUserRecommend(listType, new BaseObserver<List<UserSimpleBean>>() {
            @Override
            public void onFailure(ApiException apiException) {
                observer.onFailure(apiException);
            }

            @Override
            public void onSuccess(List<UserSimpleBean> userSimpleBeans) {
                // A null payload becomes onError with a bare Throwable instead of onSuccess, so
                // toUserInfoList never receives null.
                if(userSimpleBeans == null){
                    observer.onError(new Throwable());
                    return;
                }
                observer.onSuccess(toUserInfoList(userSimpleBeans));
            }
        });
    }
}
