/*
 * One call reports an untyped Object result through the given BaseObserver.
 */
package com.jalvetor.mutter.login.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;

public interface LogoutPresenter {
    void fetchSelfInfo(BaseObserver<Object> observer);
}
