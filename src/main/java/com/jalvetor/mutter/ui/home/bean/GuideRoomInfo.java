/*
 * A plain data holder for a recommended room. The owner's name and picture sit on the outer object
 * and the room's details in the nested Room, which is null until setRoomInfo is called. Getters
 * return fields as stored, with no defaults or checks.
 */
package com.jalvetor.mutter.ui.home.bean;

/**
 * A room recommended to a new user: its owner and the room itself.
 */
public class GuideRoomInfo {

    private String userName;
    private String userPic;
    private Room roomInfo;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public Room getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(Room roomInfo) {
        this.roomInfo = roomInfo;
    }

    /**
     * A static nested class, so a Room can be created and filled without an outer GuideRoomInfo.
     */
    public static class Room {
        private int roomNo;
        private int roomType;
        private String roomTitle;
        private String tagName;
        /**
         * Kept as a string; no parsing happens in this class.
         */
        private String topicColor;
        private String topicCover;
        /**
         * Only a flag: nothing here chooses between customizedCover and topicCover, so callers
         * decide which cover to show.
         */
        private boolean useCustomizedCover;
        private String customizedCover;
        /**
         * An int count, 0 when never set.
         */
        private int onlineCount;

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

        public String getRoomTitle() {
            return roomTitle;
        }

        public void setRoomTitle(String roomTitle) {
            this.roomTitle = roomTitle;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public String getTopicColor() {
            return topicColor;
        }

        public void setTopicColor(String topicColor) {
            this.topicColor = topicColor;
        }

        public String getTopicCover() {
            return topicCover;
        }

        public void setTopicCover(String topicCover) {
            this.topicCover = topicCover;
        }

        public boolean getUseCustomizedCover() {
            return useCustomizedCover;
        }

        public void setUseCustomizedCover(boolean useCustomizedCover) {
            this.useCustomizedCover = useCustomizedCover;
        }

        public String getCustomizedCover() {
            return customizedCover;
        }

        public void setCustomizedCover(String customizedCover) {
            this.customizedCover = customizedCover;
        }

        public int getOnlineCount() {
            return onlineCount;
        }

        public void setOnlineCount(int onlineCount) {
            this.onlineCount = onlineCount;
        }
    }
}
