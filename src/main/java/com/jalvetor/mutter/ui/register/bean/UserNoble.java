/*
 * Holds one noble record: its type, start and expiry times, a user id and two UserInfo references
 * for the user and the other party. Serializing it also serializes both referenced UserInfo
 * objects, which are Serializable too.
 */
package com.jalvetor.mutter.ui.register.bean;

import java.io.Serializable;

public class UserNoble implements Serializable {

    private long     expireTime;         //过期时间
    private int      nobleType;          //类型
    private long     startTime;          //开始时间
    /**
     * Stored on its own; nothing here ties it to userInfo's uid, so the two can differ unless
     * callers keep them in step.
     */
    private int      userId;             //用户id
    private UserInfo userInfo;           //用户信息
    private UserInfo toUserInfo;         //对方用户信息

    public long getExpireTime() {
        return expireTime;
    }

    public int getNobleType() {
        return nobleType;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getUserId() {
        return userId;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setNobleType(int nobleType) {
        this.nobleType = nobleType;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getToUserInfo() {
        return toUserInfo;
    }

    public void setToUserInfo(UserInfo toUserInfo) {
        this.toUserInfo = toUserInfo;
    }
}
