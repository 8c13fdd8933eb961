package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.core.BaseView;

public interface FireActionView extends BaseView {
    /**
     * Start and end each carry the same int type.
     */
    void onActionEnd(int type);
    void onActionStart(int type);
}
