/*
 * Both calls take an SMS code and a raw BaseObserver; bindMobile adds area code, phone, tempToken
 * and bind type.
 */
package com.jalvetor.mutter.login.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;

public interface ThirdPartyShareView {
    void checkOldMobileCode(String smsCode, int phoneType, BaseObserver observer);

    void bindMobile(String areaCode, String phone, String smsCode, String tempToken, int phoneBindType, BaseObserver observer);
}
