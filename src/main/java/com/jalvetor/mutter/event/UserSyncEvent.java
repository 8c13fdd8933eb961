/*
 * Event wrapping a single public UserInfo, assigned once by the constructor.
 */
package com.jalvetor.mutter.event;

import com.jalvetor.mutter.ui.register.bean.UserInfo;

/**
 * 用户同步事件
 */
public class UserSyncEvent {
    public UserInfo user;

    public UserSyncEvent(UserInfo user) {
        this.user = user;
    }

}
