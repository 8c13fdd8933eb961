/*
 * Holds one UserInfo, stored by reference in the public field user.
 */
package com.jalvetor.mutter.cache.count;

import com.jalvetor.mutter.ui.register.bean.UserInfo;

public class UserInfoHolder {
    public UserInfo user;

    public UserInfoHolder(UserInfo user) {
        this.user = user;
    }
}
