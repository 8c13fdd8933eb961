/*
 * View for mic lock, mic change, reload, error and loading state; every method must be
 * implemented.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.core.BaseView;

public interface RoomMicStatusView extends BaseView {

    void onMicLocked(int index);
    void onReload();
    void showError(int code);
    void onMicChanged(int index);
    void showLoading();
    void hideLoading();
}
