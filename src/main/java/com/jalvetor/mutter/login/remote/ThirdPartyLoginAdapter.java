/*
 * Runs the third-party sign-in steps. It fetches WeChat or QQ profile data the same way
 * SocialUserInfoAdapter does. It also exchanges a phone code, QQ token, one-key verification
 * result or WeChat auth code for a TokenBean through UserApi.thirdLogin. Each login method sends
 * its own payload paired with its own integer.
 */
package com.jalvetor.mutter.login.remote;

import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.login.contract.ThirdPartyLoginPresenter;
import com.jalvetor.mutter.login.third.QqShareManager;
import com.jalvetor.mutter.api.UserApi;
import com.jalvetor.mutter.ui.register.bean.QQUserInfo;
import com.jalvetor.mutter.ui.register.bean.TokenBean;
import com.jalvetor.mutter.utils.JsonUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.wxapi.WeChatApi;
import com.jalvetor.mutter.wxapi.bean.WeChatUserInfoBean;
import com.google.gson.JsonObject;
import com.mob.secverify.datatype.VerifyResult;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class ThirdPartyLoginAdapter implements ThirdPartyLoginPresenter {

    @Override
    public void fetchWeChatUserInfo(TokenBean data,
                                    BaseObserver<WeChatUserInfoBean> callback) {
        TokenBean.ThirdTokenInfoBean thirdTokenInfo = data.thirdPartyTk;
        // thirdPartyTk must be non-null; its token and user key go to WeChatApi with an empty
        // third argument.
        WeChatApi.getUserInfo(thirdTokenInfo.thirdToken, thirdTokenInfo.thirdUserKey, "", callback);
    }

    @Override
    public void fetchQqUserInfo(BaseObserver<QQUserInfo> callback) {
        com.tencent.connect.UserInfo tencent = new com.tencent.connect.UserInfo(NanApplication.context,
                QqShareManager.getInstance().getQQToken());

        tencent.getUserInfo(new IUiListener() {
            @Override
            public void onCancel() {
                // A cancel fails with the fixed code -9 and an empty message; SDK errors below
                // keep their own code and message.
                callback.onFailure(new ApiException(-9, ""));
            }

            @Override
            public void onComplete(Object response) {
                // The response is cast to JSONObject, turned back into a string and parsed into
                // QQUserInfo.
                JSONObject jsonObject = (JSONObject) response;
                QQUserInfo userInfo = JsonUtils.fromJson(jsonObject.toString(), QQUserInfo.class);
                callback.onSuccess(userInfo);
            }

            @Override
            public void onError(UiError uiError) {
                callback.onFailure(new ApiException(uiError.errorCode, uiError.errorMessage));
            }
        });
    }

    @Override
    public void loginByPhoneCode(String mobile,
                                 String code,
                                 BaseObserver<TokenBean> callback) {
        // Gson builds the body: for example, mobile "m" and code "c" give
        // {"mobile":"m","code":"c"}, which is sent with 19.
        JsonObject object = new JsonObject();
        object.addProperty("mobile", mobile);
        object.addProperty("code", code);
        UserApi.thirdLogin(object.toString(), 19, callback);
    }

    @Override
    public void loginWithQqToken(String openId,
                                 String accessToken,
                                 BaseObserver<TokenBean> observer) {
        JsonObject object = new JsonObject();
        object.addProperty("openid", openId);
        object.addProperty("access_token", accessToken);
        // QQ sign-in sends openid and access_token as JSON with 9.
        UserApi.thirdLogin(object.toString(), 9, observer);
    }

    @Override
    public void loginByOneKey(VerifyResult data,
                              BaseObserver<TokenBean> observer) {
        // The SecVerify token, opToken and operator are sent as JSON with 18.
        JsonObject object = new JsonObject();
        object.addProperty("token", data.getToken());
        object.addProperty("opToken", data.getOpToken());
        object.addProperty("operator", data.getOperator());
        UserApi.thirdLogin(object.toString(), 18, observer);
    }

    @Override
    public void loginWithWeChatCode(String authCode, BaseObserver<TokenBean> observer) {
        LogUtils.log("LoginFifthActivity", "loginByWeChat");
        // Unlike the other logins, the WeChat auth code is sent as a raw string with 8, not
        // wrapped in JSON.
        UserApi.thirdLogin(authCode, 8, observer);
    }
}
