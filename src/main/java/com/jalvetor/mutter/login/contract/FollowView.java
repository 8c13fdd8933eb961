/*
 * A BaseView receiving either an int error code or a loaded User.
 */
package com.jalvetor.mutter.login.contract;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.ui.register.bean.User;

public interface FollowView extends BaseView {
    void onUserInfoError(int code);

    void onUserInfoLoaded(User user);
}
