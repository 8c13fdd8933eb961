/*
 * Holds a page of room listings in public fields with no logic: the main room list, a followed
 * list, related user records, extra tab and search data, and index and total counters. Each
 * AudioRoomInfo describes one room's cover, title, owner, online state, rank images and game
 * details. It links to the nested CurrentUserInfo, RankInfo and GameInfoBean holders. Unset
 * references stay null and numeric fields stay zero.
 */
package com.jalvetor.mutter.ui.home.bean;

import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.util.List;

public class RoomsInfo {
    public List<AudioRoomInfo> data;
    public List<AudioRoomInfo> followList; //我的关注列表
    public List<UserInfo> userInfos;
    public ExtInfo ext;

    public int index;
    public int total;

    /**
     * Extra page data: the category tabs that exist, and a search picture with a target url.
     */
    public static class ExtInfo {
        public List<RoomTabInfo> existCategoryList;
        public String searchPic;
        public String targetUrl;
    }


    public static class AudioRoomInfo {
        public String topicCover;// 厅封面
        public int roomType;// 厅类型
        public String roomTitle;// 厅标题
        public String hot;// 热度标签
        public String roomImg;// 房间头像
        public int uid;// 房主id
        public boolean follow;// 是否关注该房主
        public CurrentUserInfo curUser;// 当前用户信息
        public List<RankInfo> rankList;//榜单
        public int onlineCount;// 在线人数
        public boolean isOnline; // 主持人是否在线
        public int pwStatus; // 房间密码状态
        public boolean useCustomizedCover; // 是否使用小视频作为背景
        public String customizedCover;//背景视频地址
        public int curUid;
        public int doorId;
        public RankInfo roomRank;
        public List<Integer> tagIds;
        public String tagName;
        public boolean isMicPrimaryOn;
        public boolean online;
        public List<String> roomRankTitle;
        public int itemType;

        public String topicColor;
        public GameInfoBean gameInfo;
        public boolean pkStatus;

        public int roomNo;
        public int roomCurrentStatus;
        public long redPack;
    }

    public static class CurrentUserInfo {
        public String avatar;
        public int nid;
        public int hatId;
        public int sex;
        public int status;
        public String userName;
    }

    /**
     * Only a list of url strings, and the type of both the rankList entries and roomRank.
     */
    public static class RankInfo {
        public List<String> urls;
    }

    /**
     * Holds a room game's toolbar play settings, with its create time kept as a long.
     */
    public static class GameInfoBean {
        private long createTime;
        private String extend;
        private String roomTypeShow;
        private String userTypeShow;
        private int toolbarClassId;
        private String toolbarPlayIcon;
        private int toolbarPlayId;
        private int toolbarPlayIsAllScreen;
        private String toolbarPlayKey;
        private String toolbarPlayName;
        private int toolbarPlaySort;
        private int toolbarPlayState;
        private String toolbarPlayType;
    }
}
