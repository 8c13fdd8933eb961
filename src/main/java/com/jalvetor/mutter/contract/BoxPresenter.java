/*
 * Declares the calls for filling, timing, counting, clearing and locking numbered mic slots, each
 * addressed by an int index.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.ui.register.bean.UserInfo;

public interface BoxPresenter {

    void setMicUser(int index, int state, UserInfo userInfo);

    void setMicUserTimed(int index, int state, UserInfo userInfo, long count);

    void setMicUserCount(int index, int state, UserInfo userInfo, int count);

    void removeMic(int index);

    void clearMic();

    void lockMic(int index);
}
