/*
 * Routes the two UserDataSource calls straight to MessageApi, passing the id or name and the
 * caller's observer on unchanged; it holds no state.
 */
package com.jalvetor.mutter.chat.datasource;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.api.MessageApi;
import com.jalvetor.mutter.mvp.contract.UserDataSource;

public class ChatSource implements UserDataSource {
    @Override
    public void getFriendIntegralState(int id, BaseObserver observer) {
        MessageApi.getFriendIntegralState(id, observer);
    }

    @Override
    public void drawGoods(String name, BaseObserver observer) {
        MessageApi.drawGoods(name, observer);
    }
}
