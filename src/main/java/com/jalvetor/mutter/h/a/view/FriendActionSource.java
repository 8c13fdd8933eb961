/*
 * Sends a friend action by request code and body, reporting through an observer.
 */
package com.jalvetor.mutter.h.a.view;

import com.jalvetor.mutter.net.observer.BaseObserver;

public interface FriendActionSource {

    void requestFriendAction(int requestCode, String requestBody, BaseObserver observer);

}
