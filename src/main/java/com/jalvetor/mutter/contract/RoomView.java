/*
 * Room screen callback contract, on top of BaseView, covering volume, seats and mic slots,
 * playback, room lifecycle, user kicks and mutes, PK rounds, gifts, countdown and speaking levels.
 * Every method but onSeatChanged has an empty default body. An implementer therefore overrides
 * only the events it needs, while onSeatChanged must always be written. Parameters are plain ints
 * or UserInfo and UserMatchRate values.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.ui.soultag.bean.UserMatchRate;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.core.BaseView;

/**
 * Because the defaults do nothing, an event a room screen does not override is silently ignored
 * rather than caught at compile time.
 */
public interface RoomView extends BaseView {
    /**
     * 音量变化
     */
    default void onVolumeChanged(int volume) {
    }

    /**
     * 麦位变化
     */
    void onSeatChanged(int seat);

    /**
     * 开始播放
     */
    default void onPlayStarted() {
    }

    /**
     * 停止播放
     */
    default void onPlayStopped() {
    }

    /**
     * The mic callbacks below come in two kinds: some take an int seatNo or index, and the rest
     * take no arguments and signal only that the event happened.
     */
    default void onAgreementFailed(int code) {
    }

    default void onInviteUpMic(int index) {
    }

    default void onMicApplied() {
    }

    default void onMicStateSynced() {
    }

    default void onMicInvited() {
    }

    default void onLevelChanged(int level) {
    }

    default void onMicUp() {
    }

    default void onRoomExit() {
    }

    default void onSeatsReset() {
    }

    default void onMicListLoaded() {
    }

    default void onUserKicked(UserInfo userInfo) {
    }

    default void onUserMuted(UserInfo userInfo) {
    }

    default void onMicUnlocked(int seatNo) {
    }

    default void onMicApplyCanceled() {
    }

    default void onUserUnmuted(UserInfo userInfo) {
    }

    default void onMicCountChanged(int seatNo) {
    }

    default void onRoomUpdated() {
    }

    default void onMicLocked(int seatNo) {
    }

    default void onMicCleared() {
    }

    default void onRoomClosed() {
    }

    default void onMicDown() {
    }

    default void onRoomStateChanged(int roomId, int state) {
    }

    /**
     * Pairs one user id with its UserMatchRate, so each call carries a single user's rate.
     */
    default void onMatchRateChanged(int uid, UserMatchRate rate) {
    }

    default void onRoomTypeChanged() {
    }

    default void onRoomJoined() {
    }

    default void onMicReleased() {
    }

    default void onSpeakingChanged() {
    }

    default void onSpeakingLevel(int level) {
    }

    default void onRoomDisconnected() {
    }

    default void onUserInfoChanged(UserInfo user) {
    }

    default void onRoomStateReset() {
    }

    default void onRoomMuted() {
    }

    default void onRoomResumed() {
    }

    default void onUserCountChanged(int userCount) {
    }

    default void onRoomFollowChanged() {
    }

    default void onSelfMicChanged() {
    }

    default void onEmptyMic() {
    }

    default void onPkStarted() {
    }

    default void onPkTick() {
    }

    default void onUserJoined(UserInfo user) {
    }

    default void onGiftSent() {
    }

    default void onUserLeft(UserInfo user) {
    }

    default void onPkEnded() {
    }

    default void onCountdownChanged(int timeLeft) {
    }

    default void onRoomInfoUpdated() {
    }

    default void onRoomEnterRequest(int uid, int index) {
    }
}
