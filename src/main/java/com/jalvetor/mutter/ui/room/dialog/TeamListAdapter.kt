/*
 * Shows a mixed list of TeamListBean rows and integer rows, choosing one of two item layouts for
 * each entry by its view type.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.content.Context
import androidx.databinding.ObservableArrayList
import com.jalvetor.mutter.R
import com.jalvetor.mutter.ui.home.adapter.HomeBindingViewAdapter
import com.jalvetor.mutter.ui.room.bean.TeamListBean

class TeamListAdapter(context: Context, list: ObservableArrayList<Any>) : HomeBindingViewAdapter<Any>(context, list) {

    init {
        // These keys must match the numbers resolveViewType returns, or an item would map to a
        // type with no registered layout.
        putLayoutId(0, R.layout.item_team_list)
        putLayoutId(1, R.layout.item_team_list_02)
    }

    // TeamListBean entries use type 0, Integer entries type 1, anything else type 0
    override fun resolveViewType(item: Any): Int {
        return if (item is TeamListBean) {
            0
        } else if (item is Int) {
            1
        } else {
            0
        }
    }
}
