package com.jalvetor.mutter.contract.register.api;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.ui.register.bean.LoginBean;

/**
 * Hears whether an SMS code could be sent to a phone.
 */
public interface SendCodeView extends BaseView {

    /** Shown once the request goes out. */
    void onRegisterStart();

    /** The code was sent to phone. */
    void onLoginSuccess(String phone, LoginBean bean);

    void onLoginCodeError(int code);
}
