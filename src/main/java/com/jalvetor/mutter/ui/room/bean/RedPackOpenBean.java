/*
 * Holds an amount of money as a long and a goods info object; the money starts at 0 and the goods
 * info stays null until setGoodsInfo is called.
 */
package com.jalvetor.mutter.ui.room.bean;

import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;

public class RedPackOpenBean {
    private long money;
    private GoodsNumInfoPerBean goodsInfo;

    public GoodsNumInfoPerBean getGoodsInfo() {
        return goodsInfo;
    }

    public long getMoney() {
        return money;
    }

    public void setGoodsInfo(GoodsNumInfoPerBean goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public void setMoney(long money) {
        this.money = money;
    }
}
