/*
 * Reports nickname or avatar changes, passing the user and the previous value as a String.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.ui.register.bean.UserInfo;

public interface UserInfoListener {
    /**
     * 昵称更改
     */
    void onUserNameChanged(UserInfo user, String oldValue);

    /**
     * 头像变动
     */
    void onUserAvatarChanged(UserInfo user, String oldValue);
}
