/*
 * Lists the tactic DataInfo beans, the type TacticListViewModel.getTacticList returns, through
 * MineBindingViewAdapter with a single row layout.
 */
package com.jalvetor.mutter.mine.ui.expectencounter.managetactic.adapter

import android.content.Context
import androidx.databinding.ObservableArrayList
import com.jalvetor.mutter.R
import com.jalvetor.mutter.mine.adapter.MineBindingViewAdapter
import com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.bean.DataInfo

/**
 * 选项Adapter
 */
class ManageTacticAdapter(
    context: Context, list:
    ObservableArrayList<DataInfo>
) :
    MineBindingViewAdapter<DataInfo>(
        context,
        list
    ) {
    /**
     * Every item gets type 0, matching the only key that init registers.
     */
    override fun resolveViewType(item: DataInfo): Int {
        return 0
    }

    init {
        putLayoutId(0, R.layout.mine_expectencounter_managetactic_item)
    }
}
