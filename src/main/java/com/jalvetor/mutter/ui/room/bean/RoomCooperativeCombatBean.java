/*
 * Carries one user's profile as plain mutable state: identity and counts, cosmetic items stored
 * alongside expiry Strings, several visibility flags, a nested Setting and a NobleUserInfoBean.
 * Every accessor reads or writes one field directly, with no validation, copying or derived
 * values. Whatever a caller sets, including null Strings or negative numbers, is returned
 * unchanged. Fields are scattered between accessors; in Java their placement inside the class body
 * has no effect on behaviour.
 */
package com.jalvetor.mutter.ui.room.bean;

public class RoomCooperativeCombatBean {




    /**
     * NobleUserInfoBean and Setting are used without an import, so they resolve to classes in this
     * same package; both start null until set.
     */
    private NobleUserInfoBean nobleUserInfoBean;


    /**
     * Returns the stored reference itself, so changes made through it are seen by every holder of
     * this bean.
     */
    public NobleUserInfoBean getNobleUserInfoBean() {
        return nobleUserInfoBean;
    }

    public void setNobleUserInfoBean(NobleUserInfoBean nobleUserInfoBean) {
        this.nobleUserInfoBean = nobleUserInfoBean;
    }



    /**
     * uid starts at -1 rather than Java's default 0, so a bean that never had setUid called can be
     * told apart from one holding uid 0; code testing for an unset user compares against -1.
     */
    private int uid=-1;
    /**
     * userAcceptMessageState is an int code whose values are not interpreted anywhere in this
     * class.
     */
    private int userAcceptMessageState;
    private String avatar;


    private int userType;
    private String userName;
    /**
     * credit is an int while creditScore beside it is a long, so copying the score into credit
     * needs an explicit narrowing cast.
     */
    private int credit;
    private long creditScore;
    /**
     * birthday, ct and lastLoginTime are longs, unlike the expiry fields further down, which are
     * Strings; no conversion between the two forms happens in this class.
     */
    private long birthday;
    private int integrity;
    private int sex;
    private String city;
    private String mobile;
    private String extractPassword;
    private String extractPasswordStatus;
    private int friendNum;
    private int attentionNum;
    private int fansNum;
    /**
     * nid is a long while uid is an int, so the two cannot be swapped without a cast.
     */
    private long nid;
    private int integral;
    private long ct;
    private String desc;
    private int skillCount;

    private int status;
    private int logoffStatus;

    /**
     * accostStatus and deleteByUid are int codes kept exactly as given; deleteByUid is a plain
     * int, not a reference to another bean.
     */
    private int accostStatus;
    private int deleteByUid;

    private int freeGiftNum;
    private long lastLoginTime;
    private int loginId;
    private int radioWhite;
    /**
     * gisX and gisY are Strings set by separate setters; nothing here parses them or keeps the
     * pair in step, so one may be updated without the other.
     */
    private String gisX;
    private String gisY;


    /**
     * The ids below are stored alongside three expiry Strings; the bean never compares any expiry
     * with the clock, so an id reads back unchanged whatever its expiry says.
     */
    private int entranceId;
    private int hatId;
    private int chatBubbleId;
    private String chatBubbleUrl;
    private String chatBubbleExpireTime;
    private String entranceExpireTime;
    private String headgearExpireTime;


    /**
     * roomHotId follows the same id-plus-expiry-String layout, again with no expiry check here.
     */
    private int roomHotId;
    private String roomHotExpireTime;

    /**
     * friendStatus and toFriendStatus (declared further down) are separate ints with separate
     * setters; setting one never updates the other.
     */
    private int friendStatus;

    /**
     * riskLevel and roleType are ints with no range enforced; any value, however far outside what
     * callers expect, is stored as is.
     */
    private int riskLevel;
    private int roleType;

    private int playIntegral;

    private String professional;

    /**
     * businessCardPrivileges is an int and its time a String, again with no check of that time
     * against the clock.
     */
    private int businessCardPrivileges;

    private String businessCardPrivilegesTime;

    /**
     * currentRoomInfo is a single String; any structure inside it is not parsed by this class.
     */
    private String currentRoomInfo;


    private int userLevel;


    private int toFriendStatus;

    /**
     * invisible, online and black are booleans that default to false; their getters use the get
     * prefix, so callers write getOnline(), not isOnline().
     */
    private boolean invisible;

    public boolean getInvisible() {
        return invisible;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    /**
     * welcomeDesc is declared just below these accessors; the forward reference is legal because
     * fields belong to the whole class.
     */
    public String getWelcomeDesc() {
        return welcomeDesc;
    }

    public void setWelcomeDesc(String welcomeDesc) {
        this.welcomeDesc = welcomeDesc;
    }

    private String welcomeDesc;


    public boolean getOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    private boolean online;

    /**
     * onlineInvisible is an int next to the boolean online; the two are independent fields and
     * neither setter touches the other.
     */
    private int onlineInvisible;

    /**
     * onlineInvisibleExpireTime is stored as text and never parsed, so an empty or malformed
     * String is accepted.
     */
    private String onlineInvisibleExpireTime;

    public int getOnlineInvisible() {
        return onlineInvisible;
    }

    public void setOnlineInvisible(int onlineInvisible) {
        this.onlineInvisible = onlineInvisible;
    }

    public String getOnlineInvisibleExpireTime() {
        return onlineInvisibleExpireTime;
    }

    public void setOnlineInvisibleExpireTime(String onlineInvisibleExpireTime) {
        this.onlineInvisibleExpireTime = onlineInvisibleExpireTime;
    }


    /**
     * The rank, home effect, gift and room groups below all follow one pattern: an int plus an
     * expiry String, each set and read on its own.
     */
    public int getRankInvisibleId() {
        return rankInvisibleId;
    }

    public void setRankInvisibleId(int rankInvisibleId) {
        this.rankInvisibleId = rankInvisibleId;
    }

    public String getRankInvisibleExpireTime() {
        return rankInvisibleExpireTime;
    }

    public void setRankInvisibleExpireTime(String rankInvisibleExpireTime) {
        this.rankInvisibleExpireTime = rankInvisibleExpireTime;
    }

    private int rankInvisibleId;
    private String rankInvisibleExpireTime;


    public int getHomeEffectId() {
        return homeEffectId;
    }

    public void setHomeEffectId(int homeEffectId) {
        this.homeEffectId = homeEffectId;
    }

    /**
     * homeEffectUrl is a third field beside the id and expiry; setting the id does not clear or
     * refresh the URL, so keep them in step when changing either.
     */
    public String getHomeEffectUrl() {
        return homeEffectUrl;
    }

    public void setHomeEffectUrl(String homeEffectUrl) {
        this.homeEffectUrl = homeEffectUrl;
    }

    public String getHomeEffectExpireTime() {
        return homeEffectExpireTime;
    }

    public void setHomeEffectExpireTime(String homeEffectExpireTime) {
        this.homeEffectExpireTime = homeEffectExpireTime;
    }

    private int homeEffectId;

    private String homeEffectUrl;

    private String homeEffectExpireTime;



    public int getGiftInvisible() {
        return giftInvisible;
    }

    public void setGiftInvisible(int giftInvisible) {
        this.giftInvisible = giftInvisible;
    }

    public String getGiftInvisibleExpireTime() {
        return giftInvisibleExpireTime;
    }

    public void setGiftInvisibleExpireTime(String giftInvisibleExpireTime) {
        this.giftInvisibleExpireTime = giftInvisibleExpireTime;
    }

    private int giftInvisible;

    private String giftInvisibleExpireTime;



    public int getRoomInvisible() {
        return roomInvisible;
    }

    public void setRoomInvisible(int roomInvisible) {
        this.roomInvisible = roomInvisible;
    }

    public String getRoomInvisibleExpireTime() {
        return roomInvisibleExpireTime;
    }

    public void setRoomInvisibleExpireTime(String roomInvisibleExpireTime) {
        this.roomInvisibleExpireTime = roomInvisibleExpireTime;
    }

    private int roomInvisible;

    private String roomInvisibleExpireTime;



    /**
     * Returns the stored Setting reference, which is null until setSetting is called, so callers
     * must check it before reading from it.
     */
    public Setting getSetting() {
        return setting;
    }

    public void setSetting(Setting setting) {
        this.setting = setting;
    }

    private Setting setting;

    public int getUserAcceptMessageState() {
        return userAcceptMessageState;
    }
    public void setUserAcceptMessageState(int userAcceptMessageState) {
        this.userAcceptMessageState = userAcceptMessageState;
    }
    /**
     * uid has no range check: setUid accepts -1 again, returning the bean to its unset state.
     */
    public int getUid() {
        return uid;
    }
    public void setUid(int uid) {
        this.uid = uid;
    }
    public String getAvatar() {
        return avatar;
    }

    public int getUserType() {
        return userType;
    }

    public String getUserName() {
        return userName;
    }

    public int getCredit() {
        return credit;
    }

    public long getCreditScore() {
        return creditScore;
    }

    public long getBirthday() {
        return birthday;
    }

    public int getIntegrity() {
        return integrity;
    }

    public int getSex() {
        return sex;
    }

    public String getCity() {
        return city;
    }

    public String getMobile() {
        return mobile;
    }

    public String getExtractPassword() {
        return extractPassword;
    }

    public String getExtractPasswordStatus() {
        return extractPasswordStatus;
    }

    public int getFriendNum() {
        return friendNum;
    }

    public int getAttentionNum() {
        return attentionNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public long getNid() {
        return nid;
    }

    public int getIntegral() {
        return integral;
    }

    public long getCt() {
        return ct;
    }

    public String getDesc() {
        return desc;
    }

    public int getSkillCount() {
        return skillCount;
    }

    public int getStatus() {
        return status;
    }

    public int getLogoffStatus() {
        return logoffStatus;
    }

    public int getAccostStatus() {
        return accostStatus;
    }

    public int getDeleteByUid() {
        return deleteByUid;
    }

    public int getFreeGiftNum() {
        return freeGiftNum;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public int getLoginId() {
        return loginId;
    }

    public int getRadioWhite() {
        return radioWhite;
    }

    public String getGisX() {
        return gisX;
    }

    public String getGisY() {
        return gisY;
    }


    public int getEntranceId() {
        return entranceId;
    }

    public int getChatBubbleId() {
        return chatBubbleId;
    }

    public int getHatId() {
        return hatId;
    }

    public String getChatBubbleUrl() {
        return chatBubbleUrl;
    }

    public String getChatBubbleExpireTime() {
        return chatBubbleExpireTime;
    }

    public String getEntranceExpireTime() {
        return entranceExpireTime;
    }

    public String getHeadgearExpireTime() {
        return headgearExpireTime;
    }


    public int getFriendStatus() {
        return friendStatus;
    }

    /**
     * Setters in this block accept any value, including null Strings and negative counts such as a
     * fansNum of -1, and store it unchanged.
     */
    public void setFriendStatus(int friendStatus) {
        this.friendStatus = friendStatus;
    }

    public void setAccostStatus(int accostStatus) {
        this.accostStatus = accostStatus;
    }

    public void setAttentionNum(int attentionNum) {
        this.attentionNum = attentionNum;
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

    public void setCreditScore(long creditScore) {
        this.creditScore = creditScore;
    }

    public void setCt(long ct) {
        this.ct = ct;
    }

    public void setDeleteByUid(int deleteByUid) {
        this.deleteByUid = deleteByUid;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExtractPassword(String extractPassword) {
        this.extractPassword = extractPassword;
    }

    public void setExtractPasswordStatus(String extractPasswordStatus) {
        this.extractPasswordStatus = extractPasswordStatus;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public void setFreeGiftNum(int freeGiftNum) {
        this.freeGiftNum = freeGiftNum;
    }

    public void setFriendNum(int friendNum) {
        this.friendNum = friendNum;
    }

    public void setGisX(String gisX) {
        this.gisX = gisX;
    }

    public void setGisY(String gisY) {
        this.gisY = gisY;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public void setIntegrity(int integrity) {
        this.integrity = integrity;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setLoginId(int loginId) {
        this.loginId = loginId;
    }

    public void setLogoffStatus(int logoffStatus) {
        this.logoffStatus = logoffStatus;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNid(long nid) {
        this.nid = nid;
    }

    public void setRadioWhite(int radioWhite) {
        this.radioWhite = radioWhite;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSkillCount(int skillCount) {
        this.skillCount = skillCount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setEntranceId(int entranceId) {
        this.entranceId = entranceId;
    }

    public void setChatBubbleId(int chatBubbleId) {
        this.chatBubbleId = chatBubbleId;
    }

    public void setHatId(int hatId) {
        this.hatId = hatId;
    }

    public void setChatBubbleUrl(String chatBubbleUrl) {
        this.chatBubbleUrl = chatBubbleUrl;
    }

    public void setChatBubbleExpireTime(String chatBubbleExpireTime) {
        this.chatBubbleExpireTime = chatBubbleExpireTime;
    }

    public void setEntranceExpireTime(String entranceExpireTime) {
        this.entranceExpireTime = entranceExpireTime;
    }

    public void setHeadgearExpireTime(String headgearExpireTime) {
        this.headgearExpireTime = headgearExpireTime;
    }

    public int getRiskLevel() {
        return riskLevel;
    }

    public void setRiskLevel(int riskLevel) {
        this.riskLevel = riskLevel;
    }

    /**
     * defaultSurfing and isOpenYouthModel are plain ints with no allowed range enforced here, so
     * any value passed in is kept.
     */
    public int getDefaultSurfing() {
        return defaultSurfing;
    }

    public void setDefaultSurfing(int defaultSurfing) {
        this.defaultSurfing = defaultSurfing;
    }

    private int defaultSurfing;

    public int getRoomHotId() {
        return roomHotId;
    }

    public void setRoomHotId(int roomHotId) {
        this.roomHotId = roomHotId;
    }

    public String getRoomHotExpireTime() {
        return roomHotExpireTime;
    }

    public void setRoomHotExpireTime(String roomHotExpireTime) {
        this.roomHotExpireTime = roomHotExpireTime;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public int getRoleType() {
        return roleType;
    }


    public int getPlayIntegral() {
        return playIntegral;
    }

    public void setPlayIntegral(int playIntegral) {
        this.playIntegral = playIntegral;
    }

    public String getProfessional() {
        return professional;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public int getIsOpenYouthModel() {
        return isOpenYouthModel;
    }

    public void setIsOpenYouthModel(int isOpenYouthModel) {
        this.isOpenYouthModel = isOpenYouthModel;
    }

    private int isOpenYouthModel;

    public int getBusinessCardPrivileges() {
        return businessCardPrivileges;
    }

    public void setBusinessCardPrivileges(int businessCardPrivileges) {
        this.businessCardPrivileges = businessCardPrivileges;
    }

    public String getBusinessCardPrivilegesTime() {
        return businessCardPrivilegesTime;
    }

    public void setBusinessCardPrivilegesTime(String businessCardPrivilegesTime) {
        this.businessCardPrivilegesTime = businessCardPrivilegesTime;
    }

    public int getToFriendStatus() {
        return toFriendStatus;
    }

    public void setToFriendStatus(int toFriendStatus) {
        this.toFriendStatus = toFriendStatus;
    }

    public boolean getBlack() {
        return black;
    }

    public void setBlack(boolean black) {
        this.black = black;
    }

    /**
     * black is declared after its accessors and, like the other booleans, starts false.
     */
    private boolean black;


    public String getCurrentRoomInfo() {
        return currentRoomInfo;
    }

    public void setCurrentRoomInfo(String currentRoomInfo) {
        this.currentRoomInfo = currentRoomInfo;
    }

    /**
     * userLevel is declared near the top of the class; these accessors read and write it directly
     * with no bounds.
     */
    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }


}
