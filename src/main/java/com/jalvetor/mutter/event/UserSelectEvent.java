/*
 * Event wrapping a single public UserInfo, assigned once by the constructor.
 */
package com.jalvetor.mutter.event;

import com.jalvetor.mutter.ui.register.bean.UserInfo;

/**
 * 用户选择事件
 */
public class UserSelectEvent {
    public UserInfo user;

    public UserSelectEvent(UserInfo user) {
        this.user = user;
    }

}
