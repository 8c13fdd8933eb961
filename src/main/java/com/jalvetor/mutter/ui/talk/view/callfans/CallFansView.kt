/*
 * A fans banner that inflates its layout, slides its container in from above on the first measure,
 * and shows a title colored by segment. hide removes it from the window either at once or after
 * sliding the container back up. A swipe dismissal from ChatTipHelper takes the immediate path.
 */
package com.jalvetor.mutter.ui.talk.view.callfans

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.ui.room.bean.Room
import com.jalvetor.mutter.ui.talk.view.chatTip.ChatTipHelper
import com.jalvetor.mutter.utils.CommonUtils

class CallFansView constructor(context: Context) : FrameLayout(context), ChatTipHelper.Listener {

    /**
     * Length in ms of the entry slide and the exit slide, and also the delay before removal after
     * the exit slide.
     */
    val ANIMATION_DURATION: Long = 500
    var room: Room? = null
    private var entryAnimated = false

    init {
        //inflate
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.view_call_fans_layout, this, false).apply {
            addView(this)

        }
    }

    /**
     * 隐藏
     *
     * @param immediate
     */
    fun hide(immediate: Boolean) {
        // A view that was never added or is already removed returns here, so a hide after removal
        // does nothing.
        if (!isAttachedToWindow) {
            return
        }
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        if (immediate) {
            if (isAttachedToWindow) {
                windowManager.removeViewImmediate(this)
            }
            return
        }
        val container = findViewById<FrameLayout>(R.id.id_fl_container_id)
        // Disabling clicks stops a tap from opening the room while the banner slides away.
        container.isClickable = false
        //往上移
        ObjectAnimator.ofFloat(container, "translationY", 0f, -measuredHeight.toFloat()).apply {
            interpolator = AnticipateOvershootInterpolator()
            duration = ANIMATION_DURATION
            start()
        }
        // Removal waits for the animation and then checks attachment again, because an immediate
        // hide may already have removed the view.
        Handler().postDelayed({ if (isAttachedToWindow) windowManager.removeViewImmediate(this) }, ANIMATION_DURATION)
    }

    /**
     * 设置标题
     */
    fun setTitle(nickName: String?, fans: String?) {
        // Segment lengths set the span ranges, padding spaces included. For example, lengths 5, 3,
        // 6 and 8 give [0,5), [5,8), [8,14) and [14,22). A null nickname becomes one space.
        val builder = "${CommonUtils.getString(R.string.congratulations)} "
        val title = nickName ?: " "
        val content = " ${if (fans == "1") CommonUtils.getString(R.string.goodfans) else CommonUtils.getString(R.string.grandsomething)}"
        val hope = CommonUtils.getString(R.string.wish_you_pleasure)
        val spanableInfo = SpannableStringBuilder("$builder$title$content$hope")
        spanableInfo.setSpan(ForegroundColorSpan(CommonUtils.getColor(R.color.white)), 0, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // The nickname is colored fans_fan only when fans is exactly "1"; any other value, null
        // included, uses fans_nick.
        spanableInfo.setSpan(ForegroundColorSpan(CommonUtils.getColor(if (fans == "1") R.color.fans_fan else R.color.fans_nick)), builder.length, builder.length + title.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spanableInfo.setSpan(ForegroundColorSpan(CommonUtils.getColor(R.color.fans_content)), builder.length + title.length, builder.length + title.length + content.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spanableInfo.setSpan(ForegroundColorSpan(CommonUtils.getColor(R.color.white)), builder.length + title.length + content.length, builder.length + title.length + content.length + hope.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        val tvTitle = findViewById<TextView>(R.id.tv_title_id)
        tvTitle.text = spanableInfo

    }

    override fun onDismiss(view: View?) {
        // A swipe dismissal removes the view at once, with no exit animation.
        hide(true)
    }

    override fun onDragStateChanged(view: View?, isDragging: Boolean?) {}

    override fun isSwipeEnabled(): Boolean {
        return true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The entry slide runs on the first measure pass only.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (entryAnimated) {
            return
        }
        entryAnimated = true
        //诞生动画
        ObjectAnimator.ofFloat(findViewById<FrameLayout>(R.id.id_fl_container_id), "translationY", -measuredHeight.toFloat(), 0f).apply {
            interpolator = OvershootInterpolator()
            duration = ANIMATION_DURATION
            start()
        }
    }
}
