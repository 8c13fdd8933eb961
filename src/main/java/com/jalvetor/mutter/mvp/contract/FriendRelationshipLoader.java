/*
 * Loads the friend relationship for a user id and delivers a FriendRelationshipInfo to the
 * observer.
 */
package com.jalvetor.mutter.mvp.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;

public interface FriendRelationshipLoader {
    void loadRelationship(int userId, BaseObserver<FriendRelationshipInfo> listener);
}
