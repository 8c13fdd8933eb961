package com.jalvetor.mutter.mine.ui.main.sub.signature.dialog

import com.jalvetor.mutter.mine.ui.main.sub.signature.bean.SignatureItemBean

/**
 * Matches days already signed (status 2).
 */
internal object SignedItemPredicate : (SignatureItemBean.Item) -> Boolean {
    override fun invoke(s: SignatureItemBean.Item) = s.signStatus == 2
}
