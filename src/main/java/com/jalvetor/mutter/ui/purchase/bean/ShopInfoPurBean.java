/*
 * Holds one shop item, which can also act as a header row or carry a nested subList of shop items.
 * It implements SendGoodInfo by mapping the send id to goodsShopId, name and picture to name and
 * pic, and the send time to goodsExAt. goodsId is stored as raw text and turned into a whole
 * number when read. CompareByLevel orders items by grade, highest first.
 */
package com.jalvetor.mutter.ui.purchase.bean;

import java.util.Comparator;
import java.util.List;

public class ShopInfoPurBean implements SendGoodInfo {

    /**
     * Child items of the same type; the setter and getter pass the same list reference, and this
     * class makes no copy.
     */
    private List<ShopInfoPurBean> subList;
    private String pic;
    private String name;
    private String goodsId;
    private long goodsExAt;
    private int activeGift;

    private int goodsShopId;
    private int cgoodsId;
    private int cgoodsNum;

    private long goodsValue;
    private int goodsUnit;
    private int ctype;
    private int type;
    private int grade;
    private String svg;

    private String gif;
    private boolean isHeaderTitle;

    public int getActiveGift() {
        return activeGift;
    }

    public int getCgoodsId() {
        return cgoodsId;
    }

    public int getCgoodsNum() {
        return cgoodsNum;
    }

    public int getCtype() {
        return ctype;
    }

    public String getGif() {
        return gif;
    }

    public long getGoodsExAt() {
        return goodsExAt;
    }

    /**
     * Parses the stored text as a double and truncates it to int, so "15.0" reads back as "15" and
     * "15.9" also as "15". A null or non-numeric value makes Double.parseDouble throw, so
     * setGoodsId must first have received numeric text.
     */
    public String getGoodsId() {
        return String.valueOf((int) Double.parseDouble(goodsId));
    }

    public int getGoodsShopId() {
        return goodsShopId;
    }

    public int getGoodsUnit() {
        return goodsUnit;
    }

    public long getGoodsValue() {
        return goodsValue;
    }

    /**
     * Boxes grade so CompareByLevel can call compareTo; the int field itself never holds null.
     */
    public Integer getGrade() {
        return grade;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    @Override
    public int getSendGoodsId() {
        // The send id is the shop id, not goodsId.
        return this.goodsShopId;
    }

    @Override
    public String getSendGoodsName() {
        return this.name;
    }

    @Override
    public String getSendGoodsPic() {
        return this.pic;
    }

    @Override
    public long getSendGoodsTime() {
        // The expiry value is what the interface reports as the send time.
        return this.goodsExAt;
    }

    public List<ShopInfoPurBean> getSubList() {
        return subList;
    }

    public String getSvg() {
        return svg;
    }

    public int getType() {
        return type;
    }

    public boolean isHeaderTitle() {
        return isHeaderTitle;
    }

    public void setActiveGift(int activeGift) {
        this.activeGift = activeGift;
    }

    public void setCgoodsId(int cgoodsId) {
        this.cgoodsId = cgoodsId;
    }

    public void setCgoodsNum(int cgoodsNum) {
        this.cgoodsNum = cgoodsNum;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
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

    public void setGoodsShopId(int goodsShopId) {
        this.goodsShopId = goodsShopId;
    }

    public void setGoodsUnit(int goodsUnit) {
        this.goodsUnit = goodsUnit;
    }

    public void setGoodsValue(long goodsValue) {
        this.goodsValue = goodsValue;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    /**
     * Setter name differs from the field: it sets isHeaderTitle, which isHeaderTitle() reads.
     */
    public void setIsHeader(boolean isHeader) {
        isHeaderTitle = isHeader;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setSubList(List<ShopInfoPurBean> subList) {
        this.subList = subList;
    }

    public void setSvg(String svg) {
        this.svg = svg;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isContractByScroll;

    /**
     * Sorts by grade descending because it compares info2 with info1: grades 1 and 3 give a
     * positive result, so the grade-3 item comes first.
     */
    public static class CompareByLevel implements Comparator<ShopInfoPurBean> {
        @Override
        public int compare(ShopInfoPurBean info1, ShopInfoPurBean info2) {
            return info2.getGrade().compareTo(info1.getGrade());
        }
    }

}
