package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.util.List;

/**
 * The online-user list of the current room, as the room's user and invite screens read it.
 */
public interface OnlinePresenter {

    List<UserInfo> getUserList();
}
