/*
 * Two callbacks: the WeChat one takes a TokenBean, the QQ one takes nothing.
 */
package com.jalvetor.mutter.login.contract;

import com.jalvetor.mutter.ui.register.bean.TokenBean;

public interface BindPhoneView {
    void requestWeChatUserInfo(TokenBean bean);

    void requestQQUserInfo();
}
