/*
 * Event wrapping the UserInfo passed to its constructor, as a public field.
 */
package com.jalvetor.mutter.event;

import com.jalvetor.mutter.ui.register.bean.UserInfo;

public class UserKickEvent {
    public UserInfo user;

    public UserKickEvent(UserInfo user) {
        this.user = user;
    }
}
