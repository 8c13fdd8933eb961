package com.jalvetor.mutter.ui.personalcenter.bean;

/**
 * One goods balance of the user (type 100 coins, 101 diamonds, 106 fragments, or a package item),
 * as the balance, exchange and gift-sending answers return it.
 */
public class GoodsNumInfoPerBean {

    private int id;
    private int goodsId;
    private int type;
    private int num;
    private String name;
    private boolean prohibitUse;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isProhibitUse() {
        return prohibitUse;
    }

    public void setProhibitUse(boolean prohibitUse) {
        this.prohibitUse = prohibitUse;
    }
}
