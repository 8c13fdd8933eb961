/*
 * Binds TodayRevenueBean rows from an ObservableArrayList through MineBindingViewAdapter.
 * resolveViewType returns 0 for every item, and init registers the one layout under that key, so
 * all rows share it.
 */
package com.jalvetor.mutter.mine.ui.expectencounter.managetactic.adapter

import android.content.Context
import androidx.databinding.ObservableArrayList
import com.jalvetor.mutter.R
import com.jalvetor.mutter.mine.adapter.MineBindingViewAdapter
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.TodayRevenueBean

/**
 * 我的-陪玩Adapter
 */
class AccompanyAdapter(
    context: Context, list: ObservableArrayList<TodayRevenueBean>
) :
    MineBindingViewAdapter<TodayRevenueBean>(context, list) {
    override fun resolveViewType(item: TodayRevenueBean): Int {
        return 0
    }

    init {
        putLayoutId(0, R.layout.mine_profile_accompany_item)
    }
}
