/*
 * Two fetches report through a BaseObserver: WeChatUserInfoBean is fetched given a TokenBean, and
 * QQUserInfo is fetched given nothing else.
 */
package com.jalvetor.mutter.login.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.register.bean.QQUserInfo;
import com.jalvetor.mutter.ui.register.bean.TokenBean;
import com.jalvetor.mutter.wxapi.bean.WeChatUserInfoBean;

public interface ThirdPartyLoginView {
    void fetchWeChatUserInfo(TokenBean tokenBean, BaseObserver<WeChatUserInfoBean> observer);

    void fetchQqUserInfo(BaseObserver<QQUserInfo> observer);
}
