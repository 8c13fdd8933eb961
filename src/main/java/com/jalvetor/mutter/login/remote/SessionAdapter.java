package com.jalvetor.mutter.login.remote;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.login.contract.LogoutPresenter;
import com.jalvetor.mutter.api.UserApi;

public class SessionAdapter implements LogoutPresenter {

    /**
     * The step that loads the logged-in user's own profile (user_self)
     * once a token is stored.
     */
    @Override
    public void fetchSelfInfo(BaseObserver<Object> observer) {
        UserApi.getSelfInfo(observer);
    }
}
