/*
 * Carries an operation type, room id, room type, a TeamInfo object and a list of team user ids.
 * The three ints start at 0 and the object and list start null. The accessors store and return
 * values as given, so the list a reader gets is the same list a caller set.
 */
package com.jalvetor.mutter.ui.room.bean;

import java.util.List;

public class ReferenceTeamInfoEvent {

    int operationType = 0;
    int roomId = 0;
    int roomType = 0;
    TeamInfo teamInfo;
    List<Integer> teamUserIds;

    public int getOperationType() {
        return operationType;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getRoomType() {
        return roomType;
    }

    public TeamInfo getTeamInfo() {
        return teamInfo;
    }

    public List<Integer> getTeamUserIds() {
        return teamUserIds;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setTeamInfo(TeamInfo teamInfo) {
        this.teamInfo = teamInfo;
    }

    public void setTeamUserIds(List<Integer> teamUserIds) {
        this.teamUserIds = teamUserIds;
    }
}
