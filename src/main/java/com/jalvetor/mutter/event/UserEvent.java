/*
 * Event wrapping a single public UserInfo given at construction.
 */
package com.jalvetor.mutter.event;

import com.jalvetor.mutter.ui.register.bean.UserInfo;

/**
 * 用户事件
 */
public class UserEvent {
    public UserInfo user;

    public UserEvent(UserInfo user) {
        this.user = user;
    }
}
