/*
 * One callback hands a RegisterInfo to the implementer.
 */
package com.jalvetor.mutter.login.contract;

import com.jalvetor.mutter.ui.register.bean.RegisterInfo;

public interface RegisterInfoView {
    void onRegisterInfoReady(RegisterInfo info);
}
