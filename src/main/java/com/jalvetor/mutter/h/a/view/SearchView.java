/*
 * View callbacks for search progress: a page starting, the keyword, a result string and a total
 * count.
 */
package com.jalvetor.mutter.h.a.view;

import com.jalvetor.mutter.core.BaseView;

public interface SearchView extends BaseView {


    void onSearchStart(int pageIndex );

    void onSearchKeyword(String keyword);

    void onSearchResult(String result);

    void onSearchCount(int total);

}
