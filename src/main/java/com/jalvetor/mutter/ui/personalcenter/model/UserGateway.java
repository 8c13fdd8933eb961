/*
 * Two pass-throughs. requestUserDetail loads a user's detail through
 * RequestApi.getCachedUserDetail, and cancelUserAgree hands the item and observer to the
 * UserAgreeManager singleton. Neither method builds a request itself, and both results reach the
 * caller only through the observer.
 */
package com.jalvetor.mutter.ui.personalcenter.model;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.manage.api.bean.UserAgreeBean;
import com.jalvetor.mutter.contract.api.UserDetailApi;
import com.jalvetor.mutter.room.UserAgreeManager;
import com.jalvetor.mutter.api.RequestApi;
import com.jalvetor.mutter.ui.personalcenter.bean.UserDetailPerBean;

public class UserGateway implements UserDetailApi {
    @Override
    public void requestUserDetail(String uid, BaseObserver<UserDetailPerBean> observer) {
        RequestApi.getCachedUserDetail(uid, observer);
    }

    @Override
    public void cancelUserAgree(UserAgreeBean item, BaseObserver observer) {
        UserAgreeManager.getInstance().cancelUserAgree(item, observer);
    }
}
