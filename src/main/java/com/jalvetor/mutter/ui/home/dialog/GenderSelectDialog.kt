/*
 * Picker for three gender filters, where the views allTv, maleTv and femaleTv stand for codes 0, 1
 * and 2. selectGender marks the current choice without firing anything, while setOnGenderSelected
 * installs throttled click handlers that keep exactly one of the three views selected, report the
 * chosen code and dismiss. Both look the views up with findViewById, so they need the content view
 * to exist when called.
 */
package com.jalvetor.mutter.ui.home.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.common.dialog.BaseDialog
import com.jalvetor.mutter.utils.ViewClickUtils

class GenderSelectDialog(context: Context) : BaseDialog(context) {

    override fun createContentView(parent: ViewGroup): View {
        return layoutInflater.inflate(R.layout.dialog_gender_select, parent, false)
    }

    override fun createShowAnimation(): Animation? {
        return AnimationUtils.loadAnimation(context, R.anim.num_anim_hide_0075)
    }

    override fun createHideAnimation(): Animation? {
        return AnimationUtils.loadAnimation(context, R.anim.num_anim_show_0073)
    }

    override fun setupViews() {
    }

    /**
     * Tapping the view that is already selected returns early, so the callback fires and the
     * dialog closes only when the choice actually changes.
     */
    fun setOnGenderSelected(result: ((gender: Int) -> Unit)) {
        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.allTv)) {
            if (findViewById<TextView>(R.id.allTv).isSelected) return@setThrottledClick
            findViewById<TextView>(R.id.allTv).isSelected = true
            findViewById<TextView>(R.id.femaleTv).isSelected = false
            findViewById<TextView>(R.id.maleTv).isSelected = false
            result.invoke(0)
            dismiss()
        }
        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.maleTv)) {
            if (findViewById<TextView>(R.id.maleTv).isSelected) return@setThrottledClick
            findViewById<TextView>(R.id.allTv).isSelected = false
            findViewById<TextView>(R.id.maleTv).isSelected = true
            findViewById<TextView>(R.id.femaleTv).isSelected = false
            result.invoke(1)
            dismiss()
        }
        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.femaleTv)) {
            if (findViewById<TextView>(R.id.femaleTv).isSelected) return@setThrottledClick
            findViewById<TextView>(R.id.allTv).isSelected = false
            findViewById<TextView>(R.id.femaleTv).isSelected = true
            findViewById<TextView>(R.id.maleTv).isSelected = false
            result.invoke(2)
            dismiss()
        }
    }

    /**
     * Any code other than 0, 1 or 2 clears all three views and leaves nothing selected, so the
     * next tap on any option goes through and fires the callback.
     */
    fun selectGender(gender: Int) {
        when(gender) {
            0 -> {
                findViewById<TextView>(R.id.allTv).isSelected = true
                findViewById<TextView>(R.id.femaleTv).isSelected = false
                findViewById<TextView>(R.id.maleTv).isSelected = false
            }
            1 -> {
                findViewById<TextView>(R.id.allTv).isSelected = false
                findViewById<TextView>(R.id.maleTv).isSelected = true
                findViewById<TextView>(R.id.femaleTv).isSelected = false
            }
            2 -> {
                findViewById<TextView>(R.id.allTv).isSelected = false
                findViewById<TextView>(R.id.femaleTv).isSelected = true
                findViewById<TextView>(R.id.maleTv).isSelected = false
            }
            else -> {
                findViewById<TextView>(R.id.allTv).isSelected = false
                findViewById<TextView>(R.id.maleTv).isSelected = false
                findViewById<TextView>(R.id.femaleTv).isSelected = false
            }
        }
    }

}
