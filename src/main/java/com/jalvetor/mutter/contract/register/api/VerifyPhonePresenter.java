package com.jalvetor.mutter.contract.register.api;

/**
 * Checks the SMS code sent to the user's current phone before the phone may be changed.
 */
public interface VerifyPhonePresenter {

    void checkOldPhoneCode(String oldPhoneCode, int phoneType);
}
