package com.jalvetor.mutter.ui.home.dialog

import android.view.View
import android.view.ViewGroup
import com.jalvetor.mutter.common.dialog.BaseDialog
import io.reactivex.functions.Consumer

// Dialog stub: none of its members has an implementation.
class ClickableDialogBase protected constructor() : BaseDialog(null), Consumer<View> {

    /**
     * Every member throws AbstractMethodError, so none of them can be called directly.
     */
    override fun createContentView(parent: ViewGroup): View {
        throw AbstractMethodError()
    }

    override fun setupViews() {
        throw AbstractMethodError()
    }

    override fun accept(t: View) {
        throw AbstractMethodError()
    }
}
