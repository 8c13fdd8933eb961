/*
 * A Serializable data holder, with its nested room type Serializable too, so the whole object can
 * be written with Java serialization. It only stores what its setters receive.
 */
package com.jalvetor.mutter.ui.home.bean;

import java.io.Serializable;

/**
 * A user shown in friend finding, and the room the user is in, if any.
 */
public class FindFriendBean implements Serializable {

    private int uid;
    private boolean inRoom;
    /**
     * inRoom and currentRoomInfo are separate fields that nothing here keeps in agreement;
     * currentRoomInfo is null until it is set.
     */
    private CurrentRoomInfo currentRoomInfo;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public boolean isInRoom() {
        return inRoom;
    }

    public void setInRoom(boolean inRoom) {
        this.inRoom = inRoom;
    }

    public CurrentRoomInfo getCurrentRoomInfo() {
        return currentRoomInfo;
    }

    public void setCurrentRoomInfo(CurrentRoomInfo currentRoomInfo) {
        this.currentRoomInfo = currentRoomInfo;
    }

    public static class CurrentRoomInfo implements Serializable {
        private int roomNo;
        private int roomType;

        public int getRoomNo() {
            return roomNo;
        }

        public void setRoomNo(int roomNo) {
            this.roomNo = roomNo;
        }

        public int getRoomType() {
            return roomType;
        }

        public void setRoomType(int roomType) {
            this.roomType = roomType;
        }
    }
}
