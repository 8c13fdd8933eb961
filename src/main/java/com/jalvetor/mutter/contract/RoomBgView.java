/*
 * View callbacks for loading indicators, generic errors, and the load, set and upload results for
 * room backgrounds. Failures carry an int code, and every method defaults to an empty body.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.ui.room.bean.resp.RoomBglListBean;

import java.util.List;

public interface RoomBgView extends BaseView {
    default void showLoading() {
    }
    default void hideLoading() {
    }
    default void showError(int code) {
    }

    default void onBackgroundsLoaded(List<RoomBglListBean> backgrounds) {
    }

    default void onLoadBackgroundsFailed(int code) {
    }

    default void onSetBackgroundFailed(int code) {
    }

    default void onSetBackgroundSuccess() {
    }

    default void onUploadBackgroundFailed(int code) {
    }

    default void onUploadBackgroundSuccess() {
    }
}
