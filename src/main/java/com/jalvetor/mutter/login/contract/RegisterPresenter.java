/*
 * Submits a RegisterInfo and reports an untyped Object result through the observer.
 */
package com.jalvetor.mutter.login.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.register.bean.RegisterInfo;

public interface RegisterPresenter {
    void submitRegister(RegisterInfo info, BaseObserver<Object> observer);
}
