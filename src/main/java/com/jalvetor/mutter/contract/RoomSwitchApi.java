/*
 * Sets whether messages are closed for a given room and room type.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;

public interface RoomSwitchApi {

    void setRoomSwitch(int roomId, int roomType, boolean closeMessage, BaseObserver o);
}
