package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.core.BaseView;

/**
 * Results of the mic-seat admin actions (kick, lock, unlock, mute) shown by the mic menu.
 */
public interface MicMenuView extends BaseView {

    default void onMuteMicSuccess(int micId) {
    }

    void onMuteMicFailed();

    void onKickFromMicSuccess(int micId);

    void onKickFromMicFailed();

    void onUnlockMicSuccess(int micId);

    void onUnlockMicFailed();

    void onLockMicSuccess(int micId);

    void onLockMicFailed();

    void onMicCountChanged(int count);
}
