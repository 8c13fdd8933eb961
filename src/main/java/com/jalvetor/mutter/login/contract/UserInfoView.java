package com.jalvetor.mutter.login.contract;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.base.bean.BaseBean;
import com.jalvetor.mutter.ui.register.bean.User;

public interface UserInfoView extends BaseView {
    void onUserLoaded(User user);

    /**
     * Passes the action together with the result code and the raw response.
     */
    void onFollowResult(int action, int code, BaseBean baseBean);
}
