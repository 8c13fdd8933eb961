/*
 * Holds a user's public profile as the API returns it, including presence flags and the room the
 * user is in, and converts it to the registration-side UserInfo model. Identity rests on the uid
 * alone: hashCode returns it and equals compares hash codes, so collections treat two beans with
 * the same uid as one user whatever their other fields hold. toUserInfo is the bridge to the other
 * model and copies each field across one by one.
 */
package com.jalvetor.mutter.manage.api.bean;

import androidx.annotation.NonNull;

import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Room;

public class UserSimpleBean {
    private int uid;
    private String avatar;
    private long birthday;
    private String city;
    private long lastLoginTime;
    private String userName;
    private Room currentRoomInfo;
    private String desc;
    private boolean invisible;
    private boolean online;
    private boolean inRoom;
    private int nid;
    private int sex;
    private int credit;
    private int userLevel;


    /**
     * Two beans are equal exactly when their uids match, because hashCode is the uid. For example,
     * uid 42 arriving with different names in two responses still counts as one entry in a
     * HashSet. A null argument fails the instanceof test and gives false.
     */
    @Override
    public boolean equals(@NonNull Object obj) {
        return (obj instanceof UserSimpleBean) && ((UserSimpleBean) obj).hashCode() == hashCode();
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

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public int getNid() {
        return nid;
    }

    public int getSex() {
        return sex;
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

    /**
     * Any change here also changes equality, since equals compares these values.
     */
    @Override
    public int hashCode() {
        return uid;
    }

    public boolean isInRoom() {
        return inRoom;
    }

    public boolean isInvisible() {
        return invisible;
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

    public void setInRoom(boolean inRoom) {
        this.inRoom = inRoom;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setNid(int nid) {
        this.nid = nid;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setSex(int sex) {
        this.sex = sex;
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
     * Builds a new UserInfo on each call. desc goes into the intro field, because UserInfo names
     * it differently, and every other field keeps its name. A field added to this bean must be
     * added here too, or it is lost in the conversion.
     */
    public UserInfo toUserInfo() {
        UserInfo userInfo = new UserInfo();
        userInfo.setBirthday(birthday);
        userInfo.setCity(city);
        userInfo.setAvatar(avatar);
        userInfo.setLastLoginTime(lastLoginTime);
        userInfo.setUserName(userName);
        userInfo.setOnline(online);
        userInfo.setSex(sex);
        userInfo.setNid(nid);
        userInfo.setIntro(desc);
        userInfo.setUid(uid);
        userInfo.setCredit(credit);
        userInfo.setInRoom(inRoom);
        userInfo.setInvisible(invisible);
        userInfo.setCurrentRoomInfo(currentRoomInfo);
        userInfo.setUserLevel(userLevel);
        return userInfo;
    }
}
