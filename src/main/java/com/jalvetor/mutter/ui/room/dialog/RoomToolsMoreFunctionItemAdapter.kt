package com.jalvetor.mutter.ui.room.dialog

import android.content.Context
import androidx.databinding.ObservableArrayList
import com.jalvetor.mutter.R
import com.jalvetor.mutter.ui.home.adapter.HomeBindingViewAdapter
import com.jalvetor.mutter.ui.room.bean.RoomToolbarListBean

class RoomToolsMoreFunctionItemAdapter (
    context: Context,
    dataList: ObservableArrayList<RoomToolbarListBean>
) : HomeBindingViewAdapter<RoomToolbarListBean>(context, dataList) {

    /**
     * Every item maps to view type 0, the only type that init registers a layout for.
     */
    override fun resolveViewType(item: RoomToolbarListBean): Int {
        return 0
    }

    init {
        // Registers the class row layout (the Item01 binding the dialog's bind fills) under view
        // type 0, the type resolveViewType returns for every item.
        putLayoutId(0, R.layout.dialog_room_tools_more_function_item_01)
    }
}
