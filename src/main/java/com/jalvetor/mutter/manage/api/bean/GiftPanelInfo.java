/*
 * Describes one gift panel tab as a list of goods ids with a send type id and name, and names five
 * type codes as constants.
 */
package com.jalvetor.mutter.manage.api.bean;

import java.util.List;

public class GiftPanelInfo {

    /**
     * TYPE_PACKAGE is the only negative code; the others are positive and not consecutive.
     */
    public final static int TYPE_PACKAGE = -1; //背包
    public final static int TYPE_GIFT = 1; //礼物
    public final static int TYPE_CONTRACT = 2; //契约
    public final static int TYPE_PRIVILEGE = 5; //特权
    public final static int TYPE_SURPRISE_BOX = 6; //盲盒

    /**
     * Fields are public and also have accessors, so both paths reach the same values.
     */
    public List<Integer> goodsId;
    public int goodsSendTypeId;
    public String goodsSendTypeName;

    public List<Integer> getGoodsId() {
        return goodsId;
    }

    public int getGoodsSendTypeId() {
        return goodsSendTypeId;
    }

    public String getGoodsSendTypeName() {
        return goodsSendTypeName;
    }

    public void setGoodsId(List<Integer> goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsSendTypeId(int goodsSendTypeId) {
        this.goodsSendTypeId = goodsSendTypeId;
    }

    public void setGoodsSendTypeName(String goodsSendTypeName) {
        this.goodsSendTypeName = goodsSendTypeName;
    }
}
