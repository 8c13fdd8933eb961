package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;

public interface RoomControlApi {
    /**
     * All four calls take three ints and an untyped callback.
     */
    void closeMic(int param1, int param2, int param3, BaseObserver callback);
    void muteMic(int param1, int param2, int param3, BaseObserver callback);
    void openMic(int param1, int param2, int param3, BaseObserver callback);
    void unmuteMic(int param1, int param2, int param3, BaseObserver callback);
}
