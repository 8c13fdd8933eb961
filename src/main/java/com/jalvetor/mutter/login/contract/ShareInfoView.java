package com.jalvetor.mutter.login.contract;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.ui.register.bean.QQUserInfo;
import com.jalvetor.mutter.wxapi.bean.WeChatUserInfoBean;

public interface ShareInfoView extends BaseView {
    void onWeChatInfo(WeChatUserInfoBean infoBean);

    /**
     * The ApiException carries why the QQ profile could not be fetched.
     */
    void onQqInfoError(ApiException exception);

    void onQQInfo(QQUserInfo qqUserInfo);

    void onWeChatInfoError(ApiException exception);
}
