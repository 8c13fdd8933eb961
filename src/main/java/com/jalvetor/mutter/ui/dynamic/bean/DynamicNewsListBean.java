/*
 * Wraps a list of notification entries under a single data field. The list stays null until set.
 */
package com.jalvetor.mutter.ui.dynamic.bean;

import java.util.List;

public class DynamicNewsListBean {
    private List<DynamicNewsBean> data;

    public List<DynamicNewsBean> getData() {
        return data;
    }

    public void setData(List<DynamicNewsBean> data) {
        this.data = data;
    }
}
