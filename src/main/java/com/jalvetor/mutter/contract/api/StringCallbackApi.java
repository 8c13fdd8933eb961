package com.jalvetor.mutter.contract.api;

import com.jalvetor.mutter.net.observer.BaseObserver;

/**
 * Adds a user to the block list on the server; the observer is a raw type.
 */
public interface StringCallbackApi {

    void addToBlacklist(String uid, BaseObserver baseObserver);

}
