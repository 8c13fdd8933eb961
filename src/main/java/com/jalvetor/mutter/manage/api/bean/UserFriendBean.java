/*
 * Holds one friend record as a mutable bean: the relationship fields (status, deletion marker,
 * creation and friendship times, points, tags and the remark each side has set) plus the target
 * uid and a cached profile of that user. Every field is private and is reached only through its
 * own getter and setter. Code that fills the bean from a response and code that shows it therefore
 * share one instance, with no checks between them.
 */
package com.jalvetor.mutter.manage.api.bean;

/**
 * 好友实体
 */
public class UserFriendBean {

    /**
     * 创建时间
     */
    private long createTime;
    /**
     * 删除状态
     */
    private int deleteByUid;
    /**
     * 好友关系
     */
    private int friendStatus;
    /**
     * 交友时间
     */
    private long friendTime;
    /**
     * fromUid备注
     */
    private String fromDesignation;
    /**
     * 积分
     */
    private int integral;
    /**
     * 标签
     */
    private String tags;
    /**
     * toUid备注
     */
    private String toDesignation;
    /**
     * 指定用户id
     */
    private int uid;
    /**
     * 指定用户信息
     */
    private CacheUserSimpleBean userInfo;

    public long getCreateTime() {
        return createTime;
    }

    public int getDeleteByUid() {
        return deleteByUid;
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

    public int getIntegral() {
        return integral;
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

    public CacheUserSimpleBean getUserInfo() {
        return userInfo;
    }

    /**
     * Setters store values as given, with no range check. The two time fields are longs and no
     * unit is fixed here, so callers must agree on one.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeleteByUid(int deleteByUid) {
        this.deleteByUid = deleteByUid;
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

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setToDesignation(String toDesignation) {
        this.toDesignation = toDesignation;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * The profile is held by reference and stays null until a caller sets it. uid is a separate
     * field and is not kept in step with the profile.
     */
    public void setUserInfo(CacheUserSimpleBean userInfo) {
        this.userInfo = userInfo;
    }
}
