/*
 * Passes the context and the SearchClanBean list to HomeBindingViewAdapter and registers layout
 * key 0, which is the only type resolveViewType returns.
 */
package com.jalvetor.mutter.mine.ui.expectencounter.managetactic.adapter

import android.content.Context
import androidx.databinding.ObservableArrayList
import com.jalvetor.mutter.R
import com.jalvetor.mutter.ui.home.adapter.HomeBindingViewAdapter
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.SearchClanBean

/**
 * Clan rows of the group square rank, one layout for every item.
 */
class GroupSquareAdapter(
    context: Context, list:
    ObservableArrayList<SearchClanBean>
) :
    HomeBindingViewAdapter<SearchClanBean>(
        context,
        list
    ) {
    override fun resolveViewType(item: SearchClanBean): Int {
        return 0
    }

    /**
     * This init runs once per adapter, after the parent constructor has received the list.
     */
    init {
        putLayoutId(0, R.layout.fragment_home_seek_friend_gruop_square_list_item_01)
    }
}
