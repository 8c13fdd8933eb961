/*
 * View callbacks for loading lists of RoomStartInfo, for submitting and resetting, and for load
 * failures. All have empty default bodies, so implementers override only what they use.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.ui.room.bean.resp.RoomStartInfo;

import java.util.List;

public interface PlayInfoView extends BaseView {

    default void showLoading() {
    }

    default void onPlayListLoaded(List<RoomStartInfo> list) {
    }

    default void onSubmitSuccess() {
    }

    default void onLoadError(int i2) {
    }

    default void resetPlayList() {
    }

    default void onLoadRoomsFailed() {
    }

    default void onRoomsLoaded(List<RoomStartInfo> rooms) {
    }
}
