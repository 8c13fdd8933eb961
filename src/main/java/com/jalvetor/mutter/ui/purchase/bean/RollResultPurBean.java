/*
 * Holds a draw answer as three independent values: times, the prizes as LuckListBean entries and
 * the goods balances as GoodsNumInfoPerBean entries. Each has a plain getter and setter with no
 * checks, so either list stays null until it is set.
 */
package com.jalvetor.mutter.ui.purchase.bean;

import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;

import java.util.List;

/**
 * The answer of a roll-machine draw: the prizes won, the draws left and the new goods balances.
 */
public class RollResultPurBean {

    private int times;
    private List<LuckListBean> list;
    /**
     * Entries reuse GoodsNumInfoPerBean, so each one carries id, goodsId, type, num, name and
     * prohibitUse.
     */
    private List<GoodsNumInfoPerBean> goodsNumInfoBeanList;

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public List<LuckListBean> getList() {
        return list;
    }

    public void setList(List<LuckListBean> list) {
        this.list = list;
    }

    public List<GoodsNumInfoPerBean> getGoodsNumInfoBeanList() {
        return goodsNumInfoBeanList;
    }

    public void setGoodsNumInfoBeanList(List<GoodsNumInfoPerBean> goodsNumInfoBeanList) {
        this.goodsNumInfoBeanList = goodsNumInfoBeanList;
    }

    /** One prize: goods id, goods type, name, picture and count. */
    public static class LuckListBean {
        private int id;
        private int type;
        private String name;
        private String pic;
        /**
         * How many of this prize were won. The roll result dialogs append it after the name only
         * when it is above 1.
         */
        private int count;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
