/*
 * Serializable user profile with public fields plus nested setting, title, noble and picture
 * holders. Pictures live in a private list: setPics stores the given list itself, addPicToPicList
 * appends and creates the list on first use, removePic drops the first entry with a matching URL,
 * and getPics returns a filtered copy. Birthday and guild membership are private with plain
 * accessors.
 */
package com.jalvetor.mutter.ui.register.bean;

import com.jalvetor.mutter.ui.soultag.bean.SoulTagBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户基本信息
 */
public class User
        implements Serializable {

    /**
     * Fixed serialVersionUID keeps stored instances readable across compatible field changes.
     */
    public static final long serialVersionUID = -337770796318580258L;

    /**
     * 用户ID
     */
    public int uid;
    /**
     * 用户名
     */
    public String userName;
    /**
     * 头像
     */
    public String avatar;
    /**
     * 用户手机号
     */
    public String phone;
    /**
     * 用户性别
     */
    public int sex;
    /**
     * 地址
     */
    public String city;
    /**
     * 经验值
     */
    public long experience;
    /**
     * 用户等级
     */
    public int userLevel;
    /**
     * 个人介绍
     */
    public String desc;
    /**
     * 用户角色类型
     */
    public int roleType;
    /**
     * 创建时间
     */
    public long ct;
    /**
     * 用户专长
     */
    public String speciality;

    /**
     * 用户编号
     */
    public int nid;

    /**
     * 是否是新用户
     */
    public boolean newUser;
    /**
     * 用户资料的完整度
     */
    public int completion;
    /**
     * 打招呼状态
     */
    public int accostStatus;
    /**
     * 用户状态
     */
    public int userState;
    /**
     * VIP标识
     */
    public int vip;
    /**
     * 在线隐身
     */
    public int onlineInvisible;
    /**
     * 房间里的隐身
     */
    public int roomInvisible;
    /**
     * 礼物隐身
     */
    public int giftInvisible;
    /**
     * 是否在线
     */
    public boolean online;
    /**
     * 是否隐身
     */
    public boolean invisible;
    /**
     * 签名ID
     */
    public int signId;
    /**
     * 欢迎语
     */
    public String welcomeDesc;
    /**
     * 头像审核状态
     */
    public int headPicState;


    /**
     * Two separate setting holders: setting carries only the track flag, while configs carries the
     * push and privacy switches.
     */
    public SettingInfo2 setting;

    public SettingInfo configs;

    /**
     * Nested holders are Serializable as well, because serializing a User also serializes every
     * non-transient field it references.
     */
    public static class SettingInfo implements Serializable {
        public boolean openSystemPush;
        public boolean openFriendMessagePush;
        public boolean openAddFriendPush;
        public boolean openFollowPush;
        public boolean trouble;
        public boolean cpTrouble;
        public int globalReceive;
        public boolean tracking;
        public boolean userJoinFirstMessage;
        public boolean invisible;
    }

    public static class SettingInfo2 implements Serializable {

        public boolean track;

        public boolean isTrack() {
            return track;
        }

        public void setTrack(boolean track) {
            this.track = track;
        }
    }

    public static class Noble implements Serializable {

        public int userId;
        public int nobleType;
        public String nobleIcon;
        public String nobleName;
        public String expireTime;
        public long expireTimeStamp;
        public String startTime;
        public int id;
        public int goodsId;
    }

    /**
     * 是否为公会成员
     */
    private int isGuildMember;
    /**
     * 称号
     */
    public UserTitle userTitle;
    /**
     * 贵族信息
     */
    public Noble nobleInfo;

    /**
     * Kept as a long and reached only through getBirthday and setBirthday.
     */
    private long birthday;
    public int title;
    /**
     * Raw picture list holding entries of any status; readers get the filtered view from getPics.
     */
    private List<PicListData> pics;

    public int extractPasswordStatus;
    public int hatId;
    /**
     * 接收消息状态
     */
    public int userAcceptMessageState;
    /**
     * 用户标签
     */
    public List<SoulTagBean> userTags;
    /**
     * 聊天气泡
     */
    public String chatBubbleUrl;
    public int radioWhite;

    public int homeEffectId;

    public int entranceId;

    /**
     * 风险等级
     */
    public int riskLevel;

    /**
     * 召回标识
     */
    public boolean regression;

    /**
     * 好友推荐状态
     */
    public int friendRecommendState;

    /**
     * Stores the caller's list itself, so later addPicToPicList or removePic calls change that
     * same list.
     */
    public void setPics(List<PicListData> pics) {
        this.pics = pics;
    }

    /**
     * 只返回状态为1或2的图片
     */
    public List<PicListData> getPics() {
        // Null or empty gives null, but a non-empty list with no status 1 or 2 entries gives an
        // empty list, so callers must handle both.
        if (pics == null || pics.size() == 0) return null;
        // A new list is built, so changing the result leaves pics alone, though the entries
        // themselves are shared.
        List<PicListData> picListDatas = new ArrayList<>();
        for (PicListData data : pics) {
            // For statuses 0, 1, 2, 3 only the entries with 1 and 2 are returned, in their
            // original order.
            if (data.status == 1 || data.status == 2) {
                picListDatas.add(data);
            }
        }
        return picListDatas;
    }

    public String getAvatar() {
        return avatar;
    }

    //增加图片展示数据
    public static class PicListData implements Serializable {
        private static final long serialVersionUID = -1715475659018507207L;
        //用户id
        public int uid;
        //照片下标
        public int index;
        //照片的地址
        public String url;
        //图片的状态
        public int status;
    }

    //尝试添加图片到原有展示列表
    public void addPicToPicList(PicListData picData) {
        // Created lazily so adding works before setPics; the new entry shows in getPics only if
        // its status is 1 or 2.
        if (pics == null) {
            pics = new ArrayList<>();
        }
        pics.add(picData);
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public long getBirthday() {
        return birthday;
    }

    public static class UserTitle implements Serializable {
        public int id;
        /**
         * 称号名称
         */
        public String name;
        /**
         * 背景图
         */
        public String bgImage;

        public int surfId;

        /**
         * 条件
         */
        public String condition;
        /**
         * 称号的图片宽度
         */
        public int width;
        /**
         * 称号的图片高度
         */
        public int height;
        /**
         * 是否佩戴
         */
        public int isWear;
        public String nickName;
    }

    public void setIsGuildMember(int isGuildMember) {
        this.isGuildMember = isGuildMember;
    }

    public int getIsGuildMember() {
        return isGuildMember;
    }

    public void removePic(String url) {
        // Matches url with equals and removes only the first match, so duplicates need repeated
        // calls.
        if (pics == null || pics.size() == 0 || url == null) return;
        int removePosition = -1;
        for (int i = 0; i < pics.size(); i++) {
            if (pics.get(i).url.equals(url)) {
                removePosition = i;
                break;
            }
        }
        // Nothing changes when no entry matches.
        if (removePosition >= 0) {
            pics.remove(removePosition);
        }
    }
}
