/*
 * A BaseView receiving a User, or an error code with a message.
 */
package com.jalvetor.mutter.login.contract;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.ui.register.bean.User;

public interface UserSettingView extends BaseView {
    void onSettingsLoaded(User bean);

    void onSettingsError(int code, String msg);
}
