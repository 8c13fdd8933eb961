package com.jalvetor.mutter.mvp.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;

/**
 * Requests the friend integral state for a type, or draws goods for a message id; both results
 * go to an observer.
 */
public interface UserDataSource {
    void getFriendIntegralState(int type, BaseObserver listener);

    void drawGoods(String imMessageId, BaseObserver listener);
}
