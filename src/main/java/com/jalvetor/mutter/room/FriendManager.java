package com.jalvetor.mutter.room;

import com.jalvetor.mutter.api.FriendApi;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.manage.api.bean.CacheUserSimpleBean;
import com.jalvetor.mutter.manage.api.bean.FriendsBean;
import com.jalvetor.mutter.manage.api.bean.UserFriendBean;
import com.jalvetor.mutter.manage.bean.QuBean;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.user.LoginManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Caches the current user's friend relation records ("friend_sub_list"), including relations the
 * other side or the user ended. FriendFilter leaves these users out of recommendations.
 * LoginManager loads the list once after login.
 */
public class FriendManager {

    private static FriendManager instance;

    /** Null until the first successful load. */
    private List<QuBean> relations;

    private FriendManager() {
    }

    public static FriendManager getInstance() {
        if (instance == null) {
            instance = new FriendManager();
        }
        return instance;
    }

    /**
     * Loads the relation list in the background; failures keep the previous list.
     */
    public void loadFriends() {
        refreshFriends(null);
    }

    /**
     * Last loaded list, or null before the first successful load.
     */
    public List<QuBean> getRelations() {
        return relations;
    }

    /**
     * Reloads the relation list and reports it (or the failure) to observer, which may be null.
     */
    public void refreshFriends(BaseObserver<List<QuBean>> observer) {
        FriendApi.getFriendSubList(new BaseObserver<FriendsBean<UserFriendBean>>() {
            @Override
            public void onSuccess(FriendsBean<UserFriendBean> data) {
                List<QuBean> list = new ArrayList<>();
                if (data != null && data.getList() != null) {
                    for (UserFriendBean bean : data.getList()) {
                        list.add(toQuBean(bean));
                    }
                }
                relations = list;
                if (observer != null) {
                    observer.onSuccess(list);
                }
            }

            @Override
            public void onFailure(ApiException e) {
                if (observer != null) {
                    observer.onFailure(e);
                }
            }
        });
    }

    /**
     * The relation's user is built from the cached simple profile (uid falls back to the record's
     * uid). isPassive is set when the relation was deleted by the other user.
     */
    private static QuBean toQuBean(UserFriendBean bean) {
        UserInfo user = new UserInfo();
        CacheUserSimpleBean simple = bean.getUserInfo();
        if (simple != null) {
            user.setUid(simple.getUid());
            user.setUserName(simple.getUserName());
            user.setAvatar(simple.getAvatar());
            user.setSex(simple.getSex());
        }
        if (user.getUid() == 0) {
            user.setUid(bean.getUid());
        }
        QuBean quBean = new QuBean();
        quBean.setUserInfo(user);
        quBean.setFriendTime(bean.getFriendTime());
        quBean.setBreakTime(bean.getCreateTime());
        int self = LoginManager.getInstance().getUser() != null ? LoginManager.getInstance().getUser().uid : 0;
        quBean.setPassive(bean.getDeleteByUid() != 0 && bean.getDeleteByUid() != self);
        return quBean;
    }
}
