/*
 * Shows the surprise-box prize in a window pinned to the top of the screen. setPrize must be
 * called before show(), because show() reads prize to build the "+prize" text passed to
 * SvgaUtils.loadTextSvga. setupViews makes the window transparent and undimmed and registers the
 * SVGA callback.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.jalvetor.mutter.R
import com.jalvetor.mutter.common.dialog.BaseDialog
import com.jalvetor.mutter.utils.SvgaUtils
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGACallback
import io.reactivex.functions.Consumer

/**
 * Plays the surprise box result SVGA showing "+prize" in a transparent window at the top of the
 * screen. The dialog closes itself when the SVGA callback onFinished() fires.
 */
class SurpriseBoxResultDialog(
    private var activity: AppCompatActivity
) :
    BaseDialog(
        activity, R.style.NewTransparentDialog
    ), Consumer<View> {

    /**
     * Defaults to 0, so showing the dialog without calling setPrize displays "+0".
     */
    private var prize: Int = 0

    fun setPrize(prize: Int) {
        this.prize = prize
    }

    override fun createContentView(container: ViewGroup): View {
        return layoutInflater.inflate(R.layout.dialog_surprise_box_result, container, false)
    }

    override fun accept(view: View?) {
        when (view?.id) {

        }
    }

    override fun setupViews() {
        // 窗口参数
        val window = window
        if (window != null) {
            val windowParam = window.attributes
            window.setBackgroundDrawable(
                ContextCompat.getDrawable(
                    context,
                    android.R.color.transparent
                )
            ) // 设置好背景颜色或者图片
            windowParam.flags =
                (WindowManager.LayoutParams.FLAG_DIM_BEHIND
                        or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            windowParam.flags = (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            // dimAmount 0 leaves the screen behind undimmed. TOP gravity with MATCH_PARENT width
            // and WRAP_CONTENT height places the window as a full-width strip at the top of the
            // screen.
            windowParam.dimAmount = 0f
            windowParam.gravity = Gravity.TOP
            windowParam.width = WindowManager.LayoutParams.MATCH_PARENT
            windowParam.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.decorView.layoutParams = windowParam
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }


        findViewById<SVGAImageView>(R.id.resultSvga).setCallback(object : SVGACallback {
            override fun onStep(frame: Int, percentage: Double) {
            }

            override fun onFinished() {
                dismiss()
            }

            override fun onRepeat() {
            }
        })

    }

    override fun show() {
        super.show()
        // The text is built when show() runs. For example, a prize of 50 plays the SVGA with
        // "+50".
        SvgaUtils.loadTextSvga(
            findViewById(R.id.resultSvga), "roomsurprisebox/svga_surprise_box_result.svga",
            "+$prize"
        )
    }
}
