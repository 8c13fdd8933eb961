/*
 * Pairs a list of FriendRelationshipInfo entries with a long time value. Unlike
 * FriendListInfoBean, getList here returns the stored list as it is, with no filtering.
 */
package com.jalvetor.mutter.ui.cp.bean;

import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;

import java.util.List;

public class FriendRequests {
    private List<FriendRelationshipInfo> list;
    private long time;

    public List<FriendRelationshipInfo> getList() {
        return list;
    }

    public long getTime() {
        return time;
    }

    public void setList(List<FriendRelationshipInfo> list) {
        this.list = list;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
