/*
 * Event wrapping one public UserInfo set at construction.
 */
package com.jalvetor.mutter.event;

import com.jalvetor.mutter.ui.register.bean.UserInfo;

public class UserAuthEvent {
    public UserInfo user;

    public UserAuthEvent(UserInfo user) {
        this.user = user;
    }

}
