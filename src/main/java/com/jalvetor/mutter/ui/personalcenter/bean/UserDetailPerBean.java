/*
 * Holds one user's profile as public fields that are stored as given, plus two lookups over the
 * levels list. getCharmScore and getWealthScore each scan levels for the first entry whose type
 * matches a private constant and return its score, or 0. LevelInfo is the element type of levels.
 * GiftListInfo is a separate serializable wrapper around a list of gift wall entries. userTitle is
 * public and also has a getter and setter, so every route reaches the same field.
 */
package com.jalvetor.mutter.ui.personalcenter.bean;

import com.jalvetor.mutter.manage.api.bean.UserAgreeBean;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.soultag.bean.SoulTagBean;

import java.io.Serializable;
import java.util.List;

public class UserDetailPerBean {
    /**
     * avatar
     */
    public String avatar;
    /**
     * 简介
     */
    public String speciality;
    /**
     * 性别
     */
    public int sex;
    public long birthday;
    /**
     * 城市
     */
    public String city;
    public String desc;
    /**
     * 资料完成度
     */
    public int completion;
    /**
     * 用户房间信息
     */
    public Room userRoomInfo;
    /**
     * 当前房间信息
     */
    public Room currentRoomInfo;
    public User.Noble nobleInfo;
    public int fansNum;
    public int followNum;
    public long ct;
    public int nid;
    public int uid;
    public String userName;
    public List<GiftWallPerBean> userReceiveGoodsList;//收礼墙
    public int skillCount;
    public int signId;//个性签名
    public short toFriendStatus;//好友申请状态
    public int friendStatus;
    public boolean follow;
    /**
     * 当前用户对对象的关注状态
     */
    public int followStatus;
    /**
     * 对象对当前用户的关注状态
     */
    public int toFollowStatus;

    /**
     * 饰品id
     */
    public int homeEffectId;
    /**
     * 帽子id
     */
    public int hatId;



    /**
     * 对我隐身
     */
    public boolean invisible;
    /**
     * 对我拉黑
     */
    public boolean black;

    /**
     * 勋章等级
     */
    public int medalLevel;
    /**
     * 发名片权限
     */
    public int businessCardPrivileges;
    public int status;
    /**
     * 最近登录时间
     */
    public long lastLoginTime;
    public int deleteByUid;


    /**
     * 在线隐身
     */
    public int onlineInvisible;

    /**
     * 房间隐身
     */
    public int roomInvisible;

    /**
     * 收礼隐身
     */
    public int giftInvisible;
    /**
     * 是否在线
     */
    public boolean online;
    /**
     * 被允许查看的用户列表
     */
    public List<UserAgreeBean> contractInfoBeans;
   public int freeGiftNum;
    /**用户头衔*/
    public User.UserTitle userTitle;

    /**
     * 会员角色标记
     */
    public int roleType;
    public List<SoulTagBean> userTags;
    /**
     * 用户等级
     */
    public int userLevel;
    public int vipLevel;

    /**
     * One element of levels; type picks which score family the entry holds and is compared with
     * TYPE_WEALTH (1) or TYPE_CHARM (2) by the score getters.
     */
    public static class LevelInfo {
        public int level;
        public int score;
        public int type;
        public int uid;
    }

    /**
     * Private type codes used only by the two score getters, so outside code reads these scores
     * through the getters rather than matching types itself.
     */
    private static final int TYPE_WEALTH=1;//财富等级
    private static final int TYPE_CHARM=2;//魅力等级


    /**
     * 注销状态
     */
    public int logoffStatus;

    public List<User.PicListData> pics;

    public List<LevelInfo> levels;

    /**
     * 魅力分值
     */
    public int getCharmScore() {
        // A null or empty levels list yields 0 without looping.
        if (levels == null || levels.size()==0)  return  0;
        // Returns the first entry with type 2; for levels [{type 1, score 50}, {type 2, score 80}]
        // the result is 80, and any later type 2 entry is ignored.
        for (LevelInfo info : levels) {
            if (info.type == TYPE_CHARM)
                return info.score;
        }
        // Reached when no entry has type 2, so a missing charm entry and a real score of 0 both
        // read as 0.
        return 0;
    }

    /**
     * 财富分值
     */
    public int getWealthScore() {
        if (levels == null || levels.size()==0)  return  0;
        // Same scan as getCharmScore but matching type 1; with the list above it returns 50.
        for (LevelInfo info : levels) {
            if (info.type == TYPE_WEALTH)
                return info.score;
        }
        return 0;
    }
    public void setUserTitle(User.UserTitle userTitle) {
        this.userTitle = userTitle;
    }


    public User.UserTitle getUserTitle() {
        return userTitle;
    }

    /**
     * Kept apart from userReceiveGoodsList; Java serialization of it succeeds only if the list and
     * every element in it are serializable too.
     */
    public static class GiftListInfo implements Serializable {
        private static final long serialVersionUID = -2132208894509840364L;
        public List<GiftWallPerBean> list;

        public List<GiftWallPerBean> getList() {
            return list;
        }

        public void setList(List<GiftWallPerBean> list) {
            this.list = list;
        }
    }

}
