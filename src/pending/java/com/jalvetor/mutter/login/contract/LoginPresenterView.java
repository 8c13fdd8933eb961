package com.jalvetor.mutter.login.contract;

import com.mob.secverify.datatype.VerifyResult;

public interface LoginPresenterView {
    void showLoading();

    void hideLoading();

    /**
     * Receives the outcome of one-key verification for the view to act on.
     */
    void onOneKeyResult(VerifyResult result);

    void onAccountChecked(String account, String input);

    void setAgreementChecked(boolean checked);

    void onDestroy();
}
