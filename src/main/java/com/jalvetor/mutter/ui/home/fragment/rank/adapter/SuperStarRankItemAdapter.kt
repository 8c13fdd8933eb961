/*
 * Chooses a row layout for the superstar ranking list. Rank beans get the ranked row, and any
 * other value that is not an Int also falls back to it.
 */
package com.jalvetor.mutter.ui.home.fragment.rank.adapter

import android.content.Context
import androidx.databinding.ObservableArrayList
import com.jalvetor.mutter.R
import com.jalvetor.mutter.ui.home.adapter.HomeBindingViewAdapter
import com.jalvetor.mutter.ui.home.bean.SuperStarRankIteamBean

class SuperStarRankItemAdapter(context: Context, list: ObservableArrayList<Any>) : HomeBindingViewAdapter<Any>(context, list) {
    init {
        putLayoutId(0, R.layout.fragment_super_star_rank_list_item_01)
        putLayoutId(1, R.layout.item_person_rank_empty)
    }

    override fun resolveViewType(item: Any): Int {
        return if (item is SuperStarRankIteamBean) {
            0
        } else if (item is Int) {
            1
        } else {
            0
        }
    }

}
