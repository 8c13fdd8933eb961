/*
 * Holds the room user list state: the list type, a cache of users merged across loads, the time of
 * the last successful load and an in-flight flag. refreshUserList loads users for the list type,
 * passes them through the data source's syncUsers step, then merges and shows them. The flag and a
 * one-minute throttle keep loads from overlapping or repeating.
 */
package com.jalvetor.mutter.home.room.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.home.room.contract.UserDataSource;
import com.jalvetor.mutter.home.room.contract.UserListPresenterApi;
import com.jalvetor.mutter.home.room.contract.UserListView;
import com.jalvetor.mutter.home.room.repository.UserRepository;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：用户列表
 */
public class UserListPresenter extends BasePresenter<UserListView> implements UserListPresenterApi {
    /**
     * Cache of users from successful loads; cleared whenever the list type changes, so types never
     * mix.
     */
    List<UserInfo> users = new ArrayList<>();
    long lastLoadTime = 0;
    /**
     * True while a load or sync is pending; every failure and success callback resets it.
     */
    boolean loading;
    int listType;
    private UserDataSource dataSource = new UserRepository();

    public UserListPresenter(UserListView view) {
        super(view);
        // With no logged-in user the type is 2; a logged-in user whose sex field is 2 gets type 1,
        // and any other value gets type 2.
        if (LoginManager.getInstance().getUser() == null) {
            listType = 2;
        } else {
            if (LoginManager.getInstance().getUser().sex == 2) {
                listType = 1;
            } else {
                listType = 2;
            }
        }
    }

    /**
     * Finds the first entry in ret whose uid matches the cached user and, if one is found, calls
     * update on the cached user with that entry.
     */
    private void mergeUser(List<UserInfo> ret, UserInfo user) {
        for (UserInfo item : ret) {
            if (item.getUid() == user.getUid()) {
                user.update(item);
                ret.remove(user);
                break;
            }
        }
    }

    private void mergeUsers(List<UserInfo> ret) {
        for (UserInfo item : users) {
            mergeUser(ret, item);
        }
        users.addAll(ret);
    }

    @Override
    public void requestSeat(int uid) {
        dataSource.requestUserInfo(uid, new BaseObserver() {
            @Override
            public void onFailure(ApiException apiException) {
                // Only error code 30012 reaches the view, as showSeatTaken; any other failure is
                // not reported.
                if (apiException.getCode() == 30012) {
                    notifyViews(UserListView::showSeatTaken);
                }

            }

            @Override
            public void onSuccess(Object o) {
                notifyViews(UserListView::showRequestSuccess);
            }
        });
    }

    @Override
    public void setListType(int type) {
        if (listType != type) {
            listType = type;
            users.clear();
        }
    }

    @Override
    public boolean isFollowing(int uid) {
        return dataSource.isFollowing(uid);
    }

    @Override
    public int getListType() {
        return listType;
    }

    @Override
    public void refreshUserList(boolean force) {
        // A call made while a load is pending is ignored, even when force is true.
        if (loading) {
            return;
        }
        // 一分钟内不重复加载，除非强制刷新
        if (System.currentTimeMillis() - lastLoadTime < 60000 && !force) {
            // Example: after a successful sync at time t, a non-forced call at t+30000 returns
            // here, and a call at t+60000 proceeds; failures leave lastLoadTime unchanged.
            return;
        }
        loading = true;
        dataSource.loadRoomUsers(listType, new BaseObserver<List<UserInfo>>() {
            @Override
            public void onFailure(ApiException apiException) {
                notifyViews(UserListView::showLoadError);
                loading = false;
            }

            @Override
            public void onSuccess(List<UserInfo> userInfos) {
                dataSource.syncUsers(userInfos, new BaseObserver<List<UserInfo>>() {
                    @Override
                    public void onFailure(ApiException apiException) {
                        notifyViews(UserListView::showLoadError);
                        loading = false;
                    }

                    @Override
                    public void onSuccess(List<UserInfo> userInfos) {
                        lastLoadTime = System.currentTimeMillis();
                        mergeUsers(userInfos);
                        // userInfos is the synced list from the inner callback, so the view gets
                        // only this batch, not the merged cache.
                        notifyViews(v -> v.showUsers(userInfos));
                        loading = false;
                    }
                });
            }
        });
    }
}
