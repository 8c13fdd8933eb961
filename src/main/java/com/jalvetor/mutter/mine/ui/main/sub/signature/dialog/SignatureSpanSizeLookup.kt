/*
 * Gives view type 1 rows two grid spans and others one; dialog must be assigned first, or lateinit
 * throws.
 */
package com.jalvetor.mutter.mine.ui.main.sub.signature.dialog

import androidx.recyclerview.widget.GridLayoutManager

class SignatureSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
    lateinit var dialog: SignatureDialog
    override fun getSpanSize(position: Int): Int {
        return if (dialog.adapter.getItemViewType(position) == 1) 2 else 1
    }
}
