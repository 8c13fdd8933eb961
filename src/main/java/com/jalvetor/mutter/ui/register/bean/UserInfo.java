/*
 * Holds one user's profile, presence, room and decoration data as a serializable object whose
 * identity is its uid alone. Three static factories fill a fresh object from a User plus an online
 * duration, from a UserDetailPerBean, or from the logged-in user held by LoginManager, and each
 * leaves unmapped fields at their defaults. BuildSelfGiftInvisible can then mask the name and
 * avatar of a built object in place, and update merges a fixed subset of fields from another
 * instance. Lists, the room and the noble info are shared by reference between objects, never
 * copied.
 */
package com.jalvetor.mutter.ui.register.bean;

import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.manage.api.bean.CacheUserAgreeBean;
import com.jalvetor.mutter.manage.api.bean.UserAgreeBean;
import com.jalvetor.mutter.ui.personalcenter.bean.UserDetailPerBean;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.soultag.bean.SoulTagBean;

import java.io.Serializable;
import java.util.List;

public class UserInfo implements Serializable {

    /**
     * Values meant for sex; the default 0 matches neither, so an object whose sex was never set is
     * neither male nor female.
     */
    public static final int MALE   = 0x01; // 男生
    public static final int FEMALE = 0x02; // 女生

    private int     nid; // id
    private int     uid; // 用户id
    private int     status;
    private String  userName; // 用户名
    private String  avatar; // 头像
    private String  intro; // 个人简述
    /**
     * None of the Build methods or update touch this field; they fill intro from the source's desc
     * instead, so desc holds text only after an explicit setDesc call.
     */
    private String  desc; // 个人简述
    private int     sex; // 性别
    private long    birthday; // 生日
    private int     wealth; // 财富经验
    private int     charm; // 魅力经验
    private long    experience; // 经验
    private int     hatId; // 帽子
    private int     carId; // 座驾
    /**
     * Starts at -2 rather than 0, and neither update nor any Build method sets it, so every built
     * object carries -2 until setMicOrderId is called.
     */
    private int     micOrderId = -2; // 麦位
    private int     credit;
    private String  city; // 城市
    private long    lastLoginTime; // 最后登陆时间
    private boolean online; //用户是否在线
    private int     duration; // 在线时长
    private boolean inRoom; // 用户是否在房间中
    private int     roleType; // 用户角色类型
    private int     userLevel; // 用户级别
    private int     riskLevel; // 用户风险等级
    private Room    currentRoomInfo; // 用户的房间信息
    private int     onlineInvisible;//在线状态隐藏
    private int     roomInvisible;//房间状态隐藏
    private int     giftInvisible;//送礼隐身状态
    private User.Noble nobleInfo; // 贵族信息
    private int     followStatus;// 是否关注
    private int     toFollowStatus;// 是否对方关注
    private int     entranceId; //进场特效id
    private String  chatBubbleUrl; //气泡外框
    private boolean newUser;
    private boolean regression;
    /**
     * Public, so callers can assign it directly as well as through setContractInfoBeans; only
     * Build(UserDetailPerBean) fills it.
     */
    public List<UserAgreeBean> contractInfoBeans;  //签约协议
    private List<CacheUserAgreeBean>  contactInfoList;  //联系方式协议
    private int  businessCardPrivileges;    //名片权限
    private List<SoulTagBean> userTags;
    /**
     * Public like contractInfoBeans; update does not copy it, so a merged object keeps its own
     * title.
     */
    public User.UserTitle userTitle;
    private int micId;//麦位标记
    private boolean invisible;

    /**
     * Two objects are equal exactly when their uids match, whatever their other fields hold; a
     * null or non-UserInfo argument fails instanceof and gives false. Example: uid 125 named "a"
     * equals uid 125 named "b", and two Build(null) results, both uid 0, are equal too.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof UserInfo && this.hashCode() == obj.hashCode();
    }

    /**
     * The uid is the hash, which keeps hashCode consistent with equals and lets objects act as
     * keys in hash sets and maps.
     */
    @Override
    public int hashCode() {
        return this.uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getBirthday() {
        return birthday;
    }

    public String getCity() {
        return city;
    }

    public int getCredit() {
        return credit;
    }

    public Room getCurrentRoomInfo() {
        return currentRoomInfo;
    }

    public String getDesc() {
        return desc;
    }

    public int getDuration() {
        return duration;
    }

    public long getExperience() {
        return experience;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public int getGiftInvisible() {
        return giftInvisible;
    }

    public int getHatId() {
        return hatId;
    }

    public String getIntro() {
        return intro;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public int getMicOrderId() {
        return micOrderId;
    }

    public int getOnlineInvisible() {
        return onlineInvisible;
    }

    public int getRoleType() {
        return roleType;
    }

    public int getRoomInvisible() {
        return roomInvisible;
    }

    public int getSex() {
        return sex;
    }

    public int getToFollowStatus() {
        return toFollowStatus;
    }

    public int getUid() {
        return uid;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public String getUserName() {
        return userName;
    }

    public int getWealth() {
        return wealth;
    }

    public String getChatBubbleUrl() {
        return chatBubbleUrl;
    }

    public void setChatBubbleUrl(String chatBubbleUrl) {
        this.chatBubbleUrl = chatBubbleUrl;
    }

    public boolean isInRoom() {
        return inRoom;
    }

    public boolean isOnline() {
        return online;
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

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public void setCurrentRoomInfo(Room currentRoomInfo) {
        this.currentRoomInfo = currentRoomInfo;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setExperience(long experience) {
        this.experience = experience;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public void setGiftInvisible(int giftInvisible) {
        this.giftInvisible = giftInvisible;
    }

    public void setHatId(int hatId) {
        this.hatId = hatId;
    }

    public void setInRoom(boolean inRoom) {
        this.inRoom = inRoom;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setMicOrderId(int micOrderId) {
        this.micOrderId = micOrderId;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setOnlineInvisible(int onlineInvisible) {
        this.onlineInvisible = onlineInvisible;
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

    public void setToFollowStatus(int toFollowStatus) {
        this.toFollowStatus = toFollowStatus;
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

    public void setWealth(int wealth) {
        this.wealth = wealth;
    }

    public void setNobleInfo(User.Noble nobleInfo) {
        this.nobleInfo = nobleInfo;
    }

    public int getCharm() {
        return charm;
    }

    public void setCharm(int charm) {
        this.charm = charm;
    }

    public void setNid(int nid) {
        this.nid = nid;
    }

    public int getNid() {
        return nid;
    }

    public int getRiskLevel() {
        return riskLevel;
    }

    public void setRiskLevel(int riskLevel) {
        this.riskLevel = riskLevel;
    }

    public int getEntranceId() {
        return entranceId;
    }

    public void setEntranceId(int entranceId) {
        this.entranceId = entranceId;
    }

    /**
     * Alias of hatId; the Build methods write through setHeadGearId, so getHatId and getHeadGearId
     * always return the same value.
     */
    public int getHeadGearId() {
        return hatId;
    }

    public void setHeadGearId(int hatId) {
        this.hatId = hatId;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public boolean isRegression() {
        return regression;
    }

    public void setRegression(boolean regression) {
        this.regression = regression;
    }

    public User.Noble getNobleInfo() {
        return nobleInfo;
    }

    public List<UserAgreeBean> getContractInfoBeans() {
        return contractInfoBeans;
    }

    public void setContractInfoBeans(List<UserAgreeBean> contractInfoBeans) {
        this.contractInfoBeans = contractInfoBeans;
    }

    public int getBusinessCardPrivileges() {
        return businessCardPrivileges;
    }

    public void setBusinessCardPrivileges(int businessCardPrivileges) {
        this.businessCardPrivileges = businessCardPrivileges;
    }

    public List<SoulTagBean> getUserTags() {
        return userTags;
    }

    public void setUserTags(List<SoulTagBean> userTags) {
        this.userTags = userTags;
    }

    public List<CacheUserAgreeBean> getContactInfoList() {
        return contactInfoList;
    }

    public void setContactInfoList(List<CacheUserAgreeBean> contactInfoList) {
        this.contactInfoList = contactInfoList;
    }

    public void setUserTitle(User.UserTitle userTitle) {
        this.userTitle = userTitle;
    }

    public User.UserTitle getUserTitle() {
        return userTitle;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMicId() {
        return micId;
    }

    public void setMicId(int micId) {
        this.micId = micId;
    }

    public boolean isInvisible() {
        return invisible;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    /**
     * Overwrites this object's profile, level, presence, room, noble, tag and entrance fields with
     * those of ui. uid, nid, sex, desc, status, follow flags, invisibility flags, mic fields,
     * chatBubbleUrl, duration and the contract and contact lists stay as they were, and uid is not
     * compared first, so a different user's data is merged as given.
     */
    public void update(UserInfo ui) {

        // A null source leaves every field unchanged.
        if ( null == ui ) {
            return;
        }
        this.userName = ui.userName;
        this.avatar = ui.avatar;
        this.birthday = ui.birthday;
        this.wealth = ui.wealth;
        this.charm = ui.charm;
        this.intro = ui.intro;
        this.city = ui.city;
        this.roleType = ui.roleType;
        this.hatId = ui.hatId;
        this.lastLoginTime = ui.lastLoginTime;
        this.online = ui.online;
        this.newUser = ui.newUser;
        this.regression = ui.regression;
        this.userLevel = ui.userLevel;
        this.riskLevel = ui.riskLevel;
        // These are reference assignments, so after update both objects share the same Room, noble
        // and tag list, and a change made through one shows in the other.
        this.currentRoomInfo = ui.currentRoomInfo;
        this.nobleInfo = ui.nobleInfo;
        this.userTags = ui.userTags;
        this.entranceId = ui.entranceId;
    }

    /**
     * Copies the fields a User exposes, plus the online duration passed in, into a new object;
     * wealth, charm, status and follow flags stay 0. The result is never null.
     */
    public static UserInfo Build(User user, int duration) {

        UserInfo ui = new UserInfo();
        // With a null user the object keeps its defaults: uid 0, null strings and micOrderId -2.
        if ( null != user ) {
            ui.setUid(user.uid);
            ui.setNid(user.nid);
            ui.setAvatar(user.getAvatar());
            ui.setUserName(user.userName);
            ui.setBirthday(user.getBirthday());
            // The User's desc lands in intro, not desc.
            ui.setIntro(user.desc);
            ui.setSex(user.sex);
            ui.setCity(user.city);
            ui.setOnline(user.online);
            ui.setRoleType(user.roleType);
            ui.setHeadGearId(user.hatId);
            ui.setDuration(duration);
            ui.setNobleInfo(user.nobleInfo);
            ui.setUserTags(user.userTags);
            ui.setEntranceId(user.entranceId);
            ui.setChatBubbleUrl(user.chatBubbleUrl);
            ui.setUserLevel(user.userLevel);
        }
        return ui;
    }

    /**
     * Fills a new object from a personal-detail bean, including wealth and charm scores, follow
     * flags in both directions, card privileges, contract list and title, which the User-based
     * factory leaves empty. duration, entranceId and chatBubbleUrl are not set. A null bean gives
     * the default object.
     */
    public static UserInfo Build(UserDetailPerBean user) {

        UserInfo ui = new UserInfo();
        if ( null != user ) {
            ui.setUid(user.uid);
            ui.setNid(user.nid);
            ui.setStatus(user.status);
            ui.setWealth(user.getWealthScore());
            ui.setCharm(user.getCharmScore());
            ui.setAvatar(user.avatar);
            ui.setUserName(user.userName);
            ui.setBirthday(user.birthday);
            ui.setIntro(user.desc);
            ui.setSex(user.sex);
            ui.setCity(user.city);
            ui.setRoleType(user.roleType);
            ui.setOnline(user.online);
            ui.setHeadGearId(user.hatId);
            ui.setUserLevel(user.userLevel);
            ui.setFollowStatus(user.followStatus);
            ui.setToFollowStatus(user.toFollowStatus);
            ui.setNobleInfo(user.nobleInfo);
            ui.setUserTags(user.userTags);
            ui.setBusinessCardPrivileges(user.businessCardPrivileges);
            ui.setContractInfoBeans(user.contractInfoBeans);
            ui.setUserTitle(user.userTitle);
        }
        return ui;
    }

    /**
     * Builds the object for the logged-in user read from the LoginManager singleton, adding
     * experience, risk level and the newUser and regression flags. With no logged-in user the
     * result keeps its defaults with uid 0.
     */
    public static UserInfo BuildSelf() {

        UserInfo ui = new UserInfo();
        User user = LoginManager.getInstance().getUser();
        if ( null != user ) {
            // getUserLevel is called again for each check and read; when it returns null, wealth
            // and charm both fall back to 0 instead of throwing.
            int wealth = (LoginManager.getInstance().getUserLevel() == null ? 0 :
                    LoginManager.getInstance().getUserLevel().getWealthScore());
            int charm = (LoginManager.getInstance().getUserLevel() == null ? 0 :
                    LoginManager.getInstance().getUserLevel().getCharmScore());
            ui.setUid(user.uid);
            ui.setNid(user.nid);
            ui.setWealth(wealth);
            ui.setCharm(charm);
            ui.setAvatar(user.getAvatar());
            ui.setUserName(user.userName);
            ui.setBirthday(user.getBirthday());
            ui.setIntro(user.desc);
            ui.setSex(user.sex);
            ui.setCity(user.city);
            ui.setRoleType(user.roleType);
            ui.setOnline(user.online);
            ui.setHeadGearId(user.hatId);
            ui.newUser = user.newUser;
            ui.regression = user.regression;
            ui.setUserLevel(user.userLevel);
            ui.setRiskLevel(user.riskLevel);
            ui.setNobleInfo(user.nobleInfo);
            ui.setExperience(user.experience);
            ui.setUserTags(user.userTags);
            ui.setEntranceId(user.entranceId);
            ui.setChatBubbleUrl(user.chatBubbleUrl);
            ui.setUserLevel(user.userLevel);
            ui.setUserTitle(user.userTitle);
        }
        return ui;
    }

    /**
     * Masks the given object when the logged-in user's gift-invisible value is positive, and
     * changes it in place rather than copying. Calling update on it afterwards copies userName and
     * avatar back from the source and undoes the mask, so this call has to come last.
     */
    public static UserInfo BuildSelfGiftInvisible(UserInfo ui) {

        User user = LoginManager.getInstance().getUser();
        if ( null != ui && null != user ) {
            int giftInvisible = user.giftInvisible;// 礼物隐身
            // Only a positive value masks: with 1 the object gets giftInvisible 1, the fixed name
            // and the resolved avatar; with 0 or a negative value it is returned untouched.
            if ( giftInvisible > 0 ) {
                ui.setGiftInvisible(giftInvisible);
                // A fixed display name replaces the real one.
                ui.setUserName("\u795e\u79d8\u4eba");
                ui.setAvatar(UrlResolver.resolveHost("rank_invisible_user_avatar"));
            }
        }
        // Returns the same instance that was passed in, or null if ui was null.
        return ui;
    }

}
