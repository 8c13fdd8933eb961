/*
 * Generic wrapper that pairs a list of items of any type T with a long time value; both fields are
 * also package-visible.
 */
package com.jalvetor.mutter.manage.api.bean;

import java.util.List;

public class FriendsBean<T> {
    List<T> list;
    long time;

    public List<T> getList() {
        return list;
    }

    public long getTime() {
        return time;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
