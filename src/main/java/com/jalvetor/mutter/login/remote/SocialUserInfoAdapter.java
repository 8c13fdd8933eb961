/*
 * Loads a signed-in user's profile from WeChat or QQ. WeChat details come through WeChatApi, using
 * the token and user key from a TokenBean. QQ details come from the Tencent SDK, using the token
 * held by QqShareManager. Every SDK outcome becomes one call on the observer.
 */
package com.jalvetor.mutter.login.remote;

import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.login.contract.ThirdPartyLoginView;
import com.jalvetor.mutter.login.third.QqShareManager;
import com.jalvetor.mutter.ui.register.bean.QQUserInfo;
import com.jalvetor.mutter.ui.register.bean.TokenBean;
import com.jalvetor.mutter.utils.JsonUtils;
import com.jalvetor.mutter.wxapi.WeChatApi;
import com.jalvetor.mutter.wxapi.bean.WeChatUserInfoBean;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class SocialUserInfoAdapter implements ThirdPartyLoginView {

    @Override
    public void fetchWeChatUserInfo(TokenBean data,
                                    BaseObserver<WeChatUserInfoBean> callback) {
        TokenBean.ThirdTokenInfoBean thirdTokenInfo = data.thirdPartyTk;
        // data.thirdPartyTk must be set; its thirdToken and thirdUserKey are passed with an empty
        // third argument.
        WeChatApi.getUserInfo(thirdTokenInfo.thirdToken, thirdTokenInfo.thirdUserKey, "", callback);
    }

    @Override
    public void fetchQqUserInfo(BaseObserver<QQUserInfo> callback) {
        com.tencent.connect.UserInfo tencent = new com.tencent.connect.UserInfo(NanApplication.context,
                QqShareManager.getInstance().getQQToken());
        tencent.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object response) {
                // The SDK response is cast to JSONObject, re-serialized, and parsed by JsonUtils
                // into QQUserInfo.
                JSONObject jsonObject = (JSONObject) response;
                QQUserInfo userInfo = JsonUtils.fromJson(jsonObject.toString(), QQUserInfo.class);
                callback.onSuccess(userInfo);
            }

            @Override
            public void onError(UiError uiError) {
                callback.onFailure(new ApiException(uiError.errorCode, uiError.errorMessage));
            }

            @Override
            public void onCancel() {
                // Cancel is reported as a failure with the fixed code -9 and an empty message,
                // while SDK errors keep their own code and message.
                callback.onFailure(new ApiException(-9, ""));
            }
        });
    }
}
