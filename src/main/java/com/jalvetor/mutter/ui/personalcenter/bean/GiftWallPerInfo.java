/*
 * Describes one gift-wall item. getInfo builds it from a GoodsItemBean, and two comparators sort
 * items in descending order, either by display sort value or by price. The public int constants
 * form two groups: three look values (11 to 13) and three notice levels (0 to 2).
 */
package com.jalvetor.mutter.ui.personalcenter.bean;

import com.jalvetor.mutter.common.bean.GoodsGiftBiographyItem;
import com.jalvetor.mutter.common.bean.GoodsItemBean;

import java.util.Comparator;
import java.util.List;

public class GiftWallPerInfo {

    /**
     * 点亮靓丽
     */
    public static final int GOOD_LIGHT = 11;
    /**
     * 点亮但不靓丽
     */
    public static final int GOOD_LIGHT_NO = 12;

    /**
     * 自定义封面
     */
    public static final int GOOD_CUSTOM = 13;
    /**
     * 默认等级
     */
    public static final int GOOD_LEVEL_DEFAULT = 0;
    /**
     * 一级提醒
     */
    public static final int GOOD_LEVEL_NOTIFY = 1;
    /**
     * 二级提醒
     */
    public static final int GOOD_LEVEL_HIGH_NOTIFY = 2;

    /**
     * Copied from item.curType by getInfo.
     */
    public int goodsCurrentType;
    public int goodsType;
    public int goodsId;
    public String goodsPic;
    public String goodsName;
    public int goodsPrice;

    public int goodsShowType;
    public int goodsShowSort;

    /**
     * getInfo never sets this, so it stays null unless assigned elsewhere.
     */
    public List<GoodsGiftBiographyItem> biographyList;

    /**
     * 从哪个用户获取的
     */
    public String fromUserName;
    public String fromUserHeadPic;
    /**
     * fromUserName, fromUserHeadPic and this field are left at their defaults by getInfo.
     */
    public int fromUserSurfing;

    /**
     * 获取到的数量
     */
    public int getNum;
    /**
     * 礼物的等级
     */
    public int goodsLockLevel;

    /**
     * 礼物的提醒类型
     */
    public int goodsNoticeType;
    /**创建人的ID**/
    public int goodsUser;

    /**
     * Copies nine fields from the goods item. Integer.parseInt throws NumberFormatException when
     * item.id is not a decimal int. getNum, goodsLockLevel, goodsUser, biographyList and the
     * from-user fields keep their defaults.
     */
    public static GiftWallPerInfo getInfo(GoodsItemBean item){
        GiftWallPerInfo info=new GiftWallPerInfo();
        info.goodsId=Integer.parseInt(item.id);
        info.goodsType=item.type;
        info.goodsPic=item.icon;
        info.goodsPrice=item.worth;
        info.goodsName=item.name;
        info.goodsNoticeType=item.noticeType;
        info.goodsShowType=item.showType;
        info.goodsShowSort=item.showSort;
        info.goodsCurrentType=item.curType;
        return info;
    }
    /**
     * Orders by goodsShowSort from highest to lowest, so sort values 5, 9, 2 become 9, 5, 2.
     * Integer.compare avoids the overflow that subtracting two ints can cause.
     */
    public static class CompareBySort implements Comparator<GiftWallPerInfo> {
        @Override
        public int compare(GiftWallPerInfo bean1, GiftWallPerInfo bean2) {
            return Integer.compare(bean2.goodsShowSort, bean1.goodsShowSort);
        }
    }
    /**
     * Orders by goodsPrice from highest to lowest, so prices 10, 50, 30 become 50, 30, 10. Equal
     * prices compare as 0.
     */
    public static class CompareBySortP implements Comparator<GiftWallPerInfo> {
        @Override
        public int compare(GiftWallPerInfo bean1, GiftWallPerInfo bean2) {
            return Integer.compare(bean2.goodsPrice, bean1.goodsPrice);
        }
    }
}
