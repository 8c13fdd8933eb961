package com.jalvetor.mutter.mine.ui.main.sub.signature.adapter

import com.jalvetor.mutter.mine.adapter.MineBindingViewAdapter
import com.jalvetor.mutter.mine.ui.main.sub.signature.bean.SignatureItemBean

/**
 * Day 7 gets view type 1, every other day type 0.
 */
class SignatureItemAdapter protected constructor() :
    MineBindingViewAdapter<SignatureItemBean.Item>(null, null) {
    override fun resolveViewType(item: Any): Int {
        // The cast assumes every bound item is a SignatureItemBean.Item; anything else throws.
        return if ((item as SignatureItemBean.Item).signPosition == 7) 1 else 0
    }

    companion object
}
