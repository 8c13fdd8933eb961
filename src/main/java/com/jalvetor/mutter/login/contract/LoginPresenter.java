/*
 * One call takes phone, code and an int type, and reports a LoginBean through the observer.
 */
package com.jalvetor.mutter.login.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.register.bean.LoginBean;

public interface LoginPresenter {
    void login(String phone, String code, int type, BaseObserver<LoginBean> observer);
}
