package com.jalvetor.mutter.login.contract;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.ui.register.bean.QQUserInfo;
import com.jalvetor.mutter.wxapi.bean.WeChatUserInfoBean;

public interface ShareInfoView extends BaseView {
    void onWeChatInfo(WeChatUserInfoBean infoBean);

    /**
     * The ApiException carries the failure, if any, when the WeChat share begins.
     */
    void onWeChatShareStart(ApiException exception);

    void onQQInfo(QQUserInfo qqUserInfo);

    void onQQShareStart(ApiException exception);
}
