/*
 * Serializable holder of a chat partner's profile and relationship flags, kept as public fields.
 */
package com.jalvetor.mutter.ui.talk.bean;

import java.io.Serializable;

/**
 * chat user info bean
 */
public class ChatUserInfoBean implements Serializable {
    /**
     * Fixed version id; changing it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 6314198427888315392L;

    public String uid;
    public String avatar;
    public String userName;
    public int vipLevel;
    public String nid;
    public String medalLevel;
    public String city;
    public int sex;
    public long birthday;

    public int status;
    public String remarks;
    public boolean black;
    public int roomInvisible;
    public int onlineInvisible;
    public boolean onlineHidden;
    public int giftInvisible;
    public int logoffStatus;
    public int hatId;
    public int freeGiftNum;
    public int friendStatus;
    public int toFriendStatus;
    public long lastLoginTime;
    // 积分
    public int integral;
}
