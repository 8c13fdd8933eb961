/*
 * Data holder pairing an avatar string with a list of received gift-wall entries.
 */
package com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean;

import com.jalvetor.mutter.ui.personalcenter.bean.GiftWallPerBean;

import java.util.List;

public class UserDetailPerBean2 {

    public String avatar;
    public List<GiftWallPerBean> userReceiveGoodsList;

}
