/*
 * Shows a mic's state by index, an empty state, or loading.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.core.BaseView;

public interface RoomMicView extends BaseView {
    void showMicState(int index, int state);
    void showEmpty();
    void showLoading();
    void hideLoading();
}
