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
        putLayoutId(0, R.layout.item_tactic_message)
        putLayoutId(1, R.layout.item_tactic_message_history)
    }

    /**
     * View type 0 is item_tactic_message and 1 is item_tactic_message_history, matching the keys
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
