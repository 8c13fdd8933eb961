/*
 * Shows a cancel and confirm layout. setOnConfirm stores the action and setupViews wires the two
 * taps, so the action can be replaced at any time before the confirm tap.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.common.dialog.BaseDialog
import com.jalvetor.mutter.utils.ViewClickUtils

/**
 * Asks before a friend relation is removed; the confirm action runs only on the confirm tap.
 */
class FriendRemoveDialog(context: Context) : BaseDialog(context) {
    /**
     * Defaults to a no-op, so confirming without setOnConfirm only closes the dialog.
     */
    private var onConfirm: () -> Unit = {}

    fun setOnConfirm(action: () -> Unit) {
        onConfirm = action
    }

    override fun createContentView(root: ViewGroup): View {
        return layoutInflater.inflate(R.layout.dialog_friend_remove, root, false)
    }

    override fun setupViews() {
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        // Goes through ViewClickUtils' throttled click instead of a plain listener, and runs the
        // action before the dialog is dismissed.
        ViewClickUtils.setThrottledClick(findViewById(R.id.tvConfirm)) {
            onConfirm.invoke()
            dismiss()
        }
    }
}
