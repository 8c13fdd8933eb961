/*
 * Shows a top-anchored guide card for one room, with the owner's avatar and name, a cover, a topic
 * tag and an online count, and lets the user swap rooms, enter the room or close the card. The
 * host calls bindRoomInfo to fill the views and start a five-second countdown that shares
 * timerDisposable with the buttons. The close button, the enter button and the countdown all
 * dispose that timer before dismissing. Change hands off to listener and stays disabled until the
 * next bindRoomInfo call.
 */
package com.jalvetor.mutter.ui.home.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.jalvetor.mutter.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.common.dialog.BaseDialog
import com.jalvetor.mutter.ui.home.bean.GuideRoomInfo
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.CommonUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.view.RoundImageView

import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

/**
 * 引导弹框
 *
 * 显示引导房间信息，支持更换房间和进入房间。
 */
class GuideRoomDialog(private val context1: Activity) : BaseDialog(context1) {

    /**
     * Callback for the change button; it receives whatever userId holds at click time.
     */
    interface ChangeListener {
        fun onChangeRoom(userId: Int)
    }

    var listener: ChangeListener? = null

    /**
     * Handle for the running countdown; it is replaced by each bindRoomInfo call and disposed on
     * every close path, so the interval stops firing after dismissal.
     */
    private var timerDisposable: Disposable? = null
    /**
     * Room last bound by bindRoomInfo. It is null until then, or when the bound info has no room;
     * in that case the enter button only dismisses.
     */
    private var room: GuideRoomInfo.Room? = null
    /**
     * Set from the room's roomNo in bindRoomInfo and passed to onChangeRoom; it stays 0 until a
     * room is bound.
     */
    private var userId: Int = 0

    /** 窗口样式：透明背景、顶部显示、无遮罩 */
    private fun applyWindowStyle() {
        // All styling below is skipped when the dialog has no window.
        window?.let { w ->
            val lp = w.attributes
            w.setBackgroundDrawable(
                ContextCompat.getDrawable(context, android.R.color.transparent)
            )
            lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND or
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            lp.dimAmount = 0f
            // Top gravity with full width and wrapped height lays the card out as a banner across
            // the top of the screen, and the zero dim above leaves the content behind it undimmed.
            lp.gravity = Gravity.TOP
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            w.decorView.layoutParams = lp
            w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            w.setWindowAnimations(R.style.num_anim_style_0323)
        }
    }

    override fun createContentView(container: ViewGroup): View {
        return layoutInflater.inflate(R.layout.dialog_guide_room, container, false)
    }

    override fun setupViews() {
        applyWindowStyle()
        // Outside touches do not cancel the card, so within this class it closes only through the
        // close button, the enter button or the countdown.
        setCanceledOnTouchOutside(false)

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            timerDisposable?.dispose()
            dismiss()
            EventTracker.trackEvent(context, "guide_closer", null, null)
        }

        // Change asks the host for another room, replaces the countdown label with a plain 进入 and
        // stops the timer. The button stays disabled until bindRoomInfo re-enables it and starts a
        // new countdown.
        findViewById<TextView>(R.id.tvChange).setOnClickListener {
            listener?.onChangeRoom(userId)
            findViewById<TextView>(R.id.tvChange).isEnabled = false
            findViewById<TextView>(R.id.tvEnter).text = "进入"
            timerDisposable?.dispose()
            EventTracker.trackEvent(context, "guide_change", null, null)
        }

        findViewById<TextView>(R.id.tvEnter2).setOnClickListener {
            timerDisposable?.dispose()
            // With no bound room, this button only dismisses; otherwise pageFrom is assigned
            // before enterRoom is called.
            room?.let { r ->
                AppRouter.pageFrom = "guide"
                AppRouter.enterRoom(context, r.roomNo, r.roomType, "")
            }
            dismiss()
        }
    }

    /**
     * Fills the views from info and restarts the countdown. A null info clears room and leaves the
     * avatar and name untouched, but still re-enables change and starts a countdown.
     */
    @SuppressLint("SetTextI18n")
    fun bindRoomInfo(info: GuideRoomInfo?) {
        info?.let { data ->
            ImageLoader.loadImageWithPlaceholder(
                context,
                findViewById<RoundImageView>(R.id.ivOwnerAvatar),
                UrlResolver.toImageUrl(data.userPic),
                R.mipmap.ic_pic_default_oval
            )
            findViewById<TextView>(R.id.tvOwnerName).text = data.userName
        }

        room = info?.roomInfo
        val roomInfo = info?.roomInfo
        if (roomInfo != null) {
            userId = roomInfo.roomNo

            // A custom cover is used only when useCustomizedCover is set and customizedCover is
            // non-blank; otherwise topicCover is used. For example, the flag true with
            // customizedCover "" yields topicCover.
            val backgroundUrl = roomInfo.let { r ->
                if (r.useCustomizedCover) {
                    val cover = r.customizedCover
                    if (cover.isNullOrBlank()) r.topicCover
                    else r.customizedCover
                } else {
                    r.topicCover
                }
            }

            ImageLoader.loadImageWithFallback(
                context,
                findViewById<RoundImageView>(R.id.ivRoomBackground),
                UrlResolver.toImageUrl(backgroundUrl),
                R.mipmap.ic_door_default
            )

            findViewById<TextView>(R.id.tvRoomName).text = roomInfo.roomTitle
            findViewById<TextView>(R.id.tvRoomType).text = roomInfo.tagName
            applyTopicBackground(findViewById(R.id.tvRoomType), roomInfo.topicColor)
            findViewById<TextView>(R.id.tvUserNum).text = roomInfo.onlineCount.toString()
        }

        findViewById<TextView>(R.id.tvChange).isEnabled = true
        // 倒计时自动关闭
        timerDisposable?.dispose()
        // Any earlier countdown is disposed just above, so two intervals never decrement the same
        // label. Ticks start one second after binding: the label goes 5s, 4s, 3s, 2s, 1s, and the
        // fifth tick brings count to 0, disposing the timer and dismissing.
        var count = 5
        findViewById<TextView>(R.id.tvEnter).text = "进入 (${count}s)"
        timerDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                count -= 1
                if (count <= 0) {
                    timerDisposable?.dispose()
                    dismiss()
                } else {
                    findViewById<TextView>(R.id.tvEnter).text = "进入 (${count}s)"
                }
            }
    }

    /**
     * Paints the topic tag. A value such as "#FF5A5A,#FF9A3D" uses its first two entries as a
     * left-to-right gradient, a single entry falls back to the two accent colors, and null or
     * blank uses a fixed drawable. Color.parseColor throws IllegalArgumentException on an
     * unparseable entry.
     */
    private fun applyTopicBackground(view: TextView, topicColor: String?) {
        if (topicColor != null && topicColor.isNotBlank()) {
            val colors = topicColor.split(",")
            val colorArray = if (colors.size > 1) {
                intArrayOf(
                    Color.parseColor(colors[0]),
                    Color.parseColor(colors[1])
                )
            } else {
                intArrayOf(
                    CommonUtils.getColor(R.color.num_accent_00ac),
                    CommonUtils.getColor(R.color.num_accent_009d)
                )
            }
            val drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colorArray)
            val radius = DisplayUtils.dpToPx(8f).toFloat()
            // The radius pairs run top-left, top-right, bottom-right, bottom-left, so only the
            // top-left and bottom-right corners are rounded by 8dp.
            drawable.cornerRadii = floatArrayOf(
                radius, radius, 0f, 0f,
                radius, radius, 0f, 0f
            )
            view.background = drawable
        } else {
            view.setBackgroundResource(R.drawable.num_bg_03e2)
        }
    }

    /**
     * Both animation hooks return null; the only animation this class sets is the window animation
     * style in applyWindowStyle.
     */
    override fun createShowAnimation(): Animation? = null
    override fun createHideAnimation(): Animation? = null
}
