/*
 * Holds one room ranking response: a single rank entry plus a list of entries, each with a room's
 * points, number, title, type and image.
 */
package com.jalvetor.mutter.ui.room.bean.resp;

import java.util.List;

public class RoomGiftRanksInfoBean {
    RoomLuckRankInfoBean rankInfo;
    List<RoomLuckRankInfoBean> rankInfoList;

    /**
     * This is a non-static inner class, so Java code can only create it through an enclosing
     * RoomGiftRanksInfoBean instance.
     */
    public class RoomLuckRankInfoBean {
        public int points;
        public String roomImg;
        public int roomNo;
        public String roomTitle;
        public int roomType;
    }

    public RoomLuckRankInfoBean getRankInfo() {
        return rankInfo;
    }

    public List<RoomLuckRankInfoBean> getRankInfoList() {
        return rankInfoList;
    }

    public void setRankInfo(RoomLuckRankInfoBean rankInfo) {
        this.rankInfo = rankInfo;
    }

    public void setRankInfoList(List<RoomLuckRankInfoBean> rankInfoList) {
        this.rankInfoList = rankInfoList;
    }
}
