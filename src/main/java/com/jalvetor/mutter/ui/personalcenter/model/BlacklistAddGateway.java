/*
 * Adds one user to the blacklist. The uid is posted as the body content to the URL resolved from
 * the "user_black_add" key, and the observer gets the result.
 */
package com.jalvetor.mutter.ui.personalcenter.model;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.contract.api.StringCallbackApi;
import com.jalvetor.mutter.api.RequestApi;

public class BlacklistAddGateway implements StringCallbackApi {
    @Override
    public void addToBlacklist(String uid, BaseObserver observer) {
        RequestApi.postContent(UrlResolver.resolveHost("user_black_add"), uid, observer);
    }
}
