package com.jalvetor.mutter.login.remote;

import com.jalvetor.mutter.core.PresenterMarker;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.api.UserApi;

public class LogoutAdapter implements PresenterMarker {

    public void logout(BaseObserver<Object> baseObserver) {
        // The "logout" model of UserInfoPresenter2 reads the signed-in user's own info.
        UserApi.getSelfInfo(baseObserver);
    }
}
