/*
 * Pairs a UserInfo with two long time values and a passive flag, exposed through plain getters and
 * setters with no checks.
 */
package com.jalvetor.mutter.manage.bean;

import com.jalvetor.mutter.ui.register.bean.UserInfo;

public class QuBean {

    private UserInfo userInfo;
    private long breakTime;
    private long friendTime;
    private boolean isPassive;

    public long getBreakTime() {
        return breakTime;
    }

    public long getFriendTime() {
        return friendTime;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public boolean isPassive() {
        return isPassive;
    }

    public void setBreakTime(long breakTime) {
        this.breakTime = breakTime;
    }

    public void setFriendTime(long friendTime) {
        this.friendTime = friendTime;
    }

    /**
     * The field is isPassive, but the accessors are isPassive() and setPassive, so bean-style
     * tools see the property as "passive".
     */
    public void setPassive(boolean passive) {
        isPassive = passive;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
