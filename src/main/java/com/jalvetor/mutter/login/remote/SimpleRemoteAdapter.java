/*
 * Passes phone-binding requests to UserApi unchanged. bindMobile sends the area code, phone, SMS
 * code, temporary token and bind type. checkOldMobileCode sends an SMS code and phone type to be
 * checked.
 */
package com.jalvetor.mutter.login.remote;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.login.contract.ThirdPartyShareView;
import com.jalvetor.mutter.api.UserApi;

public class SimpleRemoteAdapter implements ThirdPartyShareView {

    @Override
    public void bindMobile(String areaCode,
                           String phone,
                           String smsCode,
                           String tempToken,
                           int phoneBindType,
                           BaseObserver observer) {
        UserApi.bindMobile(areaCode, phone, smsCode, tempToken, phoneBindType,
                observer);
    }

    @Override
    public void checkOldMobileCode(String smsCode,
                                   int phoneType,
                                   BaseObserver observer) {
        UserApi.checkOldMobileCode(smsCode, phoneType,
                observer);
    }
}
