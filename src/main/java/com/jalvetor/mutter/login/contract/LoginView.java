/*
 * A BaseView given the phone and LoginBean on success, or an int code on error.
 */
package com.jalvetor.mutter.login.contract;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.ui.register.bean.LoginBean;

public interface LoginView extends BaseView {
    void onLoginSuccess(String phone, LoginBean bean);

    void onLoginCodeError(int code);
}
