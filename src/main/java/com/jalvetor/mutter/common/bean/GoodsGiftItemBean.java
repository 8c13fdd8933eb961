/*
 * Describes one gift send option: the gift id, a send id, which goods are consumed and how many,
 * and the send type it belongs to. GoodsGiftListBean.getData fills the two send type fields from
 * the enclosing group, so any values the item arrives with are replaced there.
 */
package com.jalvetor.mutter.common.bean;

public class GoodsGiftItemBean {
    /**
     * A String, unlike the int ids beside it.
     */
    public String goodsId;
    public int goodsSendId;
    public int consumeGoodsType;
    public int consumeGoodsId;
    public int consumeGoodsNum;
    /**
     * Overwritten by GoodsGiftListBean.getData with the group's id; the same happens to
     * goodsSendTypeName.
     */
    public int goodsSendTypeId;
    public String goodsSendTypeName;

    /**
     * Parameters follow field order. Five ints sit in a row, so swapped arguments still compile.
     */
    public GoodsGiftItemBean(String goodsId, int goodsSendId, int consumeGoodsType, int consumeGoodsId, int consumeGoodsNum, int goodsSendTypeId, String goodsSendTypeName) {
        this.goodsId = goodsId;
        this.goodsSendId = goodsSendId;
        this.consumeGoodsType = consumeGoodsType;
        this.consumeGoodsId = consumeGoodsId;
        this.consumeGoodsNum = consumeGoodsNum;
        this.goodsSendTypeId = goodsSendTypeId;
        this.goodsSendTypeName = goodsSendTypeName;
    }

    /**
     * Leaves the ints at 0 and both Strings null until fields or setters set them.
     */
    public GoodsGiftItemBean() {
    }

    public int getConsumeGoodsId() {
        return consumeGoodsId;
    }

    public int getConsumeGoodsNum() {
        return consumeGoodsNum;
    }

    public int getConsumeGoodsType() {
        return consumeGoodsType;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public int getGoodsSendId() {
        return goodsSendId;
    }

    public int getGoodsSendTypeId() {
        return goodsSendTypeId;
    }

    public String getGoodsSendTypeName() {
        return goodsSendTypeName;
    }

    public void setConsumeGoodsId(int consumeGoodsId) {
        this.consumeGoodsId = consumeGoodsId;
    }

    public void setConsumeGoodsNum(int consumeGoodsNum) {
        this.consumeGoodsNum = consumeGoodsNum;
    }

    public void setConsumeGoodsType(int consumeGoodsType) {
        this.consumeGoodsType = consumeGoodsType;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsSendId(int goodsSendId) {
        this.goodsSendId = goodsSendId;
    }

    public void setGoodsSendTypeId(int goodsSendTypeId) {
        this.goodsSendTypeId = goodsSendTypeId;
    }

    public void setGoodsSendTypeName(String goodsSendTypeName) {
        this.goodsSendTypeName = goodsSendTypeName;
    }
}
