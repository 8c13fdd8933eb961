/*
 * Carries a list of DynamicInfoBean entries together with a hasMore flag; both are stored and
 * returned as given, so contentList stays null until set.
 */
package com.jalvetor.mutter.ui.personalcenter.bean;

import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean;

import java.util.List;

public class UserDynamicBean {

    private boolean hasMore;
    private List<DynamicInfoBean> contentList;

    public List<DynamicInfoBean> getContentList() {
        return contentList;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setContentList(List<DynamicInfoBean> contentList) {
        this.contentList = contentList;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
