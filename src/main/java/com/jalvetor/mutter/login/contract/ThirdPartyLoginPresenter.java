package com.jalvetor.mutter.login.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.register.bean.QQUserInfo;
import com.jalvetor.mutter.ui.register.bean.TokenBean;
import com.jalvetor.mutter.wxapi.bean.WeChatUserInfoBean;
import com.mob.secverify.datatype.VerifyResult;

/**
 * Third-party and phone login operations, each reporting back through its BaseObserver.
 */
public interface ThirdPartyLoginPresenter {
    void loginQQ(BaseObserver<QQUserInfo> observer);

    void bindPhone(String phone, String code, BaseObserver<TokenBean> observer);

    void loginWeChat(TokenBean bean, BaseObserver<WeChatUserInfoBean> observer);

    void loginByPassword(String phone, String password, BaseObserver<TokenBean> observer);

    /**
     * Takes the VerifyResult from the one-key verification SDK and yields a TokenBean.
     */
    void loginByOneKey(VerifyResult verifyResult, BaseObserver<TokenBean> observer);

    void loginByCode(String phone, BaseObserver<TokenBean> observer);
}
