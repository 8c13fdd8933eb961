package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.core.BaseView;

public interface MicBackgroundView extends BaseView {
    /**
     * index picks the mic seat whose background changes.
     */
    void clearBackground(int index);
    void showBackground(int index);
    void showLoading();
    void hideLoading();
}
