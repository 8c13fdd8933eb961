/*
 * Holds a red-pack count and a room id as two int fields with plain getters and setters. Both
 * default to zero until set.
 */
package com.jalvetor.mutter.ui.home.bean;

public class RoomRedPackNumInfo {
    private int redPackNum;
    private int roomId;

    public int getRedPackNum() {
        return redPackNum;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRedPackNum(int redPackNum) {
        this.redPackNum = redPackNum;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }
}
