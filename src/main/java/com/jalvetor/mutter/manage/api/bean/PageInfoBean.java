package com.jalvetor.mutter.manage.api.bean;

import java.util.List;

/**
 * One page of a paged server list: the rows of this page and the total count of rows.
 */
public class PageInfoBean<T> {

    private int total;
    private List<T> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
