package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;

public interface RoomSwitchApi {
    /**
     * The result is reported through an untyped callback.
     */
    void switchMic(int param1, int param2, boolean param3, BaseObserver callback);
}
