package com.jalvetor.mutter.mine.ui.expectencounter.managetactic.adapter

import android.content.Context
import androidx.databinding.ObservableArrayList
import com.jalvetor.mutter.R
import com.jalvetor.mutter.ui.home.adapter.HomeBindingViewAdapter
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.SearchClanBean

/**
 * Same list type as GroupSquareAdapter but bound to the search row, whose binding SearchGroupActivity.bind fills.
 */
class SearchGroupAdapter(
    context: Context, list:
    ObservableArrayList<SearchClanBean>
) :
    HomeBindingViewAdapter<SearchClanBean>(
        context,
        list
    ) {
    /**
     * Every item maps to view type 0, the single layout registered in init below.
     */
    override fun resolveViewType(item: SearchClanBean): Int {
        return 0
    }

    init {
        putLayoutId(0, R.layout.fragment_home_seek_friend_search_gruop_list_item_01)
    }
}
