package com.jalvetor.mutter.mine.ui.decoratemyself.sub.decorate.headdecorate.bean;

import com.jalvetor.mutter.ui.purchase.bean.ShopInfoPurBean;

/**
 * 昵称 等装饰品
 */
public class MatchItemBean extends ShopInfoPurBean {
}
