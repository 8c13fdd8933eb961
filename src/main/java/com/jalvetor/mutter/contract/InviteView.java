/*
 * Invite and room-entry callbacks. onInviteError and onInviteSent are abstract and must be
 * implemented; the rest, covering user updates, room entry and password changes, default to doing
 * nothing.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.core.BaseView;

import java.util.List;

public interface InviteView extends BaseView {
    void onInviteError(int code, String msg);
    /**
     * Unlike onInviteError, the code arrives here as a String and the second value as an int.
     */
    void onInviteSent(String code, int data);

    default void onInviteFailed(int code, String msg) {
    }

    default void onUserUpdated(UserInfo userInfo) {
    }

    default void onRoomUsersChanged(List<UserInfo> userInfos) {
    }

    default void onUserStateChanged(int id) {
    }

    default void onEnterRoomFailed(int code, String deviceId) {
    }

    default void onEnterRoomSuccess(String deviceId, int doorId) {
    }

    default void onUpdateRoomPasswordFailed(int code, String detail) {
    }

    default void onUpdateRoomPasswordSuccess() {
    }
}
