/*
 * Holds one gift entry for a gift wall, filled from a GoodsItemBean by getInfo. Two comparators
 * order entries for display, and type and notice-level values are kept as int constants next to
 * the fields.
 */
package com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean;

import com.jalvetor.mutter.common.bean.GoodsItemBean;

import java.util.Comparator;

public class GiftWallPerInfo2 {

    public static final int GOOD_LIGHT = 11;
    public static final int GOOD_LIGHT_NO = 12;
    public static final int GOOD_CUSTOM = 13;

    public static final int GOOD_LEVEL_DEFAULT = 0;
    public static final int GOOD_LEVEL_NOTIFY = 1;
    public static final int GOOD_LEVEL_HIGH_NOTIFY= 2;

    public int goodsId;
    public int goodsType;
    public String goodsPic;
    public int goodsPrice;
    public String goodsName;
    public int goodsCurrentType;
    public int goodsNoticeType;
    public int goodsLockLevel;
    public int goodsShowType;
    public int goodsUser;
    public int goodsShowSort;
    public String fromUserName;
    public String fromUserHeadPic;
    public int fromUserSurfing;
    public int getNum;
    public boolean isLighten;

    /**
     * Copies nine fields only. goodsLockLevel, goodsUser, the fromUser fields, getNum and
     * isLighten keep their defaults (0, null, false). The source id is a string, and parseInt
     * throws NumberFormatException if it is not a whole number.
     */
    public static GiftWallPerInfo2 getInfo(GoodsItemBean goodsItemBean) {
        GiftWallPerInfo2 info = new GiftWallPerInfo2();
        info.goodsId = Integer.parseInt(goodsItemBean.id);
        info.goodsType = goodsItemBean.type;
        info.goodsPic = goodsItemBean.icon;
        info.goodsPrice = goodsItemBean.worth;
        info.goodsName = goodsItemBean.name;
        info.goodsNoticeType = goodsItemBean.noticeType;
        info.goodsShowType = goodsItemBean.showType;
        info.goodsShowSort = goodsItemBean.showSort;
        info.goodsCurrentType = goodsItemBean.curType;
        return info;
    }

    public static class CompareBySort implements Comparator<GiftWallPerInfo2> {
        @Override
        public int compare(GiftWallPerInfo2 o1, GiftWallPerInfo2 o2) {
            // The arguments are swapped, so sorting is descending: a showSort of 5 comes before
            // one of 2.
            return Integer.compare(o2.goodsShowSort, o1.goodsShowSort);
        }
    }
    public static class CompareBySortP implements Comparator<GiftWallPerInfo2> {
        @Override
        public int compare(GiftWallPerInfo2 o1, GiftWallPerInfo2 o2) {
            // Same descending order, but by price: an entry worth 100 sorts ahead of one worth 30.
            return Integer.compare(o2.goodsPrice, o1.goodsPrice);
        }
    }
}
