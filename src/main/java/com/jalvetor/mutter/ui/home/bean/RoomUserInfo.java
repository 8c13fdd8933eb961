/*
 * Holds one ranked user entry and a list of such entries, both of the nested RankUserInfo type.
 * RankUserInfo bundles a user's id, name, image and score with the room they are tied to, plus
 * flags for follow state and whether that room is online. Every member is a plain accessor with no
 * checks, so the single entry and the list stay null until set.
 */
package com.jalvetor.mutter.ui.home.bean;

import java.util.List;

public class RoomUserInfo {
    /**
     * Package-private rather than private, so code in the same package can read it directly as
     * well as through the accessors.
     */
    RankUserInfo rankInfo;
    List<RankUserInfo> rankInfoList;

    public RankUserInfo getRankInfo() {
        return rankInfo;
    }

    public List<RankUserInfo> getRankInfoList() {
        return rankInfoList;
    }

    public void setRankInfo(RankUserInfo rankInfo) {
        this.rankInfo = rankInfo;
    }

    public void setRankInfoList(List<RankUserInfo> rankInfoList) {
        this.rankInfoList = rankInfoList;
    }

    public static class RankUserInfo {
        private boolean hasFollow;
        private int hatId;
        private String img;
        private boolean roomOnline;
        private String name;
        private int roomId;
        private int roomType;
        private int score;
        private int userId;

        public boolean isHasFollow() {
            return hasFollow;
        }

        public void setHasFollow(boolean hasFollow) {
            this.hasFollow = hasFollow;
        }

        public int getHatId() {
            return hatId;
        }

        public void setHatId(int hatId) {
            this.hatId = hatId;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        /**
         * This accessor pair reads and writes the roomOnline field, even though its names carry an
         * extra Is.
         */
        public boolean isIsRoomOnline() {
            return roomOnline;
        }

        public void setIsRoomOnline(boolean roomOnline) {
            this.roomOnline = roomOnline;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getRoomId() {
            return roomId;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public int getRoomType() {
            return roomType;
        }

        public void setRoomType(int roomType) {
            this.roomType = roomType;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
