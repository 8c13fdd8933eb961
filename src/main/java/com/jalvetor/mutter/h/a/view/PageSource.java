/*
 * Fetches one page by index, or a page count for a page size, through observers.
 */
package com.jalvetor.mutter.h.a.view;

import com.jalvetor.mutter.net.observer.BaseObserver;

public interface PageSource {

    void fetchPage(int pageIndex, BaseObserver observer);
    void fetchPageCount(int pageSize, BaseObserver observer);
}
