package com.jalvetor.mutter.mine.ui.decoratemyself.sub.decorate.headdecorate.bean;

import com.jalvetor.mutter.ui.purchase.bean.ShopInfoPurBean;

/**
 * 聊天框的气泡
 *
 */
public class ChatItemBean extends ShopInfoPurBean {

}
