/*
 * Adapter for team type rows. It maps every item to view type 0, which init registers with the
 * item_team_type layout, so all rows share one layout.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.content.Context
import androidx.databinding.ObservableArrayList
import com.jalvetor.mutter.R
import com.jalvetor.mutter.ui.home.adapter.HomeBindingViewAdapter
import com.jalvetor.mutter.ui.room.bean.TeamTypeItemBean

class TeamTypeAdapter(context: Context, list: ObservableArrayList<TeamTypeItemBean>) : HomeBindingViewAdapter<TeamTypeItemBean>(context, list) {
    init {
        putLayoutId(0, R.layout.item_team_type)
    }

    override fun resolveViewType(item: TeamTypeItemBean): Int {
        return 0
    }

}
