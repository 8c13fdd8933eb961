/*
 * Shows a full-width popup with three filter options, highlights the one matching the starting
 * type and reports the chosen type when it closes. Every dismissal, whether from an outside tap or
 * from updateType, reaches the dismiss listener, which passes the current type to callback. The
 * layout receives this popup through its data-binding variable, and updateType is the only path
 * here that changes the stored type.
 */
package com.jalvetor.mutter.ui.home.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.core.app.ComponentActivity
import androidx.databinding.DataBindingUtil

import com.jalvetor.mutter.R
import com.jalvetor.mutter.databinding.ScreenSexualDialogBinding

/**
 * 筛选选项弹框
 * @param activity Activity
 * @param type 默认选中的选项 0、1、2
 * @param typeStr 弹框关闭时回调当前选中的选项
 */
class ScreenSexualDialog(
    activity: ComponentActivity,
    type: Int,
    typeStr: (Int) -> Unit
) : PopupWindow(activity) {

    private var binding: ScreenSexualDialogBinding? = null

    var callback: (Int) -> Unit = {}
        private set

    var activity: ComponentActivity? = activity
        private set

    var type: Int = type
        private set

    /**
     * Runs after the property initializers above, so callback, activity and type are set before
     * setupViews reads them; moving this block earlier would expose unset values.
     */
    init {
        callback = typeStr
        setupViews()
    }

    private fun setupViews() {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(activity),
            R.layout.dialog_screen_sexual,
            null,
            false
        )
        contentView = binding!!.root
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The transparent background, outside touchability and focus together let a tap outside
        // close the popup.
        isOutsideTouchable = true

        isFocusable = true

        // Reports the stored type on each close, so closing without a pick hands back the starting
        // type.
        setOnDismissListener {
            dismiss()
            val lp = activity!!.window.attributes
            lp.alpha = 1.0f
            callback(type)
        }

        val binding = this.binding!!
        binding.dialog = this

        // Types 0, 1 and 2 mark option1, option2 or option3 as selected and purple; any other
        // value leaves no option highlighted.
        when (type) {
            0 -> {
                binding.option1.isSelected = true
                binding.option1.setTextColor(Color.parseColor("#b933fd"))
            }
            1 -> {
                binding.option2.isSelected = true
                binding.option2.setTextColor(Color.parseColor("#b933fd"))
            }
            2 -> {
                binding.option3.isSelected = true
                binding.option3.setTextColor(Color.parseColor("#b933fd"))
            }
        }


        onPostSetup()
    }

    /**
     * Stores the picked type and closes, and the dismiss listener then delivers it: updateType(2)
     * reports 2 through callback.
     */
    fun updateType(type: Int) {
        this.type = type
        dismiss()
    }

    private fun onPostSetup() {
    }

    companion object {
        private val TAG = ScreenSexualDialog::class.java.simpleName

        /**
         * Builds the popup with the same arguments as the constructor.
         */
        fun create(
            activity: ComponentActivity,
            type: Int,
            typeStr: (Int) -> Unit
        ): ScreenSexualDialog = ScreenSexualDialog(activity, type, typeStr)
    }
}
