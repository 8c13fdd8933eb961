package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.ui.register.bean.UserInfo;

public interface MicControl {
    void kickUser(UserInfo bean);
    void promoteUser(UserInfo bean);
    /**
     * Picks a seat by its index.
     */
    void selectMic(int i);
}
