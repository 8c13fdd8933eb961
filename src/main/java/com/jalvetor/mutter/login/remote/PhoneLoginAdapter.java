/*
 * Implements login by passing the mobile number, code and channel straight to
 * UserApi.sendMobileCode, which reports a LoginBean or an error to the observer.
 */
package com.jalvetor.mutter.login.remote;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.login.contract.LoginPresenter;
import com.jalvetor.mutter.api.UserApi;
import com.jalvetor.mutter.ui.register.bean.LoginBean;

public class PhoneLoginAdapter implements LoginPresenter {

    @Override
    public void login(String mobile,
                      String code,
                      int channel,
                      BaseObserver<LoginBean> observer) {
        UserApi.sendMobileCode(mobile, code,
                channel,
                observer);
    }
}
