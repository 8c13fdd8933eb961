/*
 * Shows any list of items with one layout: every item resolves to view type 0, which init maps to
 * the beneficiary item layout.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.content.Context
import androidx.databinding.ObservableArrayList
import com.jalvetor.mutter.R
import com.jalvetor.mutter.ui.home.adapter.HomeBindingViewAdapter

class GiftBeneficiaryAdapter(context: Context, list: ObservableArrayList<Any>) :
    HomeBindingViewAdapter<Any>(context, list) {
    init {
        putLayoutId(0, R.layout.dialog_gift_beneficiary_item)
    }

    override fun resolveViewType(item: Any): Int {
        return 0
    }
}
