/*
 * Models one friend relationship entry: the friend's uid and nested UserBean profile, status and
 * timestamps, scores, remarks, room details and an optional GoodsInfo. conversionBean builds an
 * entry from a ChatUserInfoBean, and clone makes a copy that shares the nested objects. The nested
 * comparators sort lists by pinYinIndex, by the profile's last login time or by integral.
 * UserBean.toUserInfo turns the nested profile into the app's UserInfo type. The pinyin comparator
 * needs pinYinIndex set on every entry, and the active-time comparator needs userInfo set on every
 * entry.
 */
package com.jalvetor.mutter.ui.cp.bean.resp;

import androidx.annotation.NonNull;

import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.talk.bean.ChatUserInfoBean;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Declares Cloneable, but clone() below builds a new instance through setters rather than calling
 * Object.clone.
 */
public class FriendRelationshipInfo implements Serializable, Cloneable {

    /**
     * A fixed value keeps entries serialized earlier readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 4273402151318321927L;
    /**
     * 是否邀请
     */
    private boolean isInvite;
    /**
     * 房间类型
     */
    private int roomType;
    /**
     * 是否在线
     */
    private boolean online;
    /**
     * 房间密码状态
     */
    private int passwordState;
    /**
     * 房间人数
     */
    private int onlineCount;
    /**
     * 房间名字
     */
    private String roomName;
    /**
     * 房间头像
     */
    private String roomImg;
    /**
     * 是否房主
     */
    private boolean master;
    /**
     * 房间号
     */
    private int roomNo;
    /**
     * conversionBean fills this with a System.currentTimeMillis() value. After changeFriendTime()
     * runs, it holds the elapsed milliseconds since that stamp instead.
     */
    private long friendTime;

    private String msg;
    /**
     * fromDesignation: 对象（好友）对自己的备注
     * toDesignation: 自己对对象的备注
     */
    private String fromDesignation;
    private String toDesignation;
    /**
     * clone() copies this reference, not the GoodsInfo object, so a copy and its source share one
     * GoodsInfo.
     */
    private GoodsInfo goodsInfo;

    /**
     * Stored as a primitive int but exposed as Integer through getIntegral and setIntegral.
     * CompareByCp sorts on it in descending order.
     */
    private int integral;
    private int playIntegral;
    /**
     * 用户UID
     */
    private int uid;
    /**
     * 个人信息
     */
    private UserBean userInfo;
    /**
     * 关系状态
     */
    private int friendStatus;
    /**
     * 字母
     */
    private String pinYinIndex;
    /**
     * 关系创建时间
     */
    private long createTime;
    /**
     * conversionBean fills this with the DTO's remarks.
     */
    private String tags;

    /**
     * This is separate from UserBean.freeGiftNum. conversionBean sets only the nested value, so
     * this field stays 0 on converted entries.
     */
    private int freeGiftNum;

    /**
     * Attaches a new UserBean before filling any field, so the returned entry always has a
     * non-null userInfo and passes the FriendListInfoBean filter.
     */
    public static FriendRelationshipInfo conversionBean(ChatUserInfoBean dto) {
        FriendRelationshipInfo friendRelationshipInfo = new FriendRelationshipInfo();
        UserBean userInfo = new UserBean();
        friendRelationshipInfo.setUserInfo(userInfo);

        // Both times are stamped with the current clock, so a converted entry counts as created
        // now, and changeFriendTime() later measures its age from this moment.
        friendRelationshipInfo.setCreateTime(System.currentTimeMillis());
        friendRelationshipInfo.setFriendTime(System.currentTimeMillis());
        // uid is written to both the entry and its profile, because the entry's setUid does not
        // reach into the UserBean. nid is converted the same way.
        friendRelationshipInfo.setUid(Integer.valueOf(dto.uid));
        userInfo.setUid(Integer.valueOf(dto.uid));
        userInfo.setUserName(dto.userName);
        userInfo.setLastLoginTime(dto.lastLoginTime);
        userInfo.setBirthday(dto.birthday);
        userInfo.setAvatar(dto.avatar);
        userInfo.setNid(Integer.valueOf(dto.nid));
        userInfo.setSex(dto.sex);
        userInfo.setCity(dto.city);
        // The DTO's hatId lands in UserBean.hatId through setHeadGearId.
        userInfo.setHeadGearId(dto.hatId);
        userInfo.setLogoffStatus(dto.logoffStatus);
        userInfo.setStatus(dto.status);
        userInfo.setOnlineHidden(dto.onlineHidden);
        userInfo.setOnlineInvisible(dto.onlineInvisible);
        userInfo.setRoomInvisible(dto.roomInvisible);
        userInfo.setGiftInvisible(dto.giftInvisible);
        // freeGiftNum goes only to the profile, not to the entry's own freeGiftNum.
        userInfo.setFreeGiftNum(dto.freeGiftNum);
        // Fields not set here keep their Java defaults of 0, false or null. These include the room
        // details, designations, msg, goodsInfo and pinYinIndex, plus the profile's supperAdmin,
        // online, userLevel, roleType and rankInvisibleId.
        friendRelationshipInfo.setIntegral(dto.integral);
        friendRelationshipInfo.setFriendStatus(dto.friendStatus);
        friendRelationshipInfo.setTags(dto.remarks);
        return friendRelationshipInfo;
    }

    /**
     * Replaces the stored stamp with now minus that stamp. Example: friendTime 1000 with the clock
     * at 61000 gives 60000. A second call would subtract that duration from the clock, so call it
     * only once per stamp.
     */
    public void changeFriendTime(){
        friendTime =System.currentTimeMillis() -friendTime;
    }


    public long getCreateTime() {
        return createTime;
    }

    public int getFreeGiftNum() {
        return freeGiftNum;
    }

    public int getFriendStatus() {
        return friendStatus;
    }

    public long getFriendTime() {
        return friendTime;
    }

    public String getFromDesignation() {
        return fromDesignation;
    }

    public GoodsInfo getGoodsInfo() {
        return goodsInfo;
    }

    /**
     * Boxes the int so CompareByCp can call compareTo on it. It never returns null.
     */
    public Integer getIntegral() {
        return integral;
    }

    public String getMsg() {
        return msg;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public int getPasswordState() {
        return passwordState;
    }

    public String getPinYinIndex() {
        return pinYinIndex;
    }

    public int getPlayIntegral() {
        return playIntegral;
    }

    public String getRoomImg() {
        return roomImg;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getRoomNo() {
        return roomNo;
    }

    public int getRoomType() {
        return roomType;
    }

    public String getTags() {
        return tags;
    }

    public String getToDesignation() {
        return toDesignation;
    }

    public int getUid() {
        return uid;
    }

    public UserBean getUserInfo() {
        return userInfo;
    }

    public boolean isInvite() {
        return isInvite;
    }

    public boolean isMaster() {
        return master;
    }

    public boolean isOnline() {
        return online;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFreeGiftNum(int freeGiftNum) {
        this.freeGiftNum = freeGiftNum;
    }

    public void setFriendStatus(int friendStatus) {
        this.friendStatus = friendStatus;
    }

    public void setFriendTime(long friendTime) {
        this.friendTime = friendTime;
    }

    public void setFromDesignation(String fromDesignation) {
        this.fromDesignation = fromDesignation;
    }

    public void setGoodsInfo(GoodsInfo goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    /**
     * Unboxes into the int field, so passing null throws NullPointerException.
     */
    public void setIntegral(Integer integral) {
        this.integral = integral;
    }

    public void setInvite(boolean invite) {
        isInvite = invite;
    }

    public void setMaster(boolean master) {
        this.master = master;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setOnlineCount(int onlineCount) {
        this.onlineCount = onlineCount;
    }

    public void setPasswordState(int passwordState) {
        this.passwordState = passwordState;
    }

    public void setPinYinIndex(String pinYinIndex) {
        this.pinYinIndex = pinYinIndex;
    }

    public void setPlayIntegral(int playIntegral) {
        this.playIntegral = playIntegral;
    }

    public void setRoomImg(String roomImg) {
        this.roomImg = roomImg;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomNo(int roomNo) {
        this.roomNo = roomNo;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setToDesignation(String toDesignation) {
        this.toDesignation = toDesignation;
    }

    /**
     * Sets only the entry's uid. The nested UserBean keeps its own uid, which conversionBean sets
     * separately.
     */
    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Stores the reference as given. FriendListInfoBean.getList drops entries where this is null,
     * and CompareByActiveTime reads it without a null check.
     */
    public void setUserInfo(UserBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * 用户信息
     */
    public static class UserBean implements Serializable {
        /**
         * A fixed value keeps serialized profiles readable after compatible changes to the nested
         * class.
         */
        private static final long serialVersionUID = -1957171703842401515L;
        /**
         * 用户uid
         */
        private int uid;
        /**
         * 昵称
         */
        private String userName;
        /**
         * 头像
         */
        private String avatar;
        /**
         * 性别
         */
        private int sex;
        private int nid;
        /**
         * 最后登录时间
         */
        private long lastLoginTime;

        /**
         * 禁用状态
         */
        private int status;

        /**
         * 注销状态
         */
        private int logoffStatus;
        /**
         * 是否是超级管理员
         */
        private boolean supperAdmin;
        /**
         * 是否在线
         */
        private boolean online;
        /**
         * 头饰ID
         */
        private int hatId;
        /**
         * 财富等级
         */
        private int userLevel;
        /**
         * 用户身份
         */
        private int roleType;
        /**
         * 财富等级隐身开关
         */
        private int rankInvisibleId;
        /**
         * 在线隐身开关
         */
        private int onlineInvisible;
        /**
         * 房间内隐身
         */
        private int roomInvisible;
        /**
         * 送礼隐身
         */
        private int giftInvisible;

        private long birthday;
        /**
         * 城市
         */
        private String city;
        /**
         * 在线是否隐身
         */
        private boolean onlineHidden;
        /**
         * This is separate from the outer entry's freeGiftNum. conversionBean fills this one from
         * the DTO.
         */
        private int freeGiftNum;

        public String getAvatar() {
            return avatar;
        }

        public long getBirthday() {
            return birthday;
        }


        public int getSex() {
            return sex;
        }

        public String getUserName() {
            return userName;
        }

        public String getCity() {
            return city;
        }

        public int getFreeGiftNum() {
            return freeGiftNum;
        }

        public int getGiftInvisible() {
            return giftInvisible;
        }

        /**
         * Reads the hatId field. The accessor pair uses the headGear naming, while conversionBean
         * supplies the value from dto.hatId.
         */
        public int getHeadGearId() {
            return hatId;
        }

        /**
         * Returns a boxed Long so CompareByActiveTime can use Long.compareTo. It never returns
         * null, because it boxes a primitive.
         */
        public Long getLastLoginTime() {
            return lastLoginTime;
        }

        public int getLogoffStatus() {
            return logoffStatus;
        }

        public int getNid() {
            return nid;
        }

        public int getOnlineInvisible() {
            return onlineInvisible;
        }

        public int getRankInvisibleId() {
            return rankInvisibleId;
        }

        public int getRoleType() {
            return roleType;
        }

        public int getRoomInvisible() {
            return roomInvisible;
        }

        public int getStatus() {
            return status;
        }

        public int getUid() {
            return uid;
        }

        public int getUserLevel() {
            return userLevel;
        }


        public boolean isOnline() {
            return online;
        }

        public boolean isOnlineHidden() {
            return onlineHidden;
        }

        public boolean isSupperAdmin() {
            return supperAdmin;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBirthday(long birthday) {
            this.birthday = birthday;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setFreeGiftNum(int freeGiftNum) {
            this.freeGiftNum = freeGiftNum;
        }

        public void setGiftInvisible(int giftInvisible) {
            this.giftInvisible = giftInvisible;
        }

        public void setHeadGearId(int headGearId) {
            this.hatId = headGearId;
        }

        public void setLastLoginTime(long lastLoginTime) {
            this.lastLoginTime = lastLoginTime;
        }

        public void setLogoffStatus(int logoffStatus) {
            this.logoffStatus = logoffStatus;
        }

        public void setNid(int nid) {
            this.nid = nid;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }

        public void setOnlineHidden(boolean onlineHidden) {
            this.onlineHidden = onlineHidden;
        }

        public void setOnlineInvisible(int onlineInvisible) {
            this.onlineInvisible = onlineInvisible;
        }

        public void setRankInvisibleId(int rankInvisibleId) {
            this.rankInvisibleId = rankInvisibleId;
        }

        public void setRoleType(int roleType) {
            this.roleType = roleType;
        }

        public void setRoomInvisible(int roomInvisible) {
            this.roomInvisible = roomInvisible;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSupperAdmin(boolean supperAdmin) {
            this.supperAdmin = supperAdmin;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setUserLevel(int userLevel) {
            this.userLevel = userLevel;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        /**
         * Copies ten fields: uid, userName, avatar, sex, nid, lastLoginTime, birthday, city,
         * online and status. logoffStatus, supperAdmin, hatId, userLevel, roleType, the
         * invisibility switches, onlineHidden and freeGiftNum are not carried over to the
         * UserInfo.
         */
        public UserInfo toUserInfo() {
            UserInfo userInfo = new UserInfo();
            userInfo.setUid(uid);
            userInfo.setUserName(userName);
            userInfo.setAvatar(avatar);
            userInfo.setSex(sex);
            userInfo.setNid(nid);
            userInfo.setLastLoginTime(lastLoginTime);
            userInfo.setBirthday(birthday);
            userInfo.setCity(city);
            userInfo.setOnline(online);
            userInfo.setStatus(status);
            return userInfo;
        }
    }


    /**
     * Builds a new entry and copies all 23 instance fields through their setters. The result
     * shares the source's userInfo and goodsInfo objects, while primitives and strings are
     * independent.
     */
    @NonNull
    @Override
    public FriendRelationshipInfo clone() {
        FriendRelationshipInfo info = new FriendRelationshipInfo();
        info.setUid(uid);
        // Only the reference is copied, so editing the copy's profile also changes the original's
        // profile.
        info.setUserInfo(userInfo);
        info.setFriendStatus(friendStatus);
        info.setCreateTime(createTime);
        info.setPinYinIndex(pinYinIndex);
        info.setFriendTime(friendTime);
        info.setIntegral(integral);
        info.setPlayIntegral(playIntegral);
        info.setTags(tags);
        info.setFromDesignation(fromDesignation);
        info.setToDesignation(toDesignation);
        info.setMsg(msg);
        info.setRoomNo(roomNo);
        info.setRoomType(roomType);
        info.setOnlineCount(onlineCount);
        info.setPasswordState(passwordState);
        info.setOnline(online);
        info.setRoomName(roomName);
        info.setRoomImg(roomImg);
        info.setMaster(master);
        info.setInvite(isInvite);
        info.setGoodsInfo(goodsInfo);
        info.setFreeGiftNum(freeGiftNum);
        return info;
    }

    /**
     * Puts "*" before every other index and "#" after every other index, and orders all other
     * pairs with String.compareTo, which compares UTF-16 code units. Example: the indexes B, #, *,
     * A sort to *, A, B, #. Both entries need a non-null pinYinIndex, since equals is called on
     * each.
     */
    public static class PinyinComparator implements Comparator<FriendRelationshipInfo> {
        @Override
        public int compare(FriendRelationshipInfo lhs, FriendRelationshipInfo rhs) {
            // Equal indexes return 0 first, so two "*" entries or two "#" entries tie instead of
            // each claiming to come first, which keeps the ordering consistent.
            if (lhs.pinYinIndex.equals(rhs.pinYinIndex)) {
                return 0;
            } else if (lhs.pinYinIndex.equals("*") || rhs.pinYinIndex.equals("#")) {
                return -1;
            } else if (lhs.pinYinIndex.equals("#") || rhs.pinYinIndex.equals("*")) {
                return 1;
            } else {
                // ASCII排序
                return lhs.pinYinIndex.compareTo(rhs.pinYinIndex);
            }
        }
    }

    /**
     * Sorts the most recent lastLoginTime first by comparing rhs against lhs. Both entries need a
     * non-null userInfo. Example: times 300, 100 and 200 sort to 300, 200, 100.
     */
    public static class CompareByActiveTime implements Comparator<FriendRelationshipInfo> {
        @Override
        public int compare(FriendRelationshipInfo lhs, FriendRelationshipInfo rhs) {
            // 按最后登录时间降序
            return rhs.getUserInfo().getLastLoginTime().compareTo(lhs.getUserInfo().getLastLoginTime());
        }
    }

    /**
     * Sorts the highest integral first by comparing rhs against lhs. getIntegral never returns
     * null, so no entry throws here. Example: 5, 20 and 10 sort to 20, 10, 5.
     */
    public static class CompareByCp implements Comparator<FriendRelationshipInfo> {
        @Override
        public int compare(FriendRelationshipInfo lhs, FriendRelationshipInfo rhs) {
            // 按积分降序
            return rhs.getIntegral().compareTo(lhs.getIntegral());
        }
    }

    /**
     * Holds the count, icon, id and name of goods attached to an entry. It is Serializable so it
     * can travel inside a serialized FriendRelationshipInfo.
     */
    public static class GoodsInfo implements Serializable {
        private int count;
        private String icon;
        private int id;
        private String name;

        public int getCount() {
            return count;
        }

        public String getIcon() {
            return icon;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
