/*
 * Implements GiftSource as three direct FriendApi calls: fetchGiftList maps to
 * cleanAllFriendApplies, fetchGiftDetail passes the friend id to cleanFriendApply, and sendGift
 * passes the user id and challenge id to agreeFriendRequest.
 */
package com.jalvetor.mutter.net.impl;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.api.FriendApi;
import com.jalvetor.mutter.h.a.view.GiftSource;

public class NoticeSender implements GiftSource {
    @Override
    public void fetchGiftList(BaseObserver success) {
        FriendApi.cleanAllFriendApplies(success);
    }

    @Override
    public void fetchGiftDetail(String friendId, BaseObserver success) {
        FriendApi.cleanFriendApply(friendId, success);
    }

    @Override
    public void sendGift(String uid, String challengeId, BaseObserver success) {
        FriendApi.agreeFriendRequest(uid, challengeId, success);
    }
}
