/*
 * Requests an SMS code for a phone number and reports the outcome to the attached SendCodeViews
 * through notifyViews. sendCode first posts the start callback. It then passes UserApi an observer
 * whose success or failure callback forwards either the LoginBean together with the phone, or the
 * ApiException code, to the views.
 */
package com.jalvetor.mutter.contract.register.presenter;

import com.jalvetor.mutter.api.UserApi;
import com.jalvetor.mutter.contract.register.api.SendCodePresenter;
import com.jalvetor.mutter.contract.register.api.SendCodeView;
import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.register.bean.LoginBean;

public class SendCodePresenterImpl extends BasePresenter<SendCodeView> implements SendCodePresenter {

    public SendCodePresenterImpl(SendCodeView view) {
        super(view);
    }

    @Override
    public void sendCode(final String phone, String phoneType, int attempt) {
        // The start callback goes out before the phone type is parsed and before the network call,
        // so views can show progress while the request is pending.
        notifyViews(SendCodeView::onRegisterStart);
        // phoneType arrives as text and is parsed here. Text that is not a decimal int makes
        // parseInt throw NumberFormatException, and then no request is sent.
        UserApi.sendMobileCode(phone, null, Integer.parseInt(phoneType), new BaseObserver<LoginBean>() {
            @Override
            public void onSuccess(LoginBean bean) {
                // The phone number from the call is handed back with the bean, so the view knows
                // which number the code went to.
                notifyViews(view -> view.onLoginSuccess(phone, bean));
            }

            @Override
            public void onFailure(ApiException e) {
                // Only the numeric error code of the ApiException is forwarded to the view.
                notifyViews(view -> view.onLoginCodeError(e.getCode()));
            }
        });
    }
}
