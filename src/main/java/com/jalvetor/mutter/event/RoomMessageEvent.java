/*
 * Event wrapping a RoomMessage; the field is package-private, so other packages read it through
 * getMessage.
 */
package com.jalvetor.mutter.event;

import com.jalvetor.mutter.ui.room.bean.RoomMessage;

public class RoomMessageEvent {

    RoomMessage message;

    public RoomMessageEvent(RoomMessage message){
        this.message=message;
    }

    public RoomMessage getMessage() {
        return message;
    }
}
