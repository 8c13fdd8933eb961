/*
 * Event wrapping a UserInfo; index stays -1 until setIndex assigns a position after construction.
 */
package com.jalvetor.mutter.event;

import com.jalvetor.mutter.ui.register.bean.UserInfo;

public class UserIndexEvent {
    public UserInfo user;
    public int index = -1;

    public UserIndexEvent(UserInfo user) {
        this.user = user;
    }

    public void setIndex(int position) {
        this.index = position;
    }
}
