/*
 * Declares a single callback that receives a user id string.
 */
package com.jalvetor.mutter.login.contract;

public interface PhoneCodeView {
    void selectAccount(String userId);
}
