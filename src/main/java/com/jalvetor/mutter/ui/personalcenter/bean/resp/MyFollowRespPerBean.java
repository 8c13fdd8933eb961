/*
 * Holds a follow list response: a time value and a list of room entries, each of which can be
 * turned into a Room. RoomShowInfoBean stores room and owner fields as given, and toRoomInfo
 * builds a fresh Room from them for code that works with Room. No field is checked or defaulted
 * beyond Java's own defaults.
 */
package com.jalvetor.mutter.ui.personalcenter.bean.resp;

import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Room;

import java.util.List;

public class MyFollowRespPerBean {

    /**
     * Boxed Long, so getTime returns null when no value was set, and unboxing that into a long
     * throws NullPointerException.
     */
    private Long time;
    /**
     * Null until set; getFollowList hands back the stored list itself, so changes made through it
     * show up here.
     */
    private List<RoomShowInfoBean> followList;






    public List<RoomShowInfoBean> getFollowList() {
        return followList;
    }

    public Long getTime() {
        return time;
    }

    public void setFollowList(List<RoomShowInfoBean> followList) {
        this.followList = followList;
    }

    public void setTime(Long time) {
        this.time = time;
    }


    /**
     * Inner class, not static, so each instance is tied to an enclosing MyFollowRespPerBean and
     * plain code needs one to create it, as in outer.new RoomShowInfoBean().
     */
    public class RoomShowInfoBean {

        private int curUid;
        private UserInfo curUser;
        private boolean online;
        private int onlineCount;
        private int pwStatus;
        private String roomImg;
        private int roomNo;
        private int roomOrder;
        private String roomTitle;
        private int roomType;
        private List<Integer> tagIds;
        private int uid;

        public int getCurUid() {
            return curUid;
        }

        public UserInfo getCurUser() {
            return curUser;
        }

        public int getOnlineCount() {
            return onlineCount;
        }

        public int getPwStatus() {
            return pwStatus;
        }

        public String getRoomImg() {
            return roomImg;
        }

        public int getRoomNo() {
            return roomNo;
        }

        public int getRoomOrder() {
            return roomOrder;
        }

        public String getRoomTitle() {
            return roomTitle;
        }

        public int getRoomType() {
            return roomType;
        }

        public List<Integer> getTagIds() {
            return tagIds;
        }

        public int getUid() {
            return uid;
        }

        public boolean isOnline() {
            return online;
        }

        public void setCurUid(int curUid) {
            this.curUid = curUid;
        }

        public void setCurUser(UserInfo curUser) {
            this.curUser = curUser;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }

        public void setOnlineCount(int onlineCount) {
            this.onlineCount = onlineCount;
        }

        public void setPwStatus(int pwStatus) {
            this.pwStatus = pwStatus;
        }

        public void setRoomImg(String roomImg) {
            this.roomImg = roomImg;
        }

        public void setRoomNo(int roomNo) {
            this.roomNo = roomNo;
        }

        public void setRoomOrder(int roomOrder) {
            this.roomOrder = roomOrder;
        }

        public void setRoomTitle(String roomTitle) {
            this.roomTitle = roomTitle;
        }

        public void setRoomType(int roomType) {
            this.roomType = roomType;
        }

        public void setTagIds(List<Integer> tagIds) {
            this.tagIds = tagIds;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
        /**
         * Builds a new Room on each call by copying nine fields through Room's setters; curUid,
         * curUser and roomOrder are not carried over, so callers needing them must read this bean.
         */
        public Room toRoomInfo(){
            Room room = new Room();
            room.setRoomNo(roomNo);
            room.setRoomType(roomType);
            room.setOnline(online);
            room.setOnlineCount(onlineCount);
            room.setPwStatus(pwStatus);
            room.setRoomTitle(roomTitle);
            room.setRoomImg(roomImg);
            room.setTagIds(tagIds);
            room.setUid(uid);

            return room;
        }

    }
}
