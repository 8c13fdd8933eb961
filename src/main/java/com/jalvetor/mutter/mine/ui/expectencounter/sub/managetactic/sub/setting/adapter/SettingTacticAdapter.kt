/*
 * Shows mixed items in one data-binding list. resolveViewType picks a view type from each item's
 * class, and the init block registers a layout under each type. Both must therefore use the same
 * keys 0, 1 and 2.
 */
package com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.adapter

import android.content.Context

import androidx.databinding.ObservableArrayList

import com.jalvetor.mutter.R
import com.jalvetor.mutter.mine.adapter.MineBindingViewAdapter
import com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.bean.DataInfo
import com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.bean.SettingTacticItem01Bean
import com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.bean.SettingTacticItem03Bean

class SettingTacticAdapter(context: Context, list: ObservableArrayList<Any>) : MineBindingViewAdapter<Any>(context, list){

    /**
     * 0 = 搭讪名称
     * 1= 内容item
     * 2 = SettingTacticItem03Bean
     */

    init {
        // These keys must match the numbers returned by resolveViewType, or an item gets the wrong
        // layout.
        putLayoutId(0, R.layout.mine_expectencounter_managetactic_settingtactic_item_01)
        putLayoutId(1, R.layout.mine_expectencounter_managetactic_settingtactic_item_02)
        putLayoutId(2, R.layout.mine_expectencounter_managetactic_settingtactic_item_03)
    }

    override fun resolveViewType(item: Any): Int {
        if (item is SettingTacticItem01Bean) {
            return 0
        }
        if (item is DataInfo) {
            return 1
        }
        if (item is SettingTacticItem03Bean) {
            return 2
        }
        // Any other item falls back to the type 0 layout. This includes the other package's
        // DataInfo, since only the setting-package DataInfo is imported.
        return 0
    }
}
