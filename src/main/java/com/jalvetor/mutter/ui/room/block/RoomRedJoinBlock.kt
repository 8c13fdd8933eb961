/*
 * Runs a right-to-left marquee of global gift or agreement notices over the room. onEvent accepts
 * GoodsGiftMessage events whose globalType is 1 and whose goodsId matches a present or an
 * agreement. It builds a colored SpannableStringBuilder and queues it as a RoomJoinMessage of type
 * -1000. showNextJoinMessage takes one queued message while ready is true, inflates a banner into
 * ll_room_red_join, binds its click and calls startJoinAnimation. After 500 ms that method scrolls
 * the banner across the screen at speed ms per pixel and removes it at the end. The next banner is
 * released once the current one has travelled its own width, so two banners can be on screen at
 * once. joinList, ready, handler and animators are shared between these steps, and onDestroyView
 * clears the handler and the animators.
 */
package com.jalvetor.mutter.ui.room.block

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.mutter.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.base.block.BaseFragment2
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.manage.api.message.system.GoodsGiftMessage
import com.jalvetor.mutter.manage.bean.AgreementInfo
import com.jalvetor.mutter.manage.bean.PresentInfo
import com.jalvetor.mutter.room.AgreementManager
import com.jalvetor.mutter.room.AudioRoomManager
import com.jalvetor.mutter.room.BroadcastNoticeManager
import com.jalvetor.mutter.room.PresentManager
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import com.jalvetor.mutter.ui.room.bean.RoomJoinMessage
import com.jalvetor.mutter.ui.room.viewmodel.RoomRedViewModel
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.StringUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * class intro: 房间全局送礼/协议横幅跑马灯
 */
class RoomRedJoinBlock : BaseFragment2<RoomActivity>(),
    Consumer<View> {


    override fun getLayoutId(): Int = R.layout.block_room_red_join

    /**
     * Obtained from ViewModelProvider(activity), so the instance is scoped to the activity and
     * shared with other fragments of that activity.
     */
    private lateinit var viewModel: RoomRedViewModel

    /**
     * Created lazily; set to null in onDestroyView so a later startJoinAnimation creates a fresh
     * one.
     */
    var handler: Handler? = null
        private set

    /**
     * FIFO queue of pending banners; showNextJoinMessage always takes index 0.
     */
    private val joinList = ArrayList<RoomJoinMessage>()

    //ready 是否显示完了数据
    private var ready = true

    /**
     * Milliseconds per pixel of travel, so a banner's duration grows with its width; loadData
     * replaces this with the BroadcastNoticeManager level-1 speed.
     */
    var speed = 3000.toDouble() / DisplayUtils.getScreenWidth()
        private set

    /**
     * Holds every scroll animator that has started and not yet ended, so onDestroyView can cancel
     * the ones still running.
     */
    val animators = ArrayList<ObjectAnimator>()

    /**
     * Wraps a name between two tiny spacer characters. A name containing bidi override characters
     * is replaced by the result of StringUtils' escape-then-unescape round trip. A null or empty
     * name, or an empty round-trip result, leaves only the two spacers.
     */
    private fun appendNameSegment(builder: SpannableStringBuilder, text: String?, color: Int) {
        appendSpacer(builder, ContextCompat.getColor(activity, R.color.num_bg_003a))
        if (text != null && text.isNotEmpty()) {
            var safeText = text
            if (StringUtils.containsBidiOverride(safeText)) {
                safeText = StringUtils.fromUnicodeEscaped(StringUtils.toUnicodeEscaped(safeText))
            }
            if (!safeText.isNullOrEmpty()) {
                appendText(builder, safeText, color)
            }
        }
        appendSpacer(builder, ContextCompat.getColor(activity, R.color.num_bg_003a))
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(activity)[RoomRedViewModel::class.java]
    }

    override fun loadData() {
        register()
        initViewModel()
        rootView.visibility = View.VISIBLE
        val noticeManager = BroadcastNoticeManager.getInstance()
        // Per-pixel speed comes from the manager's level-1 time divided by the screen width, so a
        // full screen of travel takes about speedLevel1Millis.
        speed = (noticeManager.speedLevel1Millis / DisplayUtils.getScreenWidth()).toDouble()
    }

    /**
     * Pending callbacks are dropped first so no new animator is created while the existing ones
     * are cancelled.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (handler != null) {
            handler!!.removeCallbacksAndMessages(null)
            handler = null
        }
        val size = animators.size
        for (i in 0 until size) {
            animators[i].cancel()
        }
        animators.clear()
    }

    /**
     * view.width is read inside the delayed runnable, after the caller has added the view; a
     * view's width is 0 until it has been laid out.
     */
    fun startJoinAnimation(view: View) {
        if (handler == null) {
            handler = Handler()
        }
        handler!!.postDelayed(object : Runnable {
            override fun run() {
                if (ActivityUtils.isActivityInvalid(
                        activity
                    )
                ) {
                    return
                }
                // Runs from just past the right screen edge (x = screen width) to fully past the
                // left edge (x = -width), at a linear rate.
                val animator: ObjectAnimator =
                    ObjectAnimator.ofFloat(
                        view,
                        "x",
                        DisplayUtils.getScreenWidth()
                            .toFloat(),
                        -(view.width).toFloat()
                    )
                animators.add(animator)
                animator.setInterpolator(LinearInterpolator())
                animator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        if (ActivityUtils.isActivityInvalid(
                                activity
                            )
                        ) {
                            return
                        }
                        // The banner was added INVISIBLE and becomes visible only once it starts
                        // at the right edge.
                        view.visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        if (ActivityUtils.isActivityInvalid(
                                activity
                            )
                        ) {
                            return
                        }
                        // Each banner removes its own animator and view when its scroll ends.
                        animators.remove(animator)
                        val ll_room_red_join: RelativeLayout =
                            rootView.findViewById(R.id.ll_room_red_join)
                        ll_room_red_join.removeView(view)
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
                // Duration scales with the distance, view.width + screen width, so every banner
                // moves at the same pixel rate. With speed 2.5, width 600 and screen 1080, the
                // scroll takes 2.5 × 1680 = 4200 ms.
                animator.setDuration(((speed) * (view.width + DisplayUtils.getScreenWidth())).toLong())
                animator.start()

                // The next banner is released when this one has moved its own width. Subtracting
                // 500 ms offsets the 500 ms delay in the next startJoinAnimation, so the next
                // banner enters as this one's tail clears the right edge. In the example above,
                // showTime = 2.5 × 600 − 500 = 1000 ms; a negative result is clamped to 0.
                var showTime = ((speed) * (view.width)).toLong() - 500
                handler?.postDelayed(object : Runnable {
                    override fun run() {
                        ready = true
                        showNextJoinMessage()
                    }
                }, if (showTime < 0) 0L else showTime)
            }
        }, 500)
    }

    fun appendText(
        spannableStringBuilder: SpannableStringBuilder,
        str: String?,
        color: Int
    ) {
        appendClickableText(spannableStringBuilder, str, color, null)
    }

    /**
     * Colors only the range just appended. SPAN_EXCLUSIVE_EXCLUSIVE keeps later appended text from
     * taking on this color; the clickableSpan argument is not applied here.
     */
    fun appendClickableText(
        spannableStringBuilder: SpannableStringBuilder,
        str: String?, color: Int,
        clickableSpan: View.OnClickListener?
    ) {
        val start = spannableStringBuilder.length
        spannableStringBuilder.append(str)
        val end = spannableStringBuilder.length
        spannableStringBuilder.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(msg: GoodsGiftMessage) {
        // Only gift events with globalType 1 are shown in this marquee.
        if (msg.globalType != 1) {
            return
        }
        val manager = AgreementManager.getInstance()
        val agreement: AgreementInfo? = manager.getAgreementByGoodsId(msg.goodsId)
        val present: PresentInfo? = PresentManager.getInstance().getPresent(msg.goodsId)

        // Either a present or an agreement for goodsId is needed. When both exist, the present
        // wins for the verb and for the item text.
        if (agreement == null && present == null) {
            return
        }

        val str1: String =
            msg.user.userName + " "
        val str2: String =
            AppUtils.getString(if (present != null) R.string.announcement_send else R.string.to)
        val str3: String =
            " " + msg.toUser.userName + " "

        // For example, a present named Rose with goodsNum 5 gives "Rose*5"; otherwise the
        // agreement name is formatted into contract_apply_global_notice.
        val str4: String = if (present != null) {
            present.giftName + "*" + msg.goodsNum
        } else {
            String.format(
                AppUtils.getString(R.string.contract_apply_global_notice),
                agreement!!.name
            )
        }

        // The "view" hint is added only when roomId is positive, the same condition that decides
        // whether a click handler is bound in showNextJoinMessage.
        val str5: String = if (msg.roomId > 0) " 速度查看>>" else ""

        // Resulting order: spacer, sender, spacer, verb, spacer, receiver, spacer, item text,
        // hint; each part gets its own color span.
        val spannableStringBuilder = SpannableStringBuilder()

        appendNameSegment(
            spannableStringBuilder, str1,
            AppUtils.getColor(R.color.num_text_0204)
        )

        appendText(
            spannableStringBuilder, str2,
            AppUtils.getColor(R.color.num_text_01f4)
        )

        appendNameSegment(
            spannableStringBuilder, str3,
            AppUtils.getColor(R.color.num_text_0204)
        )

        appendText(
            spannableStringBuilder, str4,
            AppUtils.getColor(R.color.num_text_01f4)
        )

        appendText(
            spannableStringBuilder, str5,
            AppUtils.getColor(R.color.num_text_0204)
        )

        val message = RoomJoinMessage()
        // Type -1000 selects the banner branch in showNextJoinMessage. The three nonzero resource
        // ids there make it load local images instead of URLs.
        message.type = -1000
        message.roomId = msg.roomId
        message.startImgInt = R.mipmap.join_start_02
        message.centerImgInt = R.mipmap.join_center_02
        message.endImgInt = R.mipmap.join_end_02
        message.text = spannableStringBuilder


        joinList.add(message)

        showNextJoinMessage()
    }

    /**
     * Appends one "丨" character with its own color. A 0.01 relative size span covers it, with an
     * inclusive start.
     */
    private fun appendSpacer(
        builder: SpannableStringBuilder,
        color: Int
    ) {
        val start = builder.length
        builder.append("丨")
        val end = builder.length
        builder.setSpan(
            ForegroundColorSpan(color),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // A near-zero relative size keeps the separator from taking visible width.
        builder.setSpan(
            RelativeSizeSpan(0.01f),
            start,
            end,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
    }

    fun setReady(ready: Boolean) {
        this.ready = ready
    }

    /**
     * ready is released by the timer in startJoinAnimation, not at the end of the scroll. The
     * banner is dequeued before any check of its type.
     */
    fun showNextJoinMessage() {
        if (ActivityUtils.isActivityInvalid(activity)) {
            return
        }
        if (ready && joinList.isNotEmpty()) {
            ready = false
            val joinMessage = joinList.removeAt(0)

            // Only types -1000, 64, 61 and 62 produce a banner; any other type is dequeued and
            // nothing is shown.
            when (joinMessage.type) {
                -1000, 64, 61, 62 -> {
                    // Inflated with the container as parent but not attached, so its layout params
                    // match the container; it is added later, after it is filled.
                    val view = activity.layoutInflater.inflate(
                        R.layout.block_room_red_join_2, rootView
                            .findViewById<RelativeLayout>(R.id.ll_room_red_join), false
                    )
                    view.visibility = View.INVISIBLE
                    val tvDesDes = view.findViewById<TextView>(R.id.tvDesDes)
                    tvDesDes.text = joinMessage.text

                    // If all three resource ids are set, local images are used; otherwise the
                    // three image URLs are loaded with 0 as the fallback.
                    if (joinMessage.startImgInt != 0 && joinMessage.centerImgInt != 0 && joinMessage.endImgInt != 0) {
                        ImageLoader.loadResourceImage(
                            activity,
                            view.findViewById(R.id.ivStart),
                            joinMessage.startImgInt
                        )
                        ImageLoader.loadResourceImage(
                            activity,
                            view.findViewById(R.id.ivCenter),
                            joinMessage.centerImgInt
                        )
                        ImageLoader.loadResourceImage(
                            activity,
                            view.findViewById(R.id.ivEnd),
                            joinMessage.endImgInt
                        )
                    } else {
                        ImageLoader.loadImageWithFallback(
                            activity,
                            view.findViewById(R.id.ivStart),
                            UrlResolver.toImageUrl(joinMessage.startImg),
                            0
                        )
                        ImageLoader.loadImageWithFallback(
                            activity,
                            view.findViewById(R.id.ivCenter),
                            UrlResolver.toImageUrl(joinMessage.centerImg),
                            0
                        )
                        ImageLoader.loadImageWithFallback(
                            activity,
                            view.findViewById(R.id.ivEnd),
                            UrlResolver.toImageUrl(joinMessage.endImg),
                            0
                        )
                    }

                    // Banners without a positive roomId get no click handler at all.
                    if (joinMessage.roomId > 0) {
                        ViewClickUtils.setThrottledClick(view, object : Consumer<View> {
                            override fun accept(v: View) {
                                // Types 61 and 62 log a room_banner_announcement event before the
                                // routing below.
                                if (joinMessage.type == 61) {
                                    EventTracker.trackEvent(
                                        activity,
                                        "room_banner_announcement",
                                        "mode",
                                        if (joinMessage.type == 61) "bighorn" else "system"
                                    )
                                } else if (joinMessage.type == 62) {
                                    EventTracker.trackEvent(
                                        activity,
                                        "room_banner_announcement",
                                        "mode",
                                        if (joinMessage.type == 61) "bighorn" else "system"
                                    )
                                }
                                when (joinMessage.type) {
                                    -1000, 61, 62, 64 -> {
                                        val micController = AudioRoomManager.getInstance()
                                        if (!micController.isSelfOnMic && joinMessage.roomId > 0) {
                                            AppRouter.enterRoom(
                                                activity,
                                                joinMessage.roomId,
                                                0,
                                                ""
                                            )
                                        }
                                    }

                                    65 -> {
                                        if (joinMessage.openPlace == 1) {
                                            if (joinMessage.roomId > 0) {
                                                val micController = AudioRoomManager.getInstance()
                                                if (!micController.isSelfOnMic) {
                                                    AppRouter.enterRoom(
                                                        activity,
                                                        joinMessage.roomId,
                                                        0,
                                                        ""
                                                    )
                                                }
                                            }
                                        } else {
                                            if (joinMessage.userId > 0 && activity != null) {
                                                AppRouter.openPersonalCenter(
                                                    helper,
                                                    joinMessage.userId,
                                                    0
                                                )
                                            }
                                        }
                                    }
                                }
                            }

                        })
                    }

                    // The banner is added invisible so it does not show at its layout position
                    // before the animator places it at the right edge.
                    view.visibility = View.INVISIBLE
                    rootView.findViewById<RelativeLayout>(R.id.ll_room_red_join)
                        .addView(view)
                    startJoinAnimation(view)
                }
            }
        }
    }

    override fun accept(view: View) {
    }

}
