/*
 * Feeds the game block's avatar row. Every user maps to view type 0, which inflates the item-01
 * layout, and the holder binder set on the adapter fills each row.
 */
package com.jalvetor.mutter.ui.room.block

import android.content.Context
import androidx.databinding.ObservableArrayList
import com.jalvetor.mutter.R
import com.jalvetor.mutter.ui.home.adapter.HomeBindingViewAdapter
import com.jalvetor.mutter.ui.room.bean.UserInfo2

class RoomGameUserAdapter(context: Context, list: ObservableArrayList<UserInfo2>) :
    HomeBindingViewAdapter<UserInfo2>(context, list) {
    init {
        putLayoutId(0, R.layout.room_game_user_list_item_01)
    }

    override fun resolveViewType(data: UserInfo2): Int {
        return 0
    }
}
