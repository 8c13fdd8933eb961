/*
 * Phone login presenter that builds a PhoneLoginAdapter as its model and forwards each login
 * request to it. The result comes back through a BaseObserver and is relayed to views with
 * notifyViews: a failure passes only the error code, while a success passes the phone number
 * together with the LoginBean.
 */
package com.jalvetor.mutter.login.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.login.contract.LoginPresenter;
import com.jalvetor.mutter.login.contract.LoginView;
import com.jalvetor.mutter.login.contract.ShareCallback;
import com.jalvetor.mutter.login.remote.PhoneLoginAdapter;
import com.jalvetor.mutter.ui.register.bean.LoginBean;

public class LoginPresenter2 extends BasePresenter<LoginView> implements ShareCallback {

    /**
     * Typed as LoginPresenter but holds a PhoneLoginAdapter, created once per presenter in the
     * constructor.
     */
    private LoginPresenter model ;

    public LoginPresenter2(LoginView view) {
        super(view);
        model = new PhoneLoginAdapter();
    }

    @Override
    public void loginByPhone(String phone, String code, int type) {
        // The phone argument is captured by the anonymous observer, so the success branch can hand
        // it to the view with the response.
        model.login(phone, code, type,new BaseObserver<LoginBean>() {
            @Override
            public void onFailure(ApiException e) {
                // 处理网络请求失败
                notifyViews(view -> view.onLoginCodeError(e.getCode()));
            }

            @Override
            public void onSuccess(LoginBean response) {
                // 处理网络请求成功的响应数据
                notifyViews(view -> view.onLoginSuccess(phone, response));
            }
        });
    }
}
