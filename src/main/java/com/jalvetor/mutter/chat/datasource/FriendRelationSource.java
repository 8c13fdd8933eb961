/*
 * Answers relationship queries from the local FriendManager2 store rather than the network.
 */
package com.jalvetor.mutter.chat.datasource;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.room.FriendManager2;
import com.jalvetor.mutter.mvp.contract.FriendRelationshipLoader;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;

public class FriendRelationSource implements FriendRelationshipLoader {
    @Override
    public void loadRelationship(int userId, BaseObserver<FriendRelationshipInfo> observer) {
        // onSuccess runs on the caller's thread before loadRelationship returns, and onFailure is
        // never called here.
        observer.onSuccess(FriendManager2.getInstance().findFriend(userId));
    }
}
