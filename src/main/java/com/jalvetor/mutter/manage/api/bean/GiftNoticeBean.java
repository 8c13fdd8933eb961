/*
 * Notice about one gift. It holds the time, goods id, name, count, picture, room number, a type
 * code and an extend string, plus full user records for both sides. The two user fields are
 * CacheUserSimpleBean, so a receiver can call toUserInfo on them to get UserInfo objects with
 * wealth and charm already derived.
 */
package com.jalvetor.mutter.manage.api.bean;

public class GiftNoticeBean {


    /**
     * Fields have no access modifier, so other classes in this package can read or write them
     * directly, bypassing the accessors.
     */
    long ct;
    String extend;
    int goodsId;
    String name;
    int num;
    String pic;
    int roomNo;
    CacheUserSimpleBean toUserInfo;
    int type;
    CacheUserSimpleBean userInfo;

    public long getCt() {
        return ct;
    }

    public String getExtend() {
        return extend;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public String getPic() {
        return pic;
    }

    public int getRoomNo() {
        return roomNo;
    }

    public CacheUserSimpleBean getToUserInfo() {
        return toUserInfo;
    }

    public int getType() {
        return type;
    }

    public CacheUserSimpleBean getUserInfo() {
        return userInfo;
    }

    public void setCt(long ct) {
        this.ct = ct;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setRoomNo(int roomNo) {
        this.roomNo = roomNo;
    }

    /**
     * Either user field stays null until it is set, so callers must check it before converting.
     */
    public void setToUserInfo(CacheUserSimpleBean toUserInfo) {
        this.toUserInfo = toUserInfo;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserInfo(CacheUserSimpleBean userInfo) {
        this.userInfo = userInfo;
    }
}
