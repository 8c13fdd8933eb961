package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;

public interface RoomEventApi {
    /**
     * The event result comes back as an untyped Object.
     */
    void reportEvent(int param1, int param2, int param3, BaseObserver<Object> callback);
}
