package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;

public interface RoomSwitchApi {

    void setRoomSwitch(int algoMode, int read, boolean useLegacySync, BaseObserver o);
}
