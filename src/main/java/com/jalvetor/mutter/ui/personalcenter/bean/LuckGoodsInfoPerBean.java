/*
 * Holds one goods entry with a count, a long value, an id, an image, a name and a goodsExAt
 * string, all in private fields. Plain getters and setters pass the values through unchanged.
 * Unset strings are null and the numbers start at 0.
 */
package com.jalvetor.mutter.ui.personalcenter.bean;

public class LuckGoodsInfoPerBean {

    private int count;
    /**
     * A long, so values beyond the int range are kept.
     */
    private long ct;
    /**
     * Kept as a String, so any numeric use needs an explicit parse.
     */
    private String goodsExAt;
    private int goodsId;
    private String img;
    private String name;

    public int getCount() {
        return count;
    }

    public long getCt() {
        return ct;
    }

    public String getGoodsExAt() {
        return goodsExAt;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCt(long ct) {
        this.ct = ct;
    }

    public void setGoodsExAt(String goodsExAt) {
        this.goodsExAt = goodsExAt;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }
}
