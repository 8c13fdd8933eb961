package com.jalvetor.mutter.login.contract;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.ui.register.bean.User;

public interface FollowView extends BaseView {
    void onFollowError(int code);

    void onFollowSuccess(User user);
}
