package com.jalvetor.mutter.ui.room.model;

import com.jalvetor.mutter.contract.RoomEventApi;
import com.jalvetor.mutter.net.observer.BaseObserver;

/**
 * No-op RoomEventApi: the observer is never called, so callers waiting on it get no result.
 */
public class EmptyRoomEventModel implements RoomEventApi {
    @Override
    public void onRoomEvent(int type, int index, int key, BaseObserver<Object> o) {
    }
}
