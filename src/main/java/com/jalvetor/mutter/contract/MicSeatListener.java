/*
 * Callbacks for seat state, room status, mic lock and mute changes, and for user ban and unban
 * results and errors. Every method defaults to an empty body, so listeners override only the
 * events they handle.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.core.BaseView;

public interface MicSeatListener extends BaseView {
    default void onSeatChanged(int index, int state) {
    }
    default void onSeatUpdated(int index, int state) {
    }

    default void onRoomStatusChanged(int status, int roomType) {
    }

    default void onRoomNotified() {
    }

    default void onSeatIndexChanged(int to) {
    }

    default void onMicLocked(int te, int to) {
    }

    default void onMicUnlocked(int te, int to) {
    }

    default void onMuteChanged(boolean isMute) {
    }

    default void onUserBanned(int uid) {
    }

    default void onUserUnbanned(int uid) {
    }

    default void setBanIMEnabled(boolean enabled) {
    }

    /**
     * Ban and unban errors carry the affected uid and an error code; showBanStateError carries
     * neither.
     */
    default void showBanError(int uid, int code) {
    }

    default void showBanStateError() {
    }

    default void showUnbanError(int uid, int code) {
    }

    default void updateBanState(boolean banned) {
    }
}
