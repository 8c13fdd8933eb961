/*
 * Requests a token for a user id string, reporting the result to an observer.
 */
package com.jalvetor.mutter.h.a.view;

import com.jalvetor.mutter.net.observer.BaseObserver;

public interface TokenSource {

    void requestToken(String uid, BaseObserver observer);

}
