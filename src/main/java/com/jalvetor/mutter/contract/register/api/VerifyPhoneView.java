package com.jalvetor.mutter.contract.register.api;

import com.jalvetor.mutter.core.BaseView;

/**
 * Hears whether the code sent to the user's current phone was right.
 */
public interface VerifyPhoneView extends BaseView {

    void onRegisterSuccess();

    void onRegisterError(int errCode, String msg);

    /** The server refused the code with this error code. */
    void onRegisterCode(int code);
}
