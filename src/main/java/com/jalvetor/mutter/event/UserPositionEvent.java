/*
 * Event pairing a UserInfo with an int position, both public and set by the constructor.
 */
package com.jalvetor.mutter.event;

import com.jalvetor.mutter.ui.register.bean.UserInfo;

public class UserPositionEvent {
    public UserInfo user;
    public int position;

    public UserPositionEvent(UserInfo user, int position) {
        this.user = user;
        this.position = position;
    }

}
