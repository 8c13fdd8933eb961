/*
 * Implements NameSource by forwarding calls straight to FriendApi: queryName passes the token and
 * observer to refuseLikeFriend, and updateName passes them to agreeLikeFriend.
 */
package com.jalvetor.mutter.net.impl;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.api.FriendApi;
import com.jalvetor.mutter.h.a.view.NameSource;

public class FriendBlocker implements NameSource {
    @Override
    public void queryName(String token, BaseObserver observer) {
        FriendApi.refuseLikeFriend(token, observer);
    }

    @Override
    public void updateName(String token, BaseObserver observer) {
        FriendApi.agreeLikeFriend(token, observer);
    }
}
