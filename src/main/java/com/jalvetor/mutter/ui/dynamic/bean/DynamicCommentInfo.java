/*
 * A holder filled only through its setters; total is an int kept apart from data, and data stays
 * null until setData is called.
 */
package com.jalvetor.mutter.ui.dynamic.bean;

import java.util.List;

/**
 * One page of the comments of a dynamic.
 */
public class DynamicCommentInfo {

    private int total;
    private List<DynamicCommentBean> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<DynamicCommentBean> getData() {
        return data;
    }

    public void setData(List<DynamicCommentBean> data) {
        this.data = data;
    }
}
