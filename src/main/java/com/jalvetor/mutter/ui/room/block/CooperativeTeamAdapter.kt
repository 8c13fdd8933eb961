package com.jalvetor.mutter.ui.room.block

import android.content.Context
import androidx.databinding.ObservableArrayList
import com.jalvetor.mutter.R
import com.jalvetor.mutter.ui.home.adapter.HomeBindingViewAdapter
import com.jalvetor.mutter.ui.room.bean.RoomCooperativeCombatBean

/**
 * Team row list of RoomCooperativeCombatBlock: one view type with one layout, so resolveViewType
 * always returns 0. Written in Kotlin because a Java subclass of HomeBindingViewAdapter does not
 * see the Kotlin onBindViewHolder as implementing RecyclerView.Adapter's.
 */
class CooperativeTeamAdapter(
    context: Context,
    roomList: ObservableArrayList<RoomCooperativeCombatBean>
) : HomeBindingViewAdapter<RoomCooperativeCombatBean>(context, roomList) {

    init {
        putLayoutId(0, R.layout.item_block_room_cooperative_combat)
    }

    override fun resolveViewType(item: RoomCooperativeCombatBean): Int = 0
}
