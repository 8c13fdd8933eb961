/*
 * Loads the signed-in user's own profile through a SessionAdapter once the splash screen finishes,
 * and reports the result to the token views.
 */
package com.jalvetor.mutter.login.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.login.contract.LogoutPresenter;
import com.jalvetor.mutter.login.contract.SplashView;
import com.jalvetor.mutter.login.contract.TokenView;
import com.jalvetor.mutter.login.remote.SessionAdapter;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.utils.JsonUtils;

public class CurrentUserPresenter extends BasePresenter<TokenView> implements SplashView {
    private LogoutPresenter userModel = new SessionAdapter();

    public CurrentUserPresenter(TokenView view) {
        super(view);
    }

    @Override
    public void onSplashDone() {
        userModel.fetchSelfInfo(new BaseObserver<Object>() {
            @Override
            public void onFailure(ApiException e) {
                // A failure sends the error code and payload, with null and 0 as the last two
                // arguments; only a failure calls onTokenResult.
                notifyViews(view -> view.onTokenResult(e.getCode(), e.getPayload(), null, 0));
            }
            @Override
            public void onSuccess(Object data) {
                // The untyped response is turned into a User by serializing it to JSON and parsing
                // it back.
                User user = JsonUtils.fromJson(JsonUtils.toJson(data),User.class);
                notifyViews(view -> view.onTokenUser(user));
            }
        });
    }
}
