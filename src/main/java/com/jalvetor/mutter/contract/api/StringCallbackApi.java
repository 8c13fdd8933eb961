package com.jalvetor.mutter.contract.api;

import com.jalvetor.mutter.net.observer.BaseObserver;

/**
 * Requests a verification code for a mobile number; the observer is a raw type.
 */
public interface StringCallbackApi {

    void requestVerifyCode(String mobile, BaseObserver baseObserver);

}
