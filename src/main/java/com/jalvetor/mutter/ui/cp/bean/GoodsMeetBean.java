/*
 * Holds one goods entry: an int id, a goodsIoc string, a name, an int goodsSendId and an int
 * worth. Each field sits behind a getter and a setter that store values without any checks. Fields
 * that are never set read as 0 or null.
 */
package com.jalvetor.mutter.ui.cp.bean;

public class GoodsMeetBean {
    private int goodsId;
    private String goodsIoc;
    private String goodsName;
    private int goodsSendId;
    private int goodsWorth;

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsIoc() {
        return goodsIoc;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getGoodsSendId() {
        return goodsSendId;
    }

    public int getGoodsWorth() {
        return goodsWorth;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsIoc(String goodsIoc) {
        this.goodsIoc = goodsIoc;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsSendId(int goodsSendId) {
        this.goodsSendId = goodsSendId;
    }

    public void setGoodsWorth(int goodsWorth) {
        this.goodsWorth = goodsWorth;
    }
}
