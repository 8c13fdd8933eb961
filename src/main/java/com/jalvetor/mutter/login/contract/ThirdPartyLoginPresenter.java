/*
 * Six operations report through a BaseObserver rather than a return value. Four yield a TokenBean,
 * from a phone code, a QQ openId and access token, a one-key VerifyResult or a WeChat auth code.
 * The other two fetch QQUserInfo or WeChatUserInfoBean.
 */
package com.jalvetor.mutter.login.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.register.bean.QQUserInfo;
import com.jalvetor.mutter.ui.register.bean.TokenBean;
import com.jalvetor.mutter.wxapi.bean.WeChatUserInfoBean;
import com.mob.secverify.datatype.VerifyResult;

public interface ThirdPartyLoginPresenter {
    void fetchQqUserInfo(BaseObserver<QQUserInfo> observer);

    void loginByPhoneCode(String phone, String code, BaseObserver<TokenBean> observer);

    void fetchWeChatUserInfo(TokenBean bean, BaseObserver<WeChatUserInfoBean> observer);

    void loginWithQqToken(String openId, String accessToken, BaseObserver<TokenBean> observer);

    void loginByOneKey(VerifyResult verifyResult, BaseObserver<TokenBean> observer);

    void loginWithWeChatCode(String authCode, BaseObserver<TokenBean> observer);
}
