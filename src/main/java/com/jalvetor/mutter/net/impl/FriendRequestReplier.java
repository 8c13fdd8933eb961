/*
 * Implements FriendActionSource by passing the integer status, the message and the observer
 * unchanged to FriendApi.subscribeFriend.
 */
package com.jalvetor.mutter.net.impl;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.api.FriendApi;
import com.jalvetor.mutter.h.a.view.FriendActionSource;

public class FriendRequestReplier implements FriendActionSource {
    @Override
    public void requestFriendAction(int status, String message, BaseObserver observer) {
        FriendApi.subscribeFriend(status, message, observer);
    }
}
