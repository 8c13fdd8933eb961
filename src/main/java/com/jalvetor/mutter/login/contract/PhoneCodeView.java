package com.jalvetor.mutter.login.contract;

public interface PhoneCodeView {
    void onCodeSent(String message);
}
