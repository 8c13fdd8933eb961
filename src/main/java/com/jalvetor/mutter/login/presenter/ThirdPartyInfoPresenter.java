/*
 * Fetches the QQ or WeChat profile of the user who just authorised, through a
 * SocialUserInfoAdapter, and passes either the profile or the whole ApiException to the share-info
 * views. The QQ fetch takes no argument, while the WeChat fetch needs the TokenBean from the token
 * exchange. The two requests share no state, so either can run alone.
 */
package com.jalvetor.mutter.login.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.login.contract.BindPhoneView;
import com.jalvetor.mutter.login.contract.ShareInfoView;
import com.jalvetor.mutter.login.contract.ThirdPartyLoginView;
import com.jalvetor.mutter.login.remote.SocialUserInfoAdapter;
import com.jalvetor.mutter.ui.register.bean.QQUserInfo;
import com.jalvetor.mutter.ui.register.bean.TokenBean;
import com.jalvetor.mutter.wxapi.bean.WeChatUserInfoBean;

public class ThirdPartyInfoPresenter extends BasePresenter<ShareInfoView> implements BindPhoneView {

    /**
     * One remote helper serves both profile requests.
     */
    private ThirdPartyLoginView thirdPartyModel = new SocialUserInfoAdapter();

    public ThirdPartyInfoPresenter(ShareInfoView view) {
        super(view);
    }

    @Override
    public void requestQQUserInfo() {
        // requestQQUserInfo starts the QQ profile fetch. On failure the views get onQqInfoError with
        // the exception.
        thirdPartyModel.fetchQqUserInfo(new BaseObserver<QQUserInfo>() {
            @Override
            public void onFailure(ApiException e) {
                // The views receive the whole exception, so they choose between its code and its
                // detail text.
                notifyViews(view -> view.onQqInfoError(e));
            }

            @Override
            public void onSuccess(QQUserInfo user) {
                notifyViews(view -> view.onQQInfo(user));
            }
        });
    }

    @Override
    public void requestWeChatUserInfo(TokenBean token) {

        // requestWeChatUserInfo uses the token to fetch the WeChat profile. On failure the views get
        // onWeChatInfoError with the exception.
        thirdPartyModel.fetchWeChatUserInfo(token, new BaseObserver<WeChatUserInfoBean>() {
            @Override
            public void onFailure(ApiException exception) {
                notifyViews(view -> view.onWeChatInfoError(exception));
            }

            @Override
            public void onSuccess(WeChatUserInfoBean user) {
                // A successful profile is passed on unchanged, with no nickname cutting or avatar
                // defaults.
                notifyViews(view -> view.onWeChatInfo(user));
            }
        });
    }
}
