/*
 * Matches items whose signStatus is 2; SignatureDialog passes it to lastOrNull to find the last
 * such row.
 */
package com.jalvetor.mutter.mine.ui.main.sub.signature.dialog

import com.jalvetor.mutter.mine.ui.main.sub.signature.bean.SignatureItemBean

internal object SignedItemPredicate : (SignatureItemBean.Item) -> Boolean {
    private fun isSignedItem(item: SignatureItemBean.Item): Boolean {
        return item.signStatus == 2
    }

    override fun invoke(item: SignatureItemBean.Item): Boolean {
        return isSignedItem(item)
    }
}
