package com.jalvetor.mutter.wxapi.bean;

/**
 * The WeChat profile of the user, as WeChat's sns/userinfo answer gives it.
 */
public class WeChatUserInfoBean {
    public String openid;
    public String nickname;
    /** 1 male, 2 female, 0 unknown. */
    public int sex;
    public String headimgurl;
    public String unionid;
}
