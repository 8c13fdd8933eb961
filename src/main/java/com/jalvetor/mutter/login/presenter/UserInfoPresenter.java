/*
 * Loads one user by id when an account is selected and reports the user to the profile views; a
 * failed request passes only the error code, to onProfileCode.
 */
package com.jalvetor.mutter.login.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.login.contract.PhoneCodeView;
import com.jalvetor.mutter.login.contract.UserProfileView;
import com.jalvetor.mutter.login.remote.UserInfoAdapter;
import com.jalvetor.mutter.ui.register.bean.User;

public class UserInfoPresenter extends BasePresenter<UserProfileView> implements PhoneCodeView {

    /**
     * Fully qualified because the contract interface has the same simple name as this class.
     */
    private com.jalvetor.mutter.login.contract.UserInfoPresenter userModel = new UserInfoAdapter();

    public UserInfoPresenter(UserProfileView view) {
        super(view);
    }

    @Override
    public void selectAccount(String userId) {
        userModel.fetchUser(userId, new BaseObserver<User>() {
            @Override
            public void onFailure(ApiException e) {
                notifyViews(view -> view.onProfileCode(e.getCode()));
            }

            @Override
            public void onSuccess(User user) {
                // The User arrives already typed, so no JSON round trip is needed here.
                notifyViews(view -> view.onProfileLoaded(user));
            }
        });
    }
}
