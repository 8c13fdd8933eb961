/*
 * A default tip-dialog callback that takes the coin cost, the count and the dialog, and ignores
 * all three.
 */
package com.jalvetor.mutter.mine.ui.main.sub.signature.dialog

internal object NoOpCallback : (Int, Int, SignatureTipDialog) -> Unit {
    private fun ignore(coinCost: Int, count: Int, dialog: SignatureTipDialog) {}
    override fun invoke(coinCost: Int, count: Int, dialog: SignatureTipDialog) {
        ignore(coinCost, count, dialog)
    }
}
