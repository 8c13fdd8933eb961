package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;

public interface RoomMicApi {
    /**
     * The mic list comes through an untyped callback.
     */
    void fetchMicList(int param1, BaseObserver callback);
    void takeMic(int param1, int param2, BaseObserver callback);
    void leaveMic(int param1, int param2, BaseObserver callback);
}
