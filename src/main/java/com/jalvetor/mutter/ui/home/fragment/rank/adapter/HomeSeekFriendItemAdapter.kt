/*
 * Renders every item, whatever its type, with the single seek-friend layout registered under view
 * type 0, since resolveViewType always returns 0.
 */
package com.jalvetor.mutter.ui.home.fragment.rank.adapter

import android.content.Context
import androidx.databinding.ObservableArrayList
import com.jalvetor.mutter.R
import com.jalvetor.mutter.ui.home.adapter.HomeBindingViewAdapter

class HomeSeekFriendItemAdapter(context: Context, list: ObservableArrayList<Any>) : HomeBindingViewAdapter<Any>(context, list) {
    init {
        putLayoutId(0, R.layout.item_home_seek_friend_item)
    }

    override fun resolveViewType(item: Any): Int {
        return 0
    }
}
