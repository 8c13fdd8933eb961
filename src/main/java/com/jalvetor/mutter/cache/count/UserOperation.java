package com.jalvetor.mutter.cache.count;

import com.jalvetor.mutter.ui.register.bean.UserInfo;

import org.greenrobot.eventbus.EventBus;

public enum UserOperation {
    ADD,
    DELETE;
    /**
     * Enum constants are singletons, so this user is shared by every poster of the same constant.
     */
    private UserInfo user;

    public UserInfo getUser() {
        return user;
    }

    // Stores the user and posts this operation on the event bus.
    public void setUser(UserInfo user) {
        // The user must be set before posting so subscribers read the new value from getUser().
        this.user = user;
        EventBus.getDefault().post(this);
    }
}
