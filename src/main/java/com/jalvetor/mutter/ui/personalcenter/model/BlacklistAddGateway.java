package com.jalvetor.mutter.ui.personalcenter.model;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.contract.api.StringCallbackApi;
import com.jalvetor.mutter.api.RequestApi;

public class BlacklistAddGateway implements StringCallbackApi {
    /**
     * Despite the method name, this adds the given uid to the user blacklist.
     */
    @Override
    public void requestVerifyCode(String uid, BaseObserver observer) {
        RequestApi.postContent(UrlResolver.resolveHost("user_black_add"), uid, observer);
    }
}
