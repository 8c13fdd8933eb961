/*
 * Carries a gift draw result: a times count, the user's per-goods quantities, and a list of won
 * items. Each won item has an id, name, image, count and worth, plus a public-screen notice level.
 * The three constants in LuckInfoBean are the values compared against goodsNoticeType.
 */
package com.jalvetor.mutter.ui.room.bean.resp;

import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;

import java.util.List;

public class UserGiftGoodsInfoBean {
    int times;
    List<GoodsNumInfoPerBean> goodsNumInfoBeanList;
    List<LuckInfoBean> list;

    public List<GoodsNumInfoPerBean> getGoodsNumInfoBeanList() {
        return goodsNumInfoBeanList;
    }

    public void setGoodsNumInfoBeanList(List<GoodsNumInfoPerBean> goodsNumInfoBeanList) {
        this.goodsNumInfoBeanList = goodsNumInfoBeanList;
    }

    /**
     * This is a non-static inner class, so Java code needs an enclosing UserGiftGoodsInfoBean
     * instance to create one.
     */
    public class LuckInfoBean {
        /**
         * The values goodsNoticeType is compared against; no other levels are defined here.
         */
        public static final int GOOD_LEVEL_HIGH_NOTIFY = 2;
        public static final int GOOD_LEVEL_NOTIFY = 1;
        public static final int GOOD_LEVEL_DEFAULT = 0;
        /**
         * count, goodsId, img and name are package-private behind accessors, while goodsNoticeType
         * and goodsWorth are public and are read and written directly.
         */
        int count;
        int goodsId;
        String img;
        String name;
        public int goodsNoticeType; //公屏通知礼物等级，0-不通知 1-通知 2-高级通知
        public int goodsWorth; // 礼物价值

        public int getCount() {
            return count;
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

    public List<LuckInfoBean> getList() {
        return list;
    }

    public int getTimes() {
        return times;
    }

    public void setList(List<LuckInfoBean> list) {
        this.list = list;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
