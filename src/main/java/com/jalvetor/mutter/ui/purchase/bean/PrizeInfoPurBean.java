/*
 * Carries one prize: image address, name, expiry, grade, type and animation sources, plus a count
 * and a ct value. toShopInfo copies these into a new ShopInfoPurBean, giving an object that code
 * written for shop beans can take.
 */
package com.jalvetor.mutter.ui.purchase.bean;

public class PrizeInfoPurBean {
    private int count;
    private long ct;
    private String gif;
    private long goodsExAt;
    /**
     * Kept as text to match ShopInfoPurBean's string goodsId, whose getter parses it as a number.
     */
    private String goodsId;
    private int grade;
    private String img;
    private String name;
    private String svg;
    private int type;

    public int getCount() {
        return count;
    }

    public long getCt() {
        return ct;
    }

    public String getGif() {
        return gif;
    }

    public long getGoodsExAt() {
        return goodsExAt;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public int getGrade() {
        return grade;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getSvg() {
        return svg;
    }

    public int getType() {
        return type;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCt(long ct) {
        this.ct = ct;
    }

    public void setGif(String gif) {
        this.gif = gif;
    }

    public void setGoodsExAt(long goodsExAt) {
        this.goodsExAt = goodsExAt;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSvg(String svg) {
        this.svg = svg;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Copies img into pic and seven more fields one to one; count and ct are not carried over, and
     * shop-only fields such as goodsShopId and goodsValue stay at 0, null or false. goodsId must
     * be numeric text like "12", because ShopInfoPurBean.getGoodsId parses it.
     */
    public ShopInfoPurBean toShopInfo() {
        ShopInfoPurBean bean = new ShopInfoPurBean();
        bean.setPic(this.img);
        bean.setName(this.name);
        bean.setGoodsExAt(this.goodsExAt);
        bean.setGoodsId(this.goodsId);
        bean.setGrade(this.grade);
        bean.setType(this.type);
        bean.setGif(this.gif);
        bean.setSvg(this.svg);
        return bean;
    }
}
