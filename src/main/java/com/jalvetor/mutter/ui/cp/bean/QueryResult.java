package com.jalvetor.mutter.ui.cp.bean;

import java.util.List;

/**
 * One page of a user search: the users of the page, its index and size, and the page count.
 */
public class QueryResult<T> {

    private List<T> list;
    private int page;
    private int pageSize;
    private int pageCount;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
