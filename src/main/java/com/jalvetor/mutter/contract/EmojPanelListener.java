package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.core.BaseView;

public interface EmojPanelListener extends BaseView {
    void onPanelOpened();
    /**
     * page is reported together with total so the view can show its place, for example page 2 of
     * 5.
     */
    void onPageChanged(int page, int total);
    void onSendClicked();
    void onEmojRefresh();
    void onPanelClosed();
}
