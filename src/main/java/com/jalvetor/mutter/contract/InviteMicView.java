/*
 * View callbacks for the room's online users, its owner, invitations and mic actions (up, down,
 * lock, unlock, mute, unmute, ban). Every method has an empty default body, so a view overrides
 * just the events it shows.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.util.List;

public interface InviteMicView extends BaseView {

    /**
     * Receives a whole user list, while onUserEnter and onUserExit report single changes, by
     * UserInfo and by uid respectively.
     */
    default void showUserList(List<UserInfo> v) {
    }

    default void onOwnerInfoChanged(UserInfo v) {
    }

    default void onOwnerLeft(int uid) {
    }

    default void onUserChanged(UserInfo userInfo) {
    }

    default void onOnlineCountChanged(int count) {
    }

    default void onOnlineUserListChanged(List<UserInfo> userList) {
    }

    default void onUserEnter(UserInfo userInfo) {
    }

    default void onUserExit(int uid) {
    }

    default void onInviteFailed() {
    }

    default void onMicMuteSuccess() {
    }

    default void onMicUnmuteSuccess() {
    }

    default void onMicRequestFailed(int micId) {
    }

    default void onMicUnlockSuccess() {
    }

    default void onMicLockSuccess() {
    }

    default void onMicDownSuccess() {
    }

    default void onInviteSuccess() {
    }

    default void onUserMicDown(UserInfo userInfo) {
    }

    default void onMicBanned() {
    }

    default void onUserMicUp(UserInfo userInfo) {
    }

    default void onMicUpSuccess() {
    }

    default void onMicStateChanged(int micId) {
    }
}
