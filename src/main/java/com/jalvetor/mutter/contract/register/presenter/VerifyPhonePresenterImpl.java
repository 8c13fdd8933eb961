/*
 * Checks the code sent to the user's current phone through UserApi and turns the answer into view
 * callbacks. The observer is typed Object because the reply body is not read. Success posts
 * onRegisterSuccess, and a failure forwards the ApiException code to onRegisterCode.
 */
package com.jalvetor.mutter.contract.register.presenter;

import com.jalvetor.mutter.api.UserApi;
import com.jalvetor.mutter.contract.register.api.VerifyPhonePresenter;
import com.jalvetor.mutter.contract.register.api.VerifyPhoneView;
import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;

public class VerifyPhonePresenterImpl extends BasePresenter<VerifyPhoneView> implements VerifyPhonePresenter {

    public VerifyPhonePresenterImpl(VerifyPhoneView view) {
        super(view);
    }

    @Override
    public void checkOldPhoneCode(String oldPhoneCode, int phoneType) {
        // Unlike sending a code, no start callback is posted before this request.
        UserApi.checkOldMobileCode(oldPhoneCode, phoneType, new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object data) {
                // The response data is ignored: reaching onSuccess alone means the server accepted
                // the code.
                notifyViews(VerifyPhoneView::onRegisterSuccess);
            }

            @Override
            public void onFailure(ApiException e) {
                notifyViews(view -> view.onRegisterCode(e.getCode()));
            }
        });
    }
}
