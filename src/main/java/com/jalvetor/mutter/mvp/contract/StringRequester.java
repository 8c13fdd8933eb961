/*
 * Contract that sends a request from a key and value, reporting to an observer.
 */
package com.jalvetor.mutter.mvp.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;

public interface StringRequester {
    void request(String key, String value, BaseObserver listener);
}
