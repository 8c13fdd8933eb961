package com.jalvetor.mutter.room;

import com.jalvetor.mutter.api.FriendApi;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.manage.api.bean.PartnerTitleInfoBean;
import com.jalvetor.mutter.manage.bean.TitleBean;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.user.LoginManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The partner titles (designations) the user can grant a friend: the server's default titles, and
 * the titles this user granted during this screen's life, newest first. Lazy singleton without
 * synchronization; meant to be used from the main thread.
 */
public class TitleManager {
    private static TitleManager instance;

    private final List<TitleBean> defaultTitles = new ArrayList<>();
    private final List<TitleBean> userTitles = new ArrayList<>();

    public static TitleManager getInstance() {
        if (instance == null) {
            instance = new TitleManager();
        }
        return instance;
    }

    /**
     * Fetches the default titles; a failure leaves the list as it is.
     */
    public void loadTitles() {
        FriendApi.getFriendTitles(LoginManager.getInstance().getUid(), new BaseObserver<PartnerTitleInfoBean>() {
            @Override
            public void onSuccess(PartnerTitleInfoBean data) {
                defaultTitles.clear();
                if (data != null && data.getDesignationList() != null) {
                    for (String title : data.getDesignationList()) {
                        defaultTitles.add(toBean(title));
                    }
                }
            }

            @Override
            public void onFailure(ApiException apiException) {
            }
        });
    }

    public List<TitleBean> getDefaultTitles() {
        return defaultTitles;
    }

    public List<TitleBean> getUserTitles() {
        return userTitles;
    }

    /**
     * Grants title for the given title id; on success the title moves to the front of the user's
     * titles.
     */
    public void useTitle(int titleId, String title, BaseObserver observer) {
        FriendApi.updateFriendTitle(titleId, title, new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object data) {
                for (int i = userTitles.size() - 1; i >= 0; i--) {
                    if (title != null && title.equals(userTitles.get(i).getTitle())) {
                        userTitles.remove(i);
                    }
                }
                userTitles.add(0, toBean(title));
                observer.onSuccess(data);
            }

            @Override
            public void onFailure(ApiException apiException) {
                observer.onFailure(apiException);
            }
        });
    }

    /**
     * Takes the title with this id back by setting it empty.
     */
    public void clearUserTitle(int titleId, BaseObserver observer) {
        FriendApi.updateFriendTitle(titleId, "", observer);
    }

    public void clearTitles() {
        defaultTitles.clear();
        userTitles.clear();
    }

    private static TitleBean toBean(String title) {
        TitleBean bean = new TitleBean();
        bean.setTitle(title);
        return bean;
    }
}
