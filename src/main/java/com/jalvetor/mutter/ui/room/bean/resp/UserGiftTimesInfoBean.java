/*
 * Carries a times total, a luck display switch and a list of entries, each with id, num, times and
 * type integers. Both classes only store and return values.
 */
package com.jalvetor.mutter.ui.room.bean.resp;

import java.util.List;

public class UserGiftTimesInfoBean {
    int times;
    /**
     * false for a new instance, since boolean fields start false, until setLuckShowSwitch changes
     * it.
     */
    boolean luckShowSwitch;
    /**
     * The public field and the getter/setter reach the same list, which stays null until assigned.
     */
    public List<LuckTimesInfoBean> timesInfoList;

    /**
     * This is a non-static inner class with public fields as well as accessors; creating it in
     * Java needs an enclosing UserGiftTimesInfoBean.
     */
    public class LuckTimesInfoBean {
        public int id;
        public int num;
        public int times;
        public int type;

        public int getId() {
            return id;
        }

        public int getNum() {
            return num;
        }

        public int getTimes() {
            return times;
        }

        public int getType() {
            return type;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    public int getTimes() {
        return times;
    }

    public boolean isLuckShowSwitch() {
        return luckShowSwitch;
    }

    public List<LuckTimesInfoBean> getTimesInfoList() {
        return timesInfoList;
    }

    public void setLuckShowSwitch(boolean luckShowSwitch) {
        this.luckShowSwitch = luckShowSwitch;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setTimesInfoList(List<LuckTimesInfoBean> timesInfoList) {
        this.timesInfoList = timesInfoList;
    }
}
