/*
 * Seat view covering empty, error, loading and refresh states, plus removal, state and selection
 * per index.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.core.BaseView;

public interface RoomSeatView extends BaseView {

    void showEmpty();
    void showError(int code);
    void showLoading();
    void hideLoading();
    void onRefresh();
    void onMicRemoved(int index);
    void showMicState(int index);
    void onMicSelected(int index);
}
