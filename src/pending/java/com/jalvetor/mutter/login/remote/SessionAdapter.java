package com.jalvetor.mutter.login.remote;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.login.contract.LogoutPresenter;
import com.jalvetor.mutter.api.UserApi;

public class SessionAdapter implements LogoutPresenter {

    @Override
    public void logout(BaseObserver<Object> observer) {
        UserApi.logout(observer);
    }
}
