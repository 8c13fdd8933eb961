/*
 * Event pairing a UserInfo with a Room, both public fields set by the constructor.
 */
package com.jalvetor.mutter.event;

import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Room;

/**
 * 房间用户事件
 */
public class RoomUserEvent {
    public UserInfo user;
    public Room room;

    public RoomUserEvent(UserInfo user, Room room) {
        this.user = user;
        this.room = room;
    }

}
