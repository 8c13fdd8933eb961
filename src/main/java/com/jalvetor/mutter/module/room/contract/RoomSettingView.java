/*
 * Receives the outcome of the two RoomSettingApi requests: whether a room name and sign update
 * succeeded, and the requested user list or its failure.
 */
package com.jalvetor.mutter.module.room.contract;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.util.List;

/**
 * Results of the room settings presenter.
 */
public interface RoomSettingView extends BaseView {

    void onUpdateSuccess();

    void onUpdateFailed();

    void showUserList(List<UserInfo> users);

    void onUserListFailed();
}
