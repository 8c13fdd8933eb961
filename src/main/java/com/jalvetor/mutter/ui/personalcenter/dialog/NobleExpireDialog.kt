/*
 * Shows a noble-status notice with an icon and an expiry date, and closes itself after a
 * five-second countdown or when the confirm view is tapped. setNobleInfo stores the message that
 * show() later reads, so it must be called before show() for the icon and date to be filled in.
 * show() starts an RxJava interval whose ticks update the button label on the main thread. The
 * single countdown field is shared by show() and the confirm click, so either path can stop the
 * timer before dismissing.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.common.dialog.BaseDialog
import com.jalvetor.mutter.manage.api.message.room.NobleMessage
import com.jalvetor.mutter.utils.ImageLoader
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * 贵族弹窗：显示贵族图标与截止日期，倒计时结束后自动关闭
 */
class NobleExpireDialog(context: Context) : BaseDialog(context) {

    /**
     * Read only in show(); when null, the icon and date views are left as the layout sets them.
     */
    private var nobleInfo: NobleMessage ?=null

    override fun createContentView(parent: ViewGroup?): View? {
        return layoutInflater.inflate(R.layout.dialog_noble_expire, parent, false)
    }

    override fun setupViews() {
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            countdown?.dispose()
            dismiss()
        }
    }

    /**
     * Handle to the running countdown; it is disposed before a new one starts and before each
     * dismiss, so no tick updates the views after closing.
     */
    private var countdown: Disposable?=null

    @SuppressLint("SetTextI18n")
    override fun show() {
        super.show()
        val info = nobleInfo
        if (info!=null) {
            ImageLoader.loadImageWithDefault(context, findViewById<ImageView>(R.id.ivNoble), info.nobleIcon)
            val ca = Calendar.getInstance()
            // Date(long) takes milliseconds since the epoch, so expireTimeStamp is read in that
            // unit, and the fields below use the device's default time zone.
            ca.time = Date(info.expireTimeStamp)
            val tvText2 = findViewById<TextView>(R.id.tvText2)
            // Calendar.MONTH counts from 0, hence the +1: a timestamp in January gives month 0 and
            // the text starts 至1月.
            tvText2.text = "至${ca.get(Calendar.MONTH) + 1}月${ca.get(Calendar.DATE)}日00:00"
        }

        // The first tick comes one second after subscribing, so the label reads 5s, 4s, 3s, 2s, 1s
        // and the dialog closes on the fifth tick, about five seconds in.
        var countdownNum = 5
        val tvConfirm = findViewById<TextView>(R.id.tvConfirm)
        tvConfirm.text = "返回（${countdownNum}s）"
        // Calling show() again cancels the old timer so two countdowns never decrement the label
        // together.
        countdown?.dispose()
        countdown = Observable.interval(1L, 1L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                countdownNum--
                if (countdownNum <= 0) {
                    val tvConfirm = findViewById<TextView>(R.id.tvConfirm)
                    tvConfirm.text = "返回"
                    countdown?.dispose()
                    dismiss()
                } else {
                    val tvConfirm = findViewById<TextView>(R.id.tvConfirm)
                    tvConfirm.text = "返回（${countdownNum}s）"
                }
            }
    }

    override fun createShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.fade_in)
    }

    override fun createHideAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.fade_out)
    }


    fun setNobleInfo(nobleInfo: NobleMessage?) {
        this.nobleInfo = nobleInfo
    }
}
