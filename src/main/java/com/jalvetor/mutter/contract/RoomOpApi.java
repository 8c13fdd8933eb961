package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;

public interface RoomOpApi {
    /**
     * Only extendRoom takes a long value alongside the room number.
     */
    void extendRoom(int param1, long param2, BaseObserver<Object> callback);
    void closeRoom(int param1, BaseObserver<Object> param3);
    void reopenRoom(int param1, BaseObserver<Object> param3);
}
