package com.jalvetor.mutter.ui.personalcenter.bean;

/**
 * One gift on a user's gift wall: the goods received, how many, and who sent it.
 */
public class GiftWallPerBean {

    public int id;
    public int num;
    public String name;
    public String pic;
    /** 1 when the gift is a contract (CP) gift. */
    public int goodsUser;
    public int showType;
    public String fromUserName;
    public String fromUserHeadPic;
    public int fromUserSurfing;
}
