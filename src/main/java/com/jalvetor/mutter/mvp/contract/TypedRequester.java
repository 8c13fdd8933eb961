/*
 * Contract that sends a request from an int type and string data, reporting to an observer.
 */
package com.jalvetor.mutter.mvp.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;

public interface TypedRequester {
    void request(int type, String data, BaseObserver listener);
}
