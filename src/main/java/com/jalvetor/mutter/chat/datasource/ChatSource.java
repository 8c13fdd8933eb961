package com.jalvetor.mutter.chat.datasource;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.api.MessageApi;
import com.jalvetor.mutter.mvp.contract.UserDataSource;

/**
 * Routes id lookups to getFriendIntegralState and name lookups to drawGoods; the interface method
 * names do not describe these calls.
 */
public class ChatSource implements UserDataSource {
    @Override
    public void fetchById(int id, BaseObserver observer) {
        MessageApi.getFriendIntegralState(id, observer);
    }

    @Override
    public void fetchByName(String name, BaseObserver observer) {
        MessageApi.drawGoods(name, observer);
    }
}
