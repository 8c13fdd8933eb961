/*
 * Loads a user's details and cancels a user agreement through UserGateway, reporting each result
 * to the UserDetailView. Each call has its own success callback, showUserDetail or
 * showUserAgreeInfo, and its own failure callback, showUserAge or showUserLevel, which receives
 * the ApiException code.
 */
package com.jalvetor.mutter.contract.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.manage.api.bean.UserAgreeBean;
import com.jalvetor.mutter.contract.api.UserAgreeApi;
import com.jalvetor.mutter.contract.api.UserDetailApi;
import com.jalvetor.mutter.contract.api.UserDetailView;
import com.jalvetor.mutter.ui.personalcenter.bean.UserDetailPerBean;
import com.jalvetor.mutter.ui.personalcenter.model.UserGateway;

public class UserDetailPresenter extends BasePresenter<UserDetailView> implements UserAgreeApi {

    private UserDetailApi model;

    public UserDetailPresenter(UserDetailView view) {
        super(view);
        model = new UserGateway();
    }

    public void loadUserDetail(String id) {
        // The String id goes to requestUserDetail unchanged, and the UserDetailPerBean from the
        // server reaches the view as received.
        model.requestUserDetail(id, new BaseObserver<UserDetailPerBean>() {
            @Override
            public void onFailure(ApiException ex) {
                notifyViews(view -> view.showUserAge(ex.getCode()));
            }

            @Override
            public void onSuccess(UserDetailPerBean bean) {
                notifyViews(view -> view.showUserDetail(bean));
            }
        });
    }

    @Override
    public void showUserAgree(UserAgreeBean userAgr) {
        // On success the view gets back the same UserAgreeBean that was sent, not a server
        // response, so its fields are whatever the caller passed in.
        model.cancelUserAgree(userAgr, new BaseObserver() {
            @Override
            public void onFailure(ApiException ex) {
                notifyViews(view -> view.showUserLevel(ex.getCode()));
            }

            @Override
            public void onSuccess(Object result) {
                notifyViews(view -> view.showUserAgreeInfo(userAgr));
            }
        });
    }

}
