/*
 * One ranking row, pairing an int rank value with a FriendRelationshipInfo.UserBean for the ranked
 * user. Plain accessors read and write both fields.
 */
package com.jalvetor.mutter.ui.room.bean.resp;

import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;

public class RankingListSfBean {

    private int rankVal;
    /**
     * Stays null until setUser is called.
     */
    private FriendRelationshipInfo.UserBean user;

    public int getRankVal() {
        return rankVal;
    }

    public FriendRelationshipInfo.UserBean getUser() {
        return user;
    }

    public void setRankVal(int rankVal) {
        this.rankVal = rankVal;
    }

    public void setUser(FriendRelationshipInfo.UserBean user) {
        this.user = user;
    }


}
