/*
 * Callbacks through which a mic-seat presenter reports results to its views: loading seats and
 * users, match rates, taking and leaving seats, invites, kicks, bans and mic on/off. Every method
 * has an empty default body, so a view overrides only the callbacks it reacts to and the others do
 * nothing.
 */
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

    /**
     * The user id comes with the rate, so a view showing several users can tell which one the
     * result belongs to.
     */
    default void onMatchRateLoaded(int uid, UserMatchRate matchRate) {
    }

    default void onMatchRateFailed() {
    }

    default void onSetMicUserSuccess() {
    }

    default void onSetMicUserFailed() {
    }

    default void onChangeMicStateSuccess() {
    }

    /**
     * Failure callbacks that take an int pass a code with the failure, so a view can tell failure
     * kinds apart; those without one only signal that the request failed.
     */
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

    default void onMicInviteRefused(UserInfo userInfo) {
    }

    default void onMicApplySuccess(int micId) {
    }

    default void onMicApplyFailed() {
    }

    default void onMicLeaveSuccess() {
    }

    default void onApplyCountChanged(int count) {
    }

    default void onMicLeaveFailed() {
    }

    default void onMicInviteSuccess() {
    }

    default void onMicInviteFailed() {
    }

    default void onKickFailed() {
    }

    /**
     * The user who took a seat; onUserDownMic gets the user who left one.
     */
    default void onUserUpMic(UserInfo user) {
    }

    default void onUserDownMic(UserInfo oldUser) {
    }

    default void onMicOpened() {
    }

    default void onMicClosed() {
    }

    default void onKickSuccess() {
    }

    default void onErrorToast() {
    }

    default void onEmptyEvent() {
    }

    default void onErrorToast2() {
    }

    default void onEmptyEvent2() {
    }

    default void onErrorToast3() {
    }

    default void onEmptyEvent3() {
    }

    default void onEmptyEvent4() {
    }

    default void onErrorToast4() {
    }

    default void onEmptyEvent5() {
    }

    default void onErrorToast5() {
    }

    default void onEmptyEvent6() {
    }

    default void onRequestFailed(int code) {
    }

    default void onUserActionDone(int uid) {
    }

    default void onEmptyEvent7() {
    }

    default void onNetError() {
    }

    default void onEmptyEvent8() {
    }

    default void onSeatStateChanged(int first, int second) {
    }

    default void onUserActionFailed(int code) {
    }

    default void onMicActionDone(int micId) {
    }

    default void onMicActionFailed(int code) {
    }

    default void onSoulMatchUpdated(int uid, UserMatchRate matchRate) {
    }

    default void onBanActionDone(int uid) {
    }

    default void onBanActionFailed(int code) {
    }

    default void onSeatActionDone(int index) {
    }

    default void onUserInfoEvent(UserInfo info) {
    }

    /**
     * Passes the loaded ban state as a flag, so the view can show either state from one callback.
     */
    default void onBanStateLoaded(boolean banned) {
    }

    default void onUserTitleUpdated(UserInfo user) {
    }

    default void onSwitchEvent(boolean enabled) {
    }
}
