package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;

public interface RoomMessageApi {

    /**
     * The send result comes back through the callback as an untyped Object.
     */
    void sendMessage(String param1, int param2, String param3, String param4, int param5, int param6, BaseObserver<Object> callback);
}
