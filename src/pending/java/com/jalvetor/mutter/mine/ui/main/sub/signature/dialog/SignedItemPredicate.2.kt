package com.jalvetor.mutter.mine.ui.main.sub.signature.dialog

import com.jalvetor.mutter.mine.ui.main.sub.signature.bean.SignatureItemBean

/**
 * Picks list items whose signStatus is 1.
 */
internal object SignedItemPredicate : (SignatureItemBean.Item) -> Boolean {
    private fun isSignedItem(item: SignatureItemBean.Item): Boolean {
        return item.signStatus == 1
    }

    override fun invoke(p1: SignatureItemBean.Item): Boolean {
        return isSignedItem(p1)
    }
}
