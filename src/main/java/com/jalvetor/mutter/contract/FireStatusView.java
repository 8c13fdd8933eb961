package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.core.BaseView;

public interface FireStatusView extends BaseView {

    /**
     * The state is given as an int.
     */
    void onFireState(int state);
    void onFireStart();
}
