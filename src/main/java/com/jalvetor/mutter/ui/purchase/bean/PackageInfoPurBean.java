/*
 * Holds one backpack entry for a user's item: counts, expiry times, image addresses, grade, status
 * and type codes, plus two flags that mark the entry as a first- or second-level title row rather
 * than an item. Fields are filled through the setters and read back by display code such as the
 * decompose dialog, which uses the count, block count, grade, status and expiry. getGoodsItem
 * looks the item up again in the shared GoodsDownloadManager catalogue, keyed by the numeric id as
 * a string. The nested comparator orders entries by comparatorid.
 */
package com.jalvetor.mutter.ui.purchase.bean;

import com.jalvetor.mutter.balance.GoodsDownloadManager;
import com.jalvetor.mutter.common.bean.GoodsItemBean;

import java.util.Comparator;

public class PackageInfoPurBean {
    private int blockCount; //碎片数
    /**
     * Boxed and null until setComparatorid runs; CompareGoodsState unboxes it, so every entry it
     * sorts needs this set first.
     */
    private Integer comparatorid; //商品排序ID
    private long exAt; //到期时间
    private String gif;
    private long goodsExAt; //默认有效期
    private int goodsId;
    private String goodsIoc; //图标
    private String goodsSecondName; //子标题
    private int goodsSecondNameState; //子标题状态
    private int goodsStatus; //物品标签
    private int goodsSubType; //物品类型
    private int goodsWorth; //物品当前价格
    private int grade; //物品等级
    private int isDisintegrated; //是否可以分解
    private boolean isHeaderTitle; //是否是一级标题
    private boolean isSubTitle; //是否是二级标题
    private int luckType; //指定礼物赠送
    private String name; //物品名称
    private int num; //物品个数
    private String svg;
    private int type;//物品类型
    private int uid;
    private int userGoodsId;//用户礼物id

    public int getBlockCount() {
        return blockCount;
    }

    public Integer getComparatorid() {
        return comparatorid;
    }

    public long getExAt() {
        return exAt;
    }

    public String getGif() {
        return gif;
    }

    public long getGoodsExAt() {
        return goodsExAt;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsIoc() {
        return goodsIoc;
    }

    /**
     * Looks the item up on every call with no caching; goodsId 25 becomes the key "25". The
     * dialog's own check shows the manager can return null for an id missing from the catalogue.
     */
    public GoodsItemBean getGoodsItem() {
        return GoodsDownloadManager.getInstance().findGoodsById(String.valueOf(goodsId));
    }

    public String getGoodsSecondName() {
        return goodsSecondName;
    }

    public int getGoodsSecondNameState() {
        return goodsSecondNameState;
    }

    /**
     * Returns the int field boxed as Integer, so a comparison with an int literal, such as the
     * dialog's test for 2, unboxes it again.
     */
    public Integer getGoodsStatus() {
        return goodsStatus;
    }

    public int getGoodsSubType() {
        return goodsSubType;
    }

    public int getGoodsWorth() {
        return goodsWorth;
    }

    public int getGrade() {
        return grade;
    }

    public int getIsDisintegrated() {
        return isDisintegrated;
    }

    public int getLuckType() {
        return luckType;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }


    public String getSvg() {
        return svg;
    }

    public int getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }

    public int getUserGoodsId() {
        return userGoodsId;
    }

    public boolean isHeaderTitle() {
        return isHeaderTitle;
    }

    public boolean isSubTitle() {
        return isSubTitle;
    }

    public void setBlockCount(int blockCount) {
        this.blockCount = blockCount;
    }

    /**
     * Boxes the int argument into the Integer field, so once this has run the comparator can no
     * longer meet a null.
     */
    public void setComparatorid(int comparatorid) {
        this.comparatorid = comparatorid;
    }

    public void setExAt(long exAt) {
        this.exAt = exAt;
    }

    public void setGif(String gif) {
        this.gif = gif;
    }

    public void setGoodsExAt(long goodsExAt) {
        this.goodsExAt = goodsExAt;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsIoc(String goodsIoc) {
        this.goodsIoc = goodsIoc;
    }

    public void setGoodsSecondName(String goodsSecondName) {
        this.goodsSecondName = goodsSecondName;
    }

    public void setGoodsSecondNameState(int goodsSecondNameState) {
        this.goodsSecondNameState = goodsSecondNameState;
    }

    public void setGoodsStatus(int goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    public void setGoodsSubType(int goodsSubType) {
        this.goodsSubType = goodsSubType;
    }

    public void setGoodsWorth(int goodsWorth) {
        this.goodsWorth = goodsWorth;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setHeaderTitle(boolean headerTitle) {
        isHeaderTitle = headerTitle;
    }

    public void setIsDisintegrated(int isDisintegrated) {
        this.isDisintegrated = isDisintegrated;
    }

    public void setLuckType(int luckType) {
        this.luckType = luckType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setSubTitle(boolean subTitle) {
        isSubTitle = subTitle;
    }

    public void setSvg(String svg) {
        this.svg = svg;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUserGoodsId(int userGoodsId) {
        this.userGoodsId = userGoodsId;
    }




    /**
     * Sorts ascending by comparatorid with Integer.compareTo: ids 3 and 7 give a negative result,
     * so the entry with 3 comes first, and equal ids compare as 0.
     */
    public static class CompareGoodsState implements Comparator<PackageInfoPurBean> {
        @Override
        public int compare(PackageInfoPurBean info1, PackageInfoPurBean info2) {
            return info1.getComparatorid().compareTo(info2.getComparatorid());
        }
    }


}
