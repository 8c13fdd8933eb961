/*
 * Centered dialog that shows one gift's picture and offers to send it. showGift must be called to
 * fill the binding and store a position before the dialog appears. sendGift then either enters a
 * room using that position or shows a toast, and it dismisses the dialog in both cases.
 */
package com.jalvetor.mutter.mine.ui.profile.sub.lightgift.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.databinding.MineProfileCustomGiftHelpDialogBinding
import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean.GiftWallPerInfo2
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ToastHelper

class GiftHelpDialog(context: Context) : Dialog(context, R.style.num_dialog_style_00f0) {
    /**
     * Stored by showGift and read by sendGift; a value above zero leads to a room, and the default
     * of zero leads to the toast.
     */
    private var position = 0
    /**
     * Inflated lazily, but first touched in init through initWindow, so it exists by the time the
     * constructor returns.
     */
    private val binding by lazy {
        DataBindingUtil.inflate<MineProfileCustomGiftHelpDialogBinding>(LayoutInflater.from(context), R.layout.mine_profile_custom_gift_help_dialog, null, false)
    }

    init {
        initWindow()
    }

    private fun initWindow() {
        setContentView(binding.root)
        // Hands this dialog to the layout as its presenter variable, so layout expressions can
        // call its public methods.
        binding.presenter = this
        setCanceledOnTouchOutside(true)
        window?.run {
            val attr = attributes
            attr.gravity = Gravity.CENTER
            attr.width = WindowManager.LayoutParams.MATCH_PARENT
            attr.height = WindowManager.LayoutParams.WRAP_CONTENT
            // The edited attributes are applied to the decor view's layout params: full width,
            // height fitted to content, centered.
            decorView.layoutParams = attr
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }

    fun sendGift() {
        // Only positive values route to a room; zero or a negative position takes the toast
        // branch.
        if (position > 0) {
            AppRouter.enterRoom(context, position, 0, "")
        } else {
            ToastHelper.showFormat("需要对方在房间内才能赠送喔")
        }
        dismiss()
    }

    fun showGift(giftWallPerBean2: GiftWallPerInfo2, position: Int) {
        // giftInfo is set first because the image URL a few lines down is read back from
        // binding.giftInfo.
        binding.giftInfo = giftWallPerBean2
        this.position = position
        ImageLoader.loadImageWithFallback(context, binding.iconImage, UrlResolver.toImageUrl(binding.giftInfo?.goodsPic), R.mipmap.ic_main_default)
        show()
    }
}
