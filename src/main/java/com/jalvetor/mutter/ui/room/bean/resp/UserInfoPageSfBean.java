package com.jalvetor.mutter.ui.room.bean.resp;

import java.util.List;

/**
 * One page of the users in a room, as the room user list answer returns it.
 */
public class UserInfoPageSfBean {

    private int total;
    private List<UserInfoSfBean> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<UserInfoSfBean> getData() {
        return data;
    }

    public void setData(List<UserInfoSfBean> data) {
        this.data = data;
    }
}
