package com.jalvetor.mutter.module.room.contract;

import com.jalvetor.mutter.ui.register.bean.UserInfo;

/**
 * Mic-seat actions of the current room: load the seats, a user's soul-tag match and details,
 * put a user on a seat, change a seat's state and invite a user up.
 */
public interface MicActionContract {

    void loadRoomMics();

    void loadUserMatchRate(int uid);

    void setMicUser(int micIndex, int micState, UserInfo user);

    void changeMicState(int micIndex, int oldMicState, UserInfo user, int micState);

    void loadUserDetail(int uid);

    void inviteUserToMic(int micIndex, int oldMicState, UserInfo user, long time);
}
