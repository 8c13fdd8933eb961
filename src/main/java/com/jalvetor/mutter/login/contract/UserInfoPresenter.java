/*
 * Takes a user id and reports the resulting User through the observer.
 */
package com.jalvetor.mutter.login.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.register.bean.User;

public interface UserInfoPresenter {
    void fetchUser(String userId, BaseObserver<User> observer);
}
