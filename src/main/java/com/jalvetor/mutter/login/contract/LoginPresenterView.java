/*
 * Six void callbacks: WeChat, QQ and one-key login (with a VerifyResult), an account check, an
 * agreement flag, and onDestroy.
 */
package com.jalvetor.mutter.login.contract;

import com.mob.secverify.datatype.VerifyResult;

public interface LoginPresenterView {
    void loginByWeChat();

    void loginByQq();

    void loginByOneKey(VerifyResult result);

    void onAccountChecked(String account, String input);

    void setAgreementChecked(boolean checked);

    void onDestroy();
}
