package com.jalvetor.mutter.room;

import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;
import com.jalvetor.mutter.ui.personalcenter.bean.BlackListPerBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The uids the current user has blocked, loaded after login through BlackListManager and kept in
 * step with block and unblock requests the server accepted. Friend lists are filtered through it.
 * Lazy singleton without synchronization; meant to be used from the main thread.
 */
public class BlackListManager2 {
    private static BlackListManager2 instance;

    private final Set<Integer> blockedUids = new HashSet<>();

    public static BlackListManager2 getInstance() {
        if (instance == null) {
            instance = new BlackListManager2();
        }
        return instance;
    }

    /**
     * Replaces the local list with the server's; a failure keeps the current list.
     */
    public void loadBlackList() {
        BlackListManager.getInstance().getBlackList(new BaseObserver<List<BlackListPerBean.BlackItemBean>>() {
            @Override
            public void onSuccess(List<BlackListPerBean.BlackItemBean> data) {
                blockedUids.clear();
                if (data != null) {
                    for (BlackListPerBean.BlackItemBean item : data) {
                        blockedUids.add(item.uid);
                    }
                }
            }

            @Override
            public void onFailure(ApiException apiException) {
            }
        });
    }

    public void blockUser(int uid) {
        blockedUids.add(uid);
    }

    /**
     * Uids that are not decimal numbers are skipped.
     */
    public void unblockUsers(List<String> uids) {
        if (uids == null) {
            return;
        }
        for (String uid : uids) {
            try {
                blockedUids.remove(Integer.parseInt(uid));
            } catch (NumberFormatException ignored) {
            }
        }
    }

    public void clearBlocked() {
        blockedUids.clear();
    }

    /**
     * A new list without the blocked users; null stays null.
     */
    public List<FriendRelationshipInfo> filterBlocked(List<FriendRelationshipInfo> friends) {
        if (friends == null) {
            return null;
        }
        List<FriendRelationshipInfo> result = new ArrayList<>();
        for (FriendRelationshipInfo friend : friends) {
            if (!blockedUids.contains(friend.getUid())) {
                result.add(friend);
            }
        }
        return result;
    }
}
