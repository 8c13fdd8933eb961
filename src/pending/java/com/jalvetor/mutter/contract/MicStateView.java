package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.soultag.bean.UserMatchRate;

/**
 * What MicActionPresenter tells its views about mic-seat actions. A view overrides the results it
 * shows; the others are ignored.
 */
public interface MicStateView extends BaseView {

    default void onRoomMicsLoaded() {
    }

    default void onRoomMicsFailed() {
    }

    void onMatchRateLoaded(int uid, UserMatchRate matchRate);

    default void onMatchRateFailed() {
    }

    default void onSetMicUserSuccess() {
    }

    default void onSetMicUserFailed() {
    }

    default void onChangeMicStateSuccess() {
    }

    default void onChangeMicStateFailed(int code) {
    }

    default void onUserDetailLoaded(UserInfo userInfo) {
    }

    default void onUserDetailFailed() {
    }

    default void onInviteMicSuccess() {
    }

    default void onInviteMicFailed() {
    }

    default void onMicIndexChanged(int index) {
    }

    default void onEmptyRoomMessage(UserInfo userInfo) {
    }
}
