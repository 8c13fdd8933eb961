/*
 * Callbacks for following and unfollowing users and rooms, subscriptions, room info fetches,
 * management results and menu clicks. Every method has an empty default body, so a view overrides
 * only the outcomes it reacts to.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

/**
 *   用户关注
 *      取消关注
 */
public interface RoomFollowView extends BaseView {
    /**
     * onFollowSuccess and onFollowFailed are each overloaded, one form with an argument and one
     * without; overriding one form leaves the other a no-op.
     */
    default void onFollowSuccess(UserInfo responseUser) {
    }

    default void onUserInfoLoaded(UserInfo loginInfo) {
    }

    default void onReportClicked() {
    }

    default void onInviteClicked() {
    }

    default void onMinimizeClicked() {
    }

    default void onSubscribeError(int error) {
    }

    default void onSubscribeSuccess() {
    }

    default void onFollowSuccess() {
    }

    default void onUnfollowSuccess() {
    }

    default void onUnfollowError(int error) {
    }

    default void onFollowFailed() {
    }

    default void onRoomFollowed() {
    }

    default void onUnfollowSucceeded() {
    }

    default void onRoomUnfollowed() {
    }

    default void onFollowSucceeded() {
    }

    default void onFetchRoomInfoFailed(int code) {
    }

    default void onFetchRoomInfoSuccess() {
    }

    default void onManageFailed(int code) {
    }

    default void onManageSuccess() {
    }

    default void showFollowGuide(UserInfo user) {
    }

    default void onFollowFailed(int code) {
    }
}
