/*
 * Removes from a user list the signed-in user, the friends, the users in the QuBean list and the
 * blacklisted users, then gives that same list to the observer. The steps run as a chain of nested
 * Runnables. Friends are read synchronously from FriendManager2, while the QuBean list and the
 * blacklist are fetched over the network and cached in fields, so later calls reuse them. A failed
 * fetch leaves its field null; that step then removes nothing, but the chain goes on. If no user
 * is signed in, nothing is removed and the observer is never called.
 */
package com.jalvetor.mutter.f.friends;

import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.manage.bean.QuBean;
import com.jalvetor.mutter.room.BlackListManager;
import com.jalvetor.mutter.room.FriendManager;
import com.jalvetor.mutter.room.FriendManager2;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;
import com.jalvetor.mutter.ui.personalcenter.bean.BlackListPerBean;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.util.List;

public class FriendFilter {
    List<QuBean> quList;
    List<FriendRelationshipInfo> friendList;
    List<BlackListPerBean.BlackItemBean> blackList;

    /**
     * 移除user,如果有
     */
    final void removeUser(List<UserInfo> userInfos, int uid) {
        // Only the first entry with a matching uid is removed; breaking right after remove keeps
        // the for-each from going on over a list it has just changed.
        for (UserInfo userInfo : userInfos) {
            if (userInfo.getUid() == uid) {
                userInfos.remove(userInfo);
                break;
            }
        }
    }

    final void loadBlackList( Runnable runnable ) {
        // Null means not loaded yet; a list the server returns, even an empty one, is cached and
        // not fetched again.
        if (blackList == null) {
            BlackListManager.getInstance().getBlackList(new BaseObserver<List<BlackListPerBean.BlackItemBean>>() {
                @Override
                public void onFailure(ApiException e) {
                    runnable.run();
                }

                @Override
                public void onSuccess(List<BlackListPerBean.BlackItemBean> list) {
                    blackList = list;
                    runnable.run();
                }
            });
        } else {
            runnable.run();
        }
    }

    final void loadQuList(Runnable runnable) {
        if (quList == null) {
            FriendManager.getInstance().refreshFriends(new BaseObserver<List<QuBean>>() {
                @Override
                public void onFailure(ApiException e) {
                    runnable.run();
                }

                @Override
                public void onSuccess(List<QuBean> quBeanList) {
                    quList = quBeanList;
                    runnable.run();
                }
            });
        } else {
            runnable.run();
        }
    }

    private void loadFriends(Runnable runnable) {
        if (friendList == null) {
            // A null result is read again on the next call, since the field stays null.
            friendList = FriendManager2.getInstance().getFriends();
        }
        runnable.run();
    }

    /**
     * 依次移除自己、好友、QuBean 列表中的用户和黑名单用户，然后回调剩余列表。
     * 未登录时直接返回，不回调。
     */
    public void filterUsers(List<UserInfo> list, BaseObserver<List<UserInfo>> observer) {
        User user = LoginManager.getInstance().getUser();
        if (user == null) {
            return;
        }
        removeUser(list, user.uid);

        // Each step changes the caller's list in place instead of working on a copy.
        loadFriends( new ExcludeFriendsTask(list, observer));
    }

    class ExcludeFriendsTask implements Runnable {
        final List<UserInfo> users;
        final BaseObserver<List<UserInfo>> observer;

        ExcludeFriendsTask(List<UserInfo> users, BaseObserver<List<UserInfo>> observer) {
            this.users = users;
            this.observer = observer;
        }
        @Override
        public void run() {
            if (friendList != null) {
                for (FriendRelationshipInfo friend : friendList) {
                    removeUser(users, friend.getUid());
                }
            }
            // The QuBean step runs only after the friends have been removed, and the blacklist
            // step after that.
            loadQuList( new ExcludeQuTask() );
        }

        class ExcludeQuTask implements Runnable {
            @Override
            public void run() {
                if (quList != null) {
                    for (QuBean blackListPerBean : quList) {
                        removeUser(users, blackListPerBean.getUserInfo().getUid());
                    }
                }
                loadBlackList(new ExcludeBlackListTask());
            }

            class ExcludeBlackListTask implements Runnable {
                @Override
                public void run() {
                    if (blackList != null) {
                        for (BlackListPerBean.BlackItemBean blackItemBean : blackList) {
                            removeUser(users, blackItemBean.uid);
                        }
                    }
                    // The observer gets the same list object that was passed to filterUsers.
                    observer.onSuccess(users);
                }
            }
        }
    }
}
