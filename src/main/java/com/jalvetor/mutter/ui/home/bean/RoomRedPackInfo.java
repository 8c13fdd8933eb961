package com.jalvetor.mutter.ui.home.bean;

/**
 * A red pack thrown in a room: who threw it, its state and timing, and whether this user may
 * still open it. Arrives as a room or system IM message.
 */
public class RoomRedPackInfo {

    public int id;
    public int roomId;
    public String roomName;
    public String userName;
    public String avatar;
    /** Red packs left in the room. */
    public int redPackNum;
    /** State of the pack; 8 is the system broadcast of a pack thrown elsewhere. */
    public int status;
    /** 1 while this user can still open the pack. */
    public int userOpenStatus;
    public long startTime;
    public long currentTime;
    /** Set when the pack arrived as a system message rather than in the room. */
    public boolean isSystemMsg;
    /** 1 a normal red pack (RoomRedOpenDialog), 2 a rocket red pack (RoomRocketRedOpenDialog). */
    public int redPackType;

    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getUserName() {
        return userName;
    }
}
