package com.jalvetor.mutter.mine.ui.expectencounter.managetactic.adapter

import android.content.Context
import androidx.databinding.ObservableArrayList
import com.jalvetor.mutter.R
import com.jalvetor.mutter.ui.home.adapter.HomeBindingViewAdapter
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.SearchClanBean

/**
 * Item type is nullable here, matching the list's SearchClanBean? elements, unlike the Mine
 * adapters.
 */
class GroupSquareAdapter(
    context: Context, list:
    ObservableArrayList<SearchClanBean?>
) :
    HomeBindingViewAdapter<SearchClanBean?>(
        context,
        list
    ) {
    override fun resolveViewType(item: Any): Int {
        return 0
    }

    /**
     * All items use view type 0, so this layout must be registered under key 0.
     */
    init {
        putLayoutId(0, R.layout.item_group_square)
    }
}
