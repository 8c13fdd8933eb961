/*
 * Cached user profile that keeps its scores as a list of typed level entries and converts itself
 * into a UserInfo on request. The two score getters scan levels for the entry whose type matches a
 * private constant. toUserInfo copies the plain fields across, uses those getters to fill wealth
 * and charm, and builds a noble object only when nobleType is positive.
 */
package com.jalvetor.mutter.manage.api.bean;

import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.util.List;

public class CacheUserSimpleBean {


    /**
     * These two codes are the only level types this class reads; entries with any other type are
     * ignored by both score getters.
     */
    private static final int TYPE_WEALTH = 1;
    private static final int TYPE_CHARM = 2;

    private long birthday;
    private String city;
    private String avatar;
    private long lastLoginTime;
    private String userName;
    private boolean online;
    private int sex;
    private int nid;
    private int uid;
    private List<CacheUserExitBean> levels;
    /**
     * status has no getter or setter here and is read only by toUserInfo.
     */
    private int status;
    private int nobleType;
    private boolean supperAdmin;
    private int hatId;
    private int roleType;
    private int roomInvisible;
    private int giftInvisible;


    public String getAvatar() {
        return avatar;
    }

    public long getBirthday() {
        return birthday;
    }

    /**
     * Returns the score of the first level entry of charm type; a null or empty list, or a list
     * without such an entry, yields 0. For levels [{type 1, score 300}, {type 2, score 50}] this
     * returns 50, and if two charm entries exist the earlier one wins.
     */
    public int getCharmScore() {
        if (levels == null || levels.size() == 0) {
            return 0;
        }
        for (CacheUserExitBean bean : levels) {
            if (bean.getType() == TYPE_CHARM) {
                return bean.getScore();
            }
        }
        return 0;
    }

    public String getCity() {
        return city;
    }

    public int getGiftInvisible() {
        return giftInvisible;
    }

    public int getHatId() {
        return hatId;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public List<CacheUserExitBean> getLevels() {
        return levels;
    }

    public int getNid() {
        return nid;
    }

    public int getNobleType() {
        return nobleType;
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

    public int getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Same first-match scan as getCharmScore but for the wealth type, so the example list above
     * gives 300; 0 is returned when nothing matches.
     */
    public int getWealthScore() {
        if (levels == null || levels.size() == 0) {
            return 0;
        }
        for (CacheUserExitBean bean : levels) {
            if (bean.getType() == TYPE_WEALTH) {
                return bean.getScore();
            }
        }
        return 0;
    }

    public boolean isOnline() {
        return online;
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

    public void setGiftInvisible(int giftInvisible) {
        this.giftInvisible = giftInvisible;
    }

    public void setHatId(int hatId) {
        this.hatId = hatId;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setLevels(List<CacheUserExitBean> levels) {
        this.levels = levels;
    }

    public void setNid(int nid) {
        this.nid = nid;
    }

    public void setNobleType(int nobleType) {
        this.nobleType = nobleType;
    }

    public void setOnline(boolean online) {
        this.online = online;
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

    public void setSupperAdmin(boolean supperAdmin) {
        this.supperAdmin = supperAdmin;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Builds a fresh UserInfo on each call. hatId is passed as the head gear id, and wealth and
     * charm come from the level scans rather than from stored fields, so a bean without levels
     * reports 0 for both.
     */
    public UserInfo toUserInfo() {
        UserInfo info = new UserInfo();
        info.setBirthday(birthday);
        info.setCity(city);
        info.setAvatar(avatar);
        info.setLastLoginTime(lastLoginTime);
        info.setUserName(userName);
        info.setOnline(online);
        info.setSex(sex);
        info.setNid(nid);
        info.setUid(uid);
        info.setWealth(getWealthScore());
        info.setCharm(getCharmScore());
        info.setStatus(status);
        info.setHeadGearId(hatId);
        info.setRoleType(roleType);
        info.setRoomInvisible(roomInvisible);
        info.setGiftInvisible(giftInvisible);
        // A noble object is attached only for a positive nobleType; with 0 or a negative value
        // setNobleInfo is never called, and the UserInfo keeps whatever it has by default.
        if (nobleType > 0) {
            User.Noble noble = new User.Noble();
            noble.nobleType = nobleType;
            info.setNobleInfo(noble);
        }
        return info;
    }
}
