/*
 * Forwards a room event as three ints with an observer.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;

public interface RoomEventApi {

    void onRoomEvent(int type, int index, int key, BaseObserver<Object> o);
}
