/*
 * A token source that passes the observer straight to UserApi.getChatToken, so the outcome arrives
 * only through that observer's callbacks.
 */
package com.jalvetor.mutter.im.model;

import com.jalvetor.mutter.im.contract.TokenSource;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.api.UserApi;

public class TokenSourceImpl implements TokenSource {

    @Override
    public void requestToken(BaseObserver<String> observer) {
        UserApi.getChatToken(observer);
    }
}
