/*
 * Holds one reward's details as plain fields with getters and setters. It converts into either
 * list bean the decoration grid shows: MatchItemBean, which uses the match layout, or
 * ChatItemBean, which uses the chat layout. Both conversions copy the same fields, and the choice
 * of target class alone decides how the adapter draws the item.
 */
package com.jalvetor.mutter.mine.ui.decoratemyself.sub.decorate.headdecorate.bean;

/**
 * 奖励详细信息
 */
public class PrizeInfoPurBean {
    private int activeGift;
    private int count;
    private long ct;
    private String gif;
    private long goodsExAt;      // 道具有效期
    private String goodsId;
    private int grade;
    private String img;
    private String name; //道具名字
    private String svg;
    private int type;

    public int getActiveGift() {
        return activeGift;
    }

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

    public void setActiveGift(int activeGift) {
        this.activeGift = activeGift;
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
     * img becomes the list bean's pic, which the grid loads as the badge or bubble image. count
     * and ct are not carried over, so values the grid reads from other fields keep the new bean's
     * defaults.
     */
    public MatchItemBean toMatchItem() {

        MatchItemBean bean = new MatchItemBean();
        bean.setPic(img);
        bean.setName(name);
        bean.setGoodsExAt(goodsExAt);
        bean.setGoodsId(goodsId);
        bean.setGrade(grade);

        bean.setType(type);

        bean.setGif(gif);
        bean.setSvg(svg);

        bean.setActiveGift(activeGift);

        return bean;
    }

    /**
     * Same field copy as toMatchItem but produces a ChatItemBean, which the adapter shows with the
     * chat layout and a nine-patch bubble background.
     */
    public ChatItemBean toChatItem() {

        ChatItemBean bean = new ChatItemBean();
        bean.setPic(img);
        bean.setName(name);
        bean.setGoodsExAt(goodsExAt);
        bean.setGoodsId(goodsId);
        bean.setGrade(grade);

        bean.setType(type);

        bean.setGif(gif);
        bean.setSvg(svg);
        bean.setActiveGift(activeGift);

        return bean;
    }

}
