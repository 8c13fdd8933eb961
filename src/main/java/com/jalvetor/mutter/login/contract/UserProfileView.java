/*
 * A BaseView receiving either a loaded User or an int code.
 */
package com.jalvetor.mutter.login.contract;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.ui.register.bean.User;

public interface UserProfileView extends BaseView {
    void onProfileLoaded(User dataInfo);

    void onProfileCode(int code);
}
