/*
 * Implements TokenSource by forwarding each requestToken call's token and observer unchanged to
 * FriendApi.applyLikeFriend.
 */
package com.jalvetor.mutter.net.impl;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.api.FriendApi;
import com.jalvetor.mutter.h.a.view.TokenSource;

public class FriendRequestCanceler implements TokenSource {
    @Override
    public void requestToken(String token, BaseObserver observer) {
        FriendApi.applyLikeFriend(token, observer);
    }
}
