package com.jalvetor.mutter.login.remote;

import com.jalvetor.mutter.core.PresenterMarker;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.api.UserApi;

public class LogoutAdapter implements PresenterMarker {

    public void fetchSelfInfo(BaseObserver<Object> baseObserver) {
        // UserInfoPresenter2's model reads the signed-in user's own info.
        UserApi.getSelfInfo(baseObserver);
    }
}
