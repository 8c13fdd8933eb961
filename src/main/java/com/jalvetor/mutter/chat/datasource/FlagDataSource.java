/*
 * Loads the risk-tips result from MessageApi for any DataLoader caller, passing the callback
 * through untouched.
 */
package com.jalvetor.mutter.chat.datasource;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.api.MessageApi;
import com.jalvetor.mutter.mvp.contract.DataLoader;

public class FlagDataSource implements DataLoader {
    @Override
    public void load(BaseObserver callback) {
        MessageApi.getRiskTips(callback);
    }
}
