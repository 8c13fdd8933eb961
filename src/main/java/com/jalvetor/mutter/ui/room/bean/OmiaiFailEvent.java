/*
 * Carries a room id and a failure reason, starting at 0 and an empty string, so the reason is not
 * null unless set to null.
 */
package com.jalvetor.mutter.ui.room.bean;

public class OmiaiFailEvent {

    int roomId = 0;
    String failReason = "";

    public String getFailReason() {
        return failReason;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }
}
