/*
 * A two-button confirmation dialog built on BaseDialog, with its own show and hide animations and
 * content inflated without attaching it to the root. Cancel only dismisses the dialog. Confirm
 * runs onConfirm and then dismisses.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.common.dialog.BaseDialog
import com.jalvetor.mutter.utils.ViewClickUtils

class ConfirmDialog2(context: Context) : BaseDialog(context) {
    /**
     * Run by the confirm button before the dialog closes. The default is a no-op, so set it before
     * the dialog can be confirmed.
     */
    var onConfirm: () -> Unit = {}

    override fun createHideAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.num_anim_hide_003e)
    }

    override fun createShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.num_anim_show_003d)
    }

    override fun createContentView(root: ViewGroup): View {
        return layoutInflater.inflate(R.layout.layout_confirm_dialog2, root, false)
    }

    override fun setupViews() {
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        ViewClickUtils.setThrottledClick(findViewById(R.id.tvConfirm)) {
            onConfirm.invoke()
            dismiss()
        }
    }
}
