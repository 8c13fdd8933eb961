/*
 * Carries a room id and a list of heartbeat value entries; the room id defaults to 0 and the list
 * stays null until set.
 */
package com.jalvetor.mutter.ui.room.bean;

import java.util.List;

public class HeartbeatValuesEvent {

    int roomId = 0;
    List<HeartBeatValueBean> heartBeatValues;

    public List<HeartBeatValueBean> getHeartbeatValues() {
        return heartBeatValues;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setHeartbeatValues(List<HeartBeatValueBean> heartBeatValues) {
        this.heartBeatValues = heartBeatValues;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }
}
