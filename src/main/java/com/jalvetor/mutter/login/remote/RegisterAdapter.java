/*
 * Submits registration by forwarding the RegisterInfo unchanged to UserApi.initUserAttr, whose
 * outcome reaches the observer.
 */
package com.jalvetor.mutter.login.remote;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.login.contract.RegisterPresenter;
import com.jalvetor.mutter.api.UserApi;
import com.jalvetor.mutter.ui.register.bean.RegisterInfo;

public class RegisterAdapter implements RegisterPresenter {

    @Override
    public void submitRegister(RegisterInfo request, BaseObserver<Object> observer) {
        UserApi.initUserAttr(request,
                observer);
    }
}
