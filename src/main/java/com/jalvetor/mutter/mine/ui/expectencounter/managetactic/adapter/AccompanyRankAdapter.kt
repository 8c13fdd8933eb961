/*
 * Shows DaemonRankBean rows through MineBindingViewAdapter with one layout. resolveViewType
 * returns 0 for every item, and init maps key 0 to the rank item layout.
 */
package com.jalvetor.mutter.mine.ui.expectencounter.managetactic.adapter

import android.content.Context
import androidx.databinding.ObservableArrayList
import com.jalvetor.mutter.R
import com.jalvetor.mutter.mine.adapter.MineBindingViewAdapter
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.DaemonRankBean

/**
 * 我的-陪玩Adapter
 */
class AccompanyRankAdapter(
    context: Context, list: ObservableArrayList<DaemonRankBean>
) :
    MineBindingViewAdapter<DaemonRankBean>(context, list) {
    override fun resolveViewType(item: DaemonRankBean): Int {
        return 0
    }

    /**
     * The key registered here must match the value resolveViewType returns.
     */
    init {
        putLayoutId(0, R.layout.mine_profile_accompany_accompanyrank_item)
    }
}
