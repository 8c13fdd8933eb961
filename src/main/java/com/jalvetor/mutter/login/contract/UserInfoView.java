package com.jalvetor.mutter.login.contract;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.base.bean.BaseBean;
import com.jalvetor.mutter.ui.register.bean.User;

public interface UserInfoView extends BaseView {
    void onUserLoaded(User user);

    /**
     * Passes the login type together with the result code and the raw response.
     */
    void onLoginFailed(int loginType, int code, BaseBean baseBean);
}
