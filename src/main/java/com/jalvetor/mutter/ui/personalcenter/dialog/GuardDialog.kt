/*
 * A dialog that shows a coin count and two action buttons, with its own show and hide animations.
 * setupViews wires nothing. The caller supplies the actions through bindActions and the text
 * through setCoinCount. Both look up views in the inflated content, so call them once the content
 * view has been created.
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

class GuardDialog(context: Context) : BaseDialog(context) {
    override fun createShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.num_anim_show_0073)
    }

    override fun createHideAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.num_anim_hide_0075)
    }

    override fun createContentView(root: ViewGroup): View {
        return layoutInflater.inflate(R.layout.dialog_guard, root, false)
    }

    override fun setupViews() {

    }

    /**
     * Neither tap dismisses the dialog, so the expand and recharge callbacks must close it
     * themselves if that is wanted.
     */
    fun bindActions(expand: () -> Unit, recharge: () -> Unit) {
        ViewClickUtils.setThrottledClick(findViewById(R.id.tv_expand)) {
            expand.invoke()
        }
        ViewClickUtils.setThrottledClick(findViewById(R.id.tv_recharge)) {
            recharge.invoke()
        }
    }

    /**
     * The text is shown exactly as passed, so any formatting is up to the caller.
     */
    fun setCoinCount(coins: String) {
        findViewById<TextView>(R.id.tv_coin_count).text = coins
    }
}
