/*
 * Chooses one of two row layouts per sign-in item: item02 under view type 1 for signPosition 7,
 * item01 under type 0 for every other item.
 */
package com.jalvetor.mutter.mine.ui.main.sub.signature.adapter

import android.content.Context
import androidx.databinding.ObservableArrayList
import com.jalvetor.mutter.R
import com.jalvetor.mutter.mine.adapter.MineBindingViewAdapter
import com.jalvetor.mutter.mine.ui.main.sub.signature.bean.SignatureItemBean

class SignatureItemAdapter(context: Context, list: ObservableArrayList<SignatureItemBean.Item>) :
    MineBindingViewAdapter<SignatureItemBean.Item>(context, list) {
    init {
        putLayoutId(0, R.layout.mine_main_signature_list_item01)
        putLayoutId(1, R.layout.mine_main_signature_list_item02)
    }

    override fun resolveViewType(item: SignatureItemBean.Item): Int {
        // For example, signPosition 7 gives 1 and signPosition 3 gives 0; SignatureSpanSizeLookup
        // gives type 1 rows two spans.
        return if (item.signPosition == 7) 1 else 0
    }
}
