package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;

public interface RoomOpApi {
    void closeRoom(int param1, BaseObserver<Object> param3);

    void kickUser(int unuse, long userId, BaseObserver<Object> o);

    void muteUser(int uid, BaseObserver<Object> o);
}
