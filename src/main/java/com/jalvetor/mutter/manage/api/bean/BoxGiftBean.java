/*
 * Serializable data holder for one box gift event. It records which box was opened and how many,
 * which goods came out with their id, count and value, and two parties each described by id, name,
 * picture and head id. Nothing is computed: every accessor reads or writes one field directly, and
 * values keep Java's defaults of zero and null until set.
 */
package com.jalvetor.mutter.manage.api.bean;

import java.io.Serializable;

/**
 * Implementing Serializable is enough for Java serialization here because every field is a
 * primitive or a String, so the whole object can be written and restored without extra code.
 */
public class BoxGiftBean implements Serializable {
    private String boxName;
    private int boxNum;
    private String boxIcon;
    /**
     * giftInvisible, like the other int codes below it, is stored as given; this class never
     * interprets or range-checks any of them.
     */
    private int giftInvisible;
    private String goodsIcon;
    private int goodsId;
    private String goodsName;
    private int goodsNum;
    private int goodsValue;
    private int headId;
    private int masterType;
    private int messageType;
    /**
     * The four toUser-prefixed fields mirror userId, userName, userPic and headId one for one,
     * giving the second party the same shape as the first.
     */
    private int toUserHeadId;
    private int toUserId;
    private String toUserName;
    private String toUserPic;
    private int userId;
    private String userName;
    private String userPic;

    public String getBoxIcon() {
        return boxIcon;
    }

    public String getBoxName() {
        return boxName;
    }

    public int getBoxNum() {
        return boxNum;
    }

    public int getGiftInvisible() {
        return giftInvisible;
    }

    public String getGoodsIcon() {
        return goodsIcon;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public int getGoodsValue() {
        return goodsValue;
    }

    public int getHeadId() {
        return headId;
    }

    public int getMasterType() {
        return masterType;
    }

    public int getMessageType() {
        return messageType;
    }

    public int getToUserHeadId() {
        return toUserHeadId;
    }

    public int getToUserId() {
        return toUserId;
    }

    public String getToUserName() {
        return toUserName;
    }

    public String getToUserPic() {
        return toUserPic;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPic() {
        return userPic;
    }

    /**
     * Setters do a bare assignment, so a null icon or a negative count is kept as passed and comes
     * back unchanged through the getters.
     */
    public void setBoxIcon(String boxIcon) {
        this.boxIcon = boxIcon;
    }

    public void setBoxName(String boxName) {
        this.boxName = boxName;
    }

    public void setBoxNum(int boxNum) {
        this.boxNum = boxNum;
    }

    public void setGiftInvisible(int giftInvisible) {
        this.giftInvisible = giftInvisible;
    }

    public void setGoodsIcon(String goodsIcon) {
        this.goodsIcon = goodsIcon;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public void setGoodsValue(int goodsValue) {
        this.goodsValue = goodsValue;
    }

    public void setHeadId(int headId) {
        this.headId = headId;
    }

    public void setMasterType(int masterType) {
        this.masterType = masterType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setToUserHeadId(int toUserHeadId) {
        this.toUserHeadId = toUserHeadId;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public void setToUserPic(String toUserPic) {
        this.toUserPic = toUserPic;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }
}
