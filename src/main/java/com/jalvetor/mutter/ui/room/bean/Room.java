/*
 * Serializable model of one room: its number, type, owner and users, counters, password state,
 * covers and background, topic, tags and mic seat list. Identity rests on roomNo alone: hashCode
 * returns it and equals compares hash codes for any Room, so two rooms with the same number are
 * equal whatever their other fields hold. The room type constants name ten int codes for roomType,
 * which the setter does not check. getRoomVest is the only getter that replaces null, returning an
 * empty string; all others return fields as stored.
 */
package com.jalvetor.mutter.ui.room.bean;

import androidx.annotation.Nullable;

import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 房间
 */
public class Room implements Serializable {
    /**
     * ROOM_LOCK and ROOM_TYPE_TEXT both have the value 1, so a stored 1 means different things
     * depending on which field holds it.
     */
    public static final int ROOM_LOCK = 1;
    /**
     * 房间类型
     */
    public static final int ROOM_TYPE_TEXT = 1;
    /**
     * The type codes run from 1 through 10 without gaps, so a range check of 1 to 10 covers every
     * named type.
     */
    public static final int ROOM_TYPE_1V1 = 2;
    public static final int ROOM_TYPE_6MICS = 3;
    public static final int ROOM_TYPE_10MICS = 4;
    public static final int ROOM_TYPE_9MICS = 5;
    public static final int ROOM_TYPE_RADIO = 6;
    /**
     * The three cooperative combat codes are the distinct values 7, 8 and 9, so a test for only
     * one of them misses the other two.
     */
    public static final int ROOM_TYPE_COOPERRATIVE_COMBAT = 7;
    public static final int ROOM_TYPE_COOPERRATIVE_COMBAT_01 = 8;
    public static final int ROOM_TYPE_COOPERRATIVE_COMBAT_02 = 9;
    public static final int ROOM_TYPE_OMIAI = 10;

    /**
     * A fixed serial version keeps serialized rooms readable as long as the field layout stays
     * compatible; changing it makes data serialized under the old value fail to load.
     */
    private static final long serialVersionUID = -7060210544600464481L;
    /**
     * 管理数量
     */
    private int adminCount;
    /** 房间头像 */
    private String avatar;
    /**
     * Public flags with no accessors; callers set them directly, they start false and they are
     * serialized with the room.
     */
    public boolean isShowUserWelcome;
    public boolean isShowUserJoin;
    private boolean closeMessage;

    /**
     * curUid and curUser are separate from uid and user; getOwner and setOwner read and write
     * curUser, not user.
     */
    private int curUid;
    /** 房间拥有者 */
    private UserInfo curUser;
    /** 当前浏览的用户数 */
    private int currentSurfing;

    /**
     * 自定义房间名称封面
     */
    private String customizedCover;

    //门禁
    private int doorId;

    /**
     * fire is a boolean while showFireIndex is a string; each is set on its own, and neither is
     * derived from the other.
     */
    private boolean fire;
    /** 是否关注 */
    private boolean follow;
    /** 热度 */
    private int hot;
    private boolean inUser;
    /**
     * mikeNum and mikeType are stored apart from roomMikeInfos, and nothing here keeps the count
     * in step with the list size.
     */
    private int mikeNum;
    /** 麦位类型 */
    private int mikeType;
    private String music;
    private int nid;
    /** 是否在线 */
    private boolean online;
    /**
     * onlineCount is separate from currentSurfing and online; each is set on its own rather than
     * computed from the others.
     */
    private int onlineCount;

    /**
     * 密码状态
     */
    private int pwStatus;
    private String roomBg;
    private String roomDesc;
    /**
     * 房间对抗模式
     */
    private int roomExterPK;
    /**
     * roomFollowCount is a count kept apart from the follow flag; setFollow does not change it.
     */
    private int roomFollowCount;
    private String roomImg;
    private int roomNo;
    /**
     * 房间玩法介绍
     */
    private String roomPlayInfo;

    /**
     * 房间密码
     */
    private String roomPw;
    private String roomTitle;
    /**
     * The ROOM_TYPE constants name values for roomType, but setRoomType stores any int; roomTypeId
     * is a separate int with no link to it here.
     */
    private int roomType;
    private int roomTypeId;
    /**
     * Stored and returned as given, so the list a caller passes in is the one other readers see,
     * and it is null until set.
     */
    private List<Integer> tagIds; //房间标签

    /**
     * May hold null, but getRoomVest turns null into an empty string.
     */
    private String roomVest;
    private String showFireIndex;
    private int subscribeStatus;

    private String tagName;
    private boolean talk;
    /**
     * 正在使用的话题颜色
     */
    private String topicColor;
    /** 话题封面 */
    private String topicCover;
    private String topicExt;
    /**
     * 正在使用的话题id
     */
    private int topicId;

    /**
     * 正在使用的话题名称
     */
    private String topicName;
    /**
     * 正在使用的话题类型
     */
    private int topicType;

    /**
     * uid is separate from curUid; getUid and setUid use only this field.
     */
    private int uid;
    /**
     * useCustomizedCover and useCustomizedCoverSwitch are two independent flags; neither setter
     * changes the other flag or customizedCover.
     */
    private boolean useCustomizedCover;

    private boolean useCustomizedCoverSwitch;

    private UserInfo user;

    private String userName;
    private int watchType;
    /**
     * Null until set; its entries are instances of the inner seat-info class at the end of this
     * class.
     */
    private List<RoomMicrophoneInfoBean> roomMikeInfos;

    /**
     * Two Room objects are equal when their roomNo values match, because hashCode returns roomNo;
     * e.g. two rooms numbered 1001 with different titles compare equal. For null or a non-Room
     * argument it falls back to Object.equals, which compares identity and so returns false.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof Room) {
            return hashCode() == obj.hashCode();
        }
        return super.equals(obj);
    }

    public int getAdminCount() {
        return adminCount;
    }


    public String getAvatar() {
        return this.avatar;
    }

    public int getCurUid() {
        return curUid;
    }

    public int getCurrentSurfing() {
        return currentSurfing;
    }

    /**
     * 获取自定义房间名称封面
     */
    public String getCustomizedCover() {
        return customizedCover;
    }

    public int getDoorId() {
        return doorId;
    }

    public int getHot() {
        return hot;
    }

    public int getMikeNum() {
        return mikeNum;
    }

    public int getMikeType() {
        return mikeType;
    }

    public String getMusic() {
        return music;
    }

    public int getNid() {
        return nid;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    /**
     * Returns curUser, which setOwner writes; getUser returns the separate user field.
     */
    public UserInfo getOwner() {
        return curUser;
    }

    public int getPwStatus() {
        return pwStatus;
    }

    public String getRoomBg() {
        return roomBg;
    }

    public String getRoomDesc() {
        return roomDesc;
    }

    public int getRoomExterPK() {
        return roomExterPK;
    }

    public int getRoomFollowCount() {
        return roomFollowCount;
    }


    public String getRoomImg() {
        return roomImg;
    }

    /**
     * Returns the stored list itself, or null when it was not set.
     */
    public List<RoomMicrophoneInfoBean> getRoomMikeInfos() {
        return roomMikeInfos;
    }

    public int getRoomNo() {
        return roomNo;
    }

    public String getRoomPlayInfo() {
        return roomPlayInfo;
    }

    public String getRoomPw() {
        return roomPw;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public int getRoomType() {
        return roomType;
    }

    public int getRoomTypeId() {
        return roomTypeId;
    }

    /**
     * Never returns null: an unset or null vest reads as an empty string, so callers can call
     * string methods on the result directly.
     */
    public String getRoomVest() {
        return roomVest == null ? "" : roomVest;
    }

    public String getShowFireIndex() {
        return showFireIndex;
    }

    public int getSubscribeStatus() {
        return subscribeStatus;
    }

    public List<Integer> getTagIds() {
        return tagIds;
    }

    public String getTagName() {
        return tagName;
    }

    public String getTopicColor() {
        return topicColor;
    }

    public String getTopicCover() {
        return topicCover;
    }

    public String getTopicExt() {
        return topicExt;
    }

    public int getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public int getTopicType() {
        return topicType;
    }

    public int getUid() {
        return uid;
    }

    public UserInfo getUser() {
        return user;
    }

    public String getUserName() {
        return userName;
    }

    public int getWatchType() {
        return watchType;
    }

    /**
     * Returns roomNo directly, so a Room stored in a HashSet or used as a HashMap key must keep
     * its roomNo unchanged while stored, or lookups will miss it.
     */
    @Override
    public int hashCode() {
        return roomNo;
    }

    public boolean isCloseMessage() {
        return closeMessage;
    }

    public boolean isFire() {
        return fire;
    }

    public boolean isFollow() {
        return follow;
    }

    public boolean isInUser() {
        return inUser;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isTalk() {
        return talk;
    }

    public boolean isUseCustomizedCover() {
        return useCustomizedCover;
    }

    public boolean isUseCustomizedCoverSwitch() {
        return useCustomizedCoverSwitch;
    }

    public void setAdminCount(int adminCount) {
        this.adminCount = adminCount;
    }


    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCloseMessage(boolean closeMessage) {
        this.closeMessage = closeMessage;
    }

    public void setCurUid(int curUid) {
        this.curUid = curUid;
    }

    public void setCurrentSurfing(int currentSurfing) {
        this.currentSurfing = currentSurfing;
    }

    /**
     * 设置自定义的房间封面
     */
    public void setCustomizedCover(String customizedCover) {
        this.customizedCover = customizedCover;
    }


    public void setDoorId(int doorId) {
        this.doorId = doorId;
    }


    public void setFire(boolean fire) {
        this.fire = fire;
    }


    public void setFollow(boolean follow) {
        this.follow = follow;
    }


    public void setHot(int hot) {
        this.hot = hot;
    }


    public void setInUser(boolean inUser) {
        this.inUser = inUser;
    }


    public void setMikeNum(int mikeNum) {
        this.mikeNum = mikeNum;
    }


    public void setMikeType(int mikeType) {
        this.mikeType = mikeType;
    }


    public void setMusic(String music) {
        this.music = music;
    }


    public void setNid(int nid) {
        this.nid = nid;
    }


    public void setOnline(boolean online) {
        this.online = online;
    }


    public void setOnlineCount(int onlineCount) {
        this.onlineCount = onlineCount;
    }


    public void setOwner(UserInfo curUser) {
        this.curUser = curUser;
    }



    public void setPwStatus(int pwStatus) {
        this.pwStatus = pwStatus;
    }

    public void setRoomBg(String roomBg) {
        this.roomBg = roomBg;
    }


    public void setRoomDesc(String roomDesc) {
        this.roomDesc = roomDesc;
    }

    public void setRoomExterPK(int roomExterPK) {
        this.roomExterPK = roomExterPK;
    }


    public void setRoomFollowCount(int roomFollowCount) {
        this.roomFollowCount = roomFollowCount;
    }


    public void setRoomImg(String roomImg) {
        this.roomImg = roomImg;
    }


    /**
     * Changing roomNo also changes the result of hashCode and equals for this room.
     */
    public void setRoomNo(int roomNo) {
        this.roomNo = roomNo;
    }

    public void setRoomPlayInfo(String roomPlayInfo) {
        this.roomPlayInfo = roomPlayInfo;
    }

    /**
     * Stores the password string as given, with no check against pwStatus; the two are set
     * separately.
     */
    public void setRoomPw(String roomPw) {
        this.roomPw = roomPw;
    }


    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }


    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setRoomTypeId(int roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    public void setRoomVest(String roomVest) {
        this.roomVest = roomVest;
    }


    public void setShowFireIndex(String showFireIndex) {
        this.showFireIndex = showFireIndex;
    }


    public void setSubscribeStatus(int subscribeStatus) {
        this.subscribeStatus = subscribeStatus;
    }

    public void setTagIds(List<Integer> tagIds) {
        this.tagIds = tagIds;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setTalk(boolean talk) {
        this.talk = talk;
    }

    public void setTopicColor(String topicColor) {
        this.topicColor = topicColor;
    }

    public void setTopicCover(String topicCover) {
        this.topicCover = topicCover;
    }

    public void setTopicExt(String topicExt) {
        this.topicExt = topicExt;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUseCustomizedCover(boolean useCustomizedCover) {
        this.useCustomizedCover = useCustomizedCover;
    }

    public void setUseCustomizedCoverSwitch(boolean useCustomizedCoverSwitch) {
        this.useCustomizedCoverSwitch = useCustomizedCoverSwitch;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }


    public void setUserName(String userName) {
        this.userName = userName;
    }


    public void setWatchType(int watchType) {
        this.watchType = watchType;
    }


    /**
     * A non-static inner class, so each instance holds a reference to an enclosing Room and cannot
     * be created without one, and serializing an instance also serializes that Room.
     */
    public class RoomMicrophoneInfoBean implements Serializable {
        public String mikeImg;
        public String mikeName;
        /**
         * The index is stored as given; nothing here bounds it or ties it to mikeNum.
         */
        public int mikeIndex;
    }
}
