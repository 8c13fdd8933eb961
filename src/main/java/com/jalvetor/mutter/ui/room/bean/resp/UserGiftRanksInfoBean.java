/*
 * Holds a user ranking response as one standalone entry plus a list of entries, each pairing a
 * points total with a cached user summary.
 */
package com.jalvetor.mutter.ui.room.bean.resp;

import com.jalvetor.mutter.manage.api.bean.CacheUserSimpleBean;

import java.util.List;

public class UserGiftRanksInfoBean {
    UserLuckRankInfoBean rankInfo;
    /**
     * Public and also exposed through its getter and setter, so code can replace it directly
     * without calling setRankInfoList.
     */
    public List<UserLuckRankInfoBean> rankInfoList;

    /**
     * This is a non-static inner class, so Java code must create it from an enclosing
     * UserGiftRanksInfoBean instance.
     */
    public class UserLuckRankInfoBean {
        int points;
        CacheUserSimpleBean userInfo;

        public int getPoints() {
            return points;
        }

        public CacheUserSimpleBean getUserInfo() {
            return userInfo;
        }

        public void setPoints(int points) {
            this.points = points;
        }

        public void setUserInfo(CacheUserSimpleBean userInfo) {
            this.userInfo = userInfo;
        }
    }

    public UserLuckRankInfoBean getRankInfo() {
        return rankInfo;
    }

    public List<UserLuckRankInfoBean> getRankInfoList() {
        return rankInfoList;
    }

    public void setRankInfo(UserLuckRankInfoBean rankInfo) {
        this.rankInfo = rankInfo;
    }

    public void setRankInfoList(List<UserLuckRankInfoBean> rankInfoList) {
        this.rankInfoList = rankInfoList;
    }
}
