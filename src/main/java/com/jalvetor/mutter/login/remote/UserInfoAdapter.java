/*
 * Looks up one user by passing the id to UserApi.selectUser, which delivers a User or an error to
 * the observer.
 */
package com.jalvetor.mutter.login.remote;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.login.contract.UserInfoPresenter;
import com.jalvetor.mutter.api.UserApi;
import com.jalvetor.mutter.ui.register.bean.User;

public class UserInfoAdapter implements UserInfoPresenter {

    @Override
    public void fetchUser(String userId, BaseObserver<User> observer) {
        UserApi.selectUser(userId, observer);
    }
}
