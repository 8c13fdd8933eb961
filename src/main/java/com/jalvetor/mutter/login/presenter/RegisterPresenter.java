/*
 * Submits a completed RegisterInfo through a RegisterAdapter and reports the created user or the
 * failure to the settings views. On success the untyped response becomes a User by serializing it
 * to JSON and parsing it back; on failure the views get the error code and the detail text.
 */
package com.jalvetor.mutter.login.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.login.contract.RegisterInfoView;
import com.jalvetor.mutter.login.contract.UserSettingView;
import com.jalvetor.mutter.login.remote.RegisterAdapter;
import com.jalvetor.mutter.ui.register.bean.RegisterInfo;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.utils.JsonUtils;

public class RegisterPresenter extends BasePresenter<UserSettingView> implements RegisterInfoView {

    /**
     * Fully qualified because the contract interface has the same simple name as this class.
     */
    com.jalvetor.mutter.login.contract.RegisterPresenter registerModel = new RegisterAdapter();

    public RegisterPresenter(UserSettingView view) {
        super(view);
    }

    @Override
    public void onRegisterInfoReady(RegisterInfo registerInfo) {
        registerModel.submitRegister(registerInfo,new BaseObserver<Object>(){

            @Override
            public void onFailure(ApiException e) {
                // getDetail is passed here, not getMessage.
                notifyViews(view -> view.onSettingsError(e.getCode(),e.getDetail()));
            }

            @Override
            public void onSuccess(Object data) {
                User user = JsonUtils.fromJson(JsonUtils.toJson(data),User.class);
                notifyViews(view -> view.onSettingsLoaded(user));
            }
        });
    }
}
