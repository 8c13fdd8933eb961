/*
 * Subclass that adds nothing; construction is passed straight to RoomActionMessage.
 */
package com.jalvetor.mutter.manage.api.message.system;

import com.jalvetor.mutter.manage.api.message.room.RoomActionMessage;

public class SystemRoomActionMessage extends RoomActionMessage {

    public SystemRoomActionMessage(String jsonStr) {
        super(jsonStr);
    }

}
