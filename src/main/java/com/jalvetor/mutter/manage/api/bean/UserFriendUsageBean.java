/*
 * Carries a reduced friend record: creation time, friendship status, the friend's uid and a cached
 * profile. Its fields are package-private, so classes in this package can read and write them
 * directly as well as through the getters and setters.
 */
package com.jalvetor.mutter.manage.api.bean;

public class UserFriendUsageBean {
    long createTime;
    int friendStatus;
    int uid;
    CacheUserSimpleBean userInfo;

    public long getCreateTime() {
        return createTime;
    }

    public int getFriendStatus() {
        return friendStatus;
    }

    public int getUid() {
        return uid;
    }

    public CacheUserSimpleBean getUserInfo() {
        return userInfo;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFriendStatus(int friendStatus) {
        this.friendStatus = friendStatus;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUserInfo(CacheUserSimpleBean userInfo) {
        this.userInfo = userInfo;
    }
}
