/*
 * Carries a room's rank, a wait time and the three-hour flag explained beside gteThree, all stored
 * exactly as set.
 */
package com.jalvetor.mutter.ui.room.bean;

public class RoomHourBean {

    private int gteThree; //=0表示未到3小时；1=表示到达3小时并，此时等待时间显示倒计时
    private int roomRank;
    /**
     * Nothing here ties waitTime to gteThree, and its unit is not fixed by this class.
     */
    private long waitTime;

    public int getGteThree() {
        return gteThree;
    }

    public int getRoomRank() {
        return roomRank;
    }

    public long getWaitTime() {
        return waitTime;
    }

    public void setGteThree(int gteThree) {
        this.gteThree = gteThree;
    }

    public void setRoomRank(int roomRank) {
        this.roomRank = roomRank;
    }

    public void setWaitTime(long waitTime) {
        this.waitTime = waitTime;
    }
}
