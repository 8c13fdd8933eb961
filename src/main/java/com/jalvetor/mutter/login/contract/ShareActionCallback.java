package com.jalvetor.mutter.login.contract;

public interface ShareActionCallback {
    /**
     * Binds a phone number with the SMS code sent to it.
     */
    void bindMobile(String areaCode, String phone, String smsCode, String tempToken, int phoneBindType);

    void checkOldMobileCode(String smsCode, int phoneType);
}
