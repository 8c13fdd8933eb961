package com.jalvetor.mutter.login.contract;

public interface ShareCallback {
    /**
     * Submits a phone number with its SMS code and login type.
     */
    void loginByPhone(String phone, String code, int type);
}
