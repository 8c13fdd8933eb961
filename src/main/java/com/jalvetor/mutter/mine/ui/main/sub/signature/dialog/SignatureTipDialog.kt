/*
 * Shows a centred confirmation dialog with a transparent style, whose message embeds coinCost. The
 * layout binding receives the dialog itself through setDialog. onSelected hands a value, the
 * stored count and the dialog to the callback given at construction. The callback field starts as
 * NoOpCallback, but init replaces it with the supplied one before the views are built.
 */
package com.jalvetor.mutter.mine.ui.main.sub.signature.dialog

import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.app.ComponentActivity
import androidx.databinding.DataBindingUtil
import com.jalvetor.mutter.R
import com.jalvetor.mutter.databinding.MineMainSignatureTipBinding

class SignatureTipDialog(
    private val activity: ComponentActivity,
    referenceView: (coinCost: Int, count: Int, dialog: SignatureTipDialog) -> Unit,
    private val coinCost: Int,
    private val count: Int
) : Dialog(activity, R.style.Transparent) {

    private var referenceCallback: (coinCost: Int, count: Int, dialog: SignatureTipDialog) -> Unit =
        NoOpCallback
    private var binding: MineMainSignatureTipBinding? = null

    init {
        // Assigned before initViews, so the callback is in place by the time the binding receives
        // the dialog.
        referenceCallback = referenceView
        initViews()
    }

    companion object {
        private val TAG = SignatureTipDialog::class.java.simpleName

        fun create(
            activity: ComponentActivity,
            referenceView: (coinCost: Int, count: Int, dialog: SignatureTipDialog) -> Unit,
            coinCost: Int,
            count: Int
        ): SignatureTipDialog {
            return SignatureTipDialog(activity, referenceView, coinCost, count)
        }
    }

    private fun initViews() {
        // Inflated with a null parent and then set as the content, so the window attributes below
        // apply to the whole dialog.
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.mine_main_signature_tip,
            null,
            false
        )
        setContentView(binding!!.root)
        applyWindowStyle()
        binding!!.apply {
            setDialog(this@SignatureTipDialog)
            messageText.text = "是否花费${coinCost}金币进行补签"
        }
    }

    private fun applyWindowStyle() {
        window?.apply {
            // Makes the window centred and wrap-content, and also assigns these same params to the
            // decor view.
            val layoutParams = attributes
            layoutParams.gravity = Gravity.CENTER
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            decorView.layoutParams = layoutParams
            // Keeps the soft keyboard hidden and lets the content lay out behind the system bars
            // through the stable and fullscreen layout flags.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        // Runs after the window flags above, binding ImmersionBar to the host activity and this
        // dialog.
        ImmersionBar.with(activity, this).init()
    }

    fun onSelected(selection: Int) {
        // selection fills the callback's coinCost slot, while count and this dialog are passed
        // from the constructor and the instance.
        referenceCallback(selection, count, this)
    }

    override fun dismiss() {
        super.dismiss()
    }
}
