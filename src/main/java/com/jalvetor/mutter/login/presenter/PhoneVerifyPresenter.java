/*
 * Binds a phone number and checks an SMS code for the previously bound number through a
 * SimpleRemoteAdapter, relaying each outcome to the register views. The two calls share no state,
 * and this presenter does not chain them: a successful old-number check only signals
 * onRegisterStart.
 */
package com.jalvetor.mutter.login.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.login.contract.RegisterView;
import com.jalvetor.mutter.login.contract.ShareActionCallback;
import com.jalvetor.mutter.login.contract.ThirdPartyShareView;
import com.jalvetor.mutter.login.remote.SimpleRemoteAdapter;

public class PhoneVerifyPresenter extends BasePresenter<RegisterView> implements ShareActionCallback {

    /**
     * One remote helper serves both requests.
     */
    private ThirdPartyShareView phoneModel = new SimpleRemoteAdapter();

    public PhoneVerifyPresenter(RegisterView view) {
        super(view);
    }

    @Override
    public void bindMobile(String areaCode, String phone, String smsCode, String tempToken,int phoneBindType) {
        // The outcome is reported as a register success, or as a register error carrying the
        // code and message.
        phoneModel.bindMobile(areaCode, phone, smsCode, tempToken, phoneBindType,new BaseObserver<Object>() {
            @Override
            public void onFailure(ApiException e) {
                notifyViews(view -> view.onRegisterError(e.getCode(),e.getMessage()));
            }
            @Override
            public void onSuccess(Object data) {
                notifyViews(view -> view.onRegisterSuccess());
            }
        });
    }

    @Override
    public void checkOldMobileCode(String smsCode,int phoneType) {
        // Failure passes just the error code to the views, and success starts registration.
        phoneModel.checkOldMobileCode(smsCode, phoneType, new BaseObserver<Object>() {
            @Override
            public void onFailure(ApiException e) {
                // Only the code is passed on, so the views cannot show the server's message for
                // this failure.
                notifyViews(view -> view.onRegisterCode(e.getCode()));
            }
            @Override
            public void onSuccess(Object data) {
                notifyViews(view -> view.onRegisterStart());
            }
        });
    }
}
