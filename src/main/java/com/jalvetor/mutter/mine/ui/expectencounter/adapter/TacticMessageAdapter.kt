package com.jalvetor.mutter.mine.ui.expectencounter.adapter

import android.content.Context
import androidx.databinding.ObservableArrayList
import com.jalvetor.mutter.R
import com.jalvetor.mutter.mine.adapter.MineBindingViewAdapter
import com.jalvetor.mutter.mine.ui.expectencounter.bean.TacticMessageBean
import com.jalvetor.mutter.mine.ui.expectencounter.bean.TacticMessageHistoryBean

class TacticMessageAdapter(context: Context, list: ObservableArrayList<Any>) :
    MineBindingViewAdapter<Any>(context, list) {

    init {
        putLayoutId(0, R.layout.mine_expectencounter_tactic_list_item)
        putLayoutId(1, R.layout.mine_expectencounter_tactic_list_item_history)
    }

    /**
     * View type 0 is mine_expectencounter_tactic_list_item and 1 is its _history layout, matching the keys
     * registered in init. Unknown item types fall back to 0.
     */
    override fun resolveViewType(item: Any): Int {
        return if (item is TacticMessageBean) {
            0
        } else if (item is TacticMessageHistoryBean) {
            1
        } else {
            0
        }
    }
}
