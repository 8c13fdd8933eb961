/*
 * Forwards a user id and state string to FriendManager2.updateFriendTags, which receives the
 * caller's observer and so reports the result itself.
 */
package com.jalvetor.mutter.chat.datasource;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.room.FriendManager2;
import com.jalvetor.mutter.mvp.contract.TypedRequester;

public class UserStateSource implements TypedRequester {
    @Override
    public void request(int userId, String state, BaseObserver observer) {
        FriendManager2.getInstance().updateFriendTags(userId, state, observer);
    }
}
