/*
 * Turns room notices from EventBus events and a red-pack LiveData stream into colored
 * RoomJoinMessage entries and scrolls them one at a time from right to left across the
 * R.id.ll_room_red_join container. Every producer appends to joinList and calls
 * showNextMessage(true), which takes the head entry, inflates a layout for its type, wires click
 * handling and passes the view to startSlideAnimation. That method starts an ObjectAnimator after
 * 500 ms and posts a second task that sets ready back to true and pulls the next entry, so ready,
 * joinList, handler and animators are state shared by all these steps. When more than five entries
 * wait and a FloatBlock was given through setJoinPanel, the overflow goes to that panel instead.
 * loadData calls register(), starts the red-pack observer and sets the scroll speed before banners
 * are shown.
 */
package com.jalvetor.mutter.ui.room.block

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Handler
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.jalvetor.mutter.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.base.block.BaseFragment2
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.manage.api.bean.BoxGiftBean
import com.jalvetor.mutter.manage.api.message.system.GoodsLuckMessage
import com.jalvetor.mutter.manage.api.message.system.LuckGoodsMessage
import com.jalvetor.mutter.manage.api.message.system.RoomGoodsMessage
import com.jalvetor.mutter.manage.bean.SurpriseBoxResultMessageBean
import com.jalvetor.mutter.manage.bean.SystemHornNoticeMessage
import com.jalvetor.mutter.room.BroadcastNoticeManager
import com.jalvetor.mutter.room.RoomMicController
import com.jalvetor.mutter.ui.home.bean.RoomRedPackInfo
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import com.jalvetor.mutter.ui.room.bean.RoomJoinMessage
import com.jalvetor.mutter.ui.room.viewmodel.RoomRedViewModel
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.CommonUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.StringUtils
import com.jalvetor.mutter.utils.ViewClickUtils

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RoomBannerPresenter : BaseFragment2<RoomActivity>(), Consumer<View> {


    /**
     * Created on first use in startSlideAnimation; onDestroyView drops every pending post and
     * nulls it, so the next animation creates a new one.
     */
    var handler: Handler? = null

    /**
     * Overflow target set by setJoinPanel; while null, every message stays in joinList.
     */
    private var joinPanel: FloatBlock? = null

    /**
     * FIFO queue: producers add at the end and showNextMessage removes index 0. Entries are not
     * de-duplicated, so each event adds its own entry.
     */
    var joinList = ArrayList<RoomJoinMessage>()
    var ready = true
    /**
     * Milliseconds of animation per pixel of travel. The start value spreads 3000 ms over one
     * screen width, e.g. 3000 / 1080 ≈ 2.78 ms/px on a 1080-px screen; loadData replaces it.
     */
    var durationScale : Double = 3000.0 / DisplayUtils.getScreenWidth()

    /**
     * Animators started and not yet ended; onAnimationEnd removes its own entry and onDestroyView
     * cancels and clears the rest.
     */
    var animators = ArrayList<ObjectAnimator>()

    /**
     * Puts the name between two shrunken separators in num_bg_003a. Both separators are appended
     * even when the name is null or empty, and also when the escape round trip yields an empty
     * result, so such input leaves two separators back to back.
     */
    private fun appendSafeName(builder: SpannableStringBuilder, userName: String?, color: Int) {
        appendSeparator(builder, ContextCompat.getColor(activity, R.color.num_bg_003a))
        if (!userName.isNullOrEmpty()) {
            // 命中检测的名字先经转义再还原
            val sanitized = if (StringUtils.containsBidiOverride(userName)) {
                StringUtils.fromUnicodeEscaped(StringUtils.toUnicodeEscaped(userName))
            } else {
                userName
            }
            if (!sanitized.isNullOrEmpty()) {
                appendText(builder, sanitized, color)
            }
        }
        appendSeparator(builder, ContextCompat.getColor(activity, R.color.num_bg_003a))
    }

    /**
     * Got from ViewModelProvider(activity), so it is the activity-scoped instance shared by every
     * caller that uses the same owner.
     */
    private var roomRedViewModel: RoomRedViewModel? = null
    /**
     * Order matters: subscriptions and the observer come first, then the root becomes visible,
     * then durationScale is set. Because durationScale is a Double, the speed value divided by the
     * screen width is floating point, e.g. 6000 / 1200 = 5.0 ms/px.
     */
    override fun loadData() {
        register()
        observeRedPack()
        rootView.visibility = View.VISIBLE
        // 每像素滚动耗时（毫秒）
        durationScale = BroadcastNoticeManager.getInstance().getSpeedLevel2Millis() / DisplayUtils.getScreenWidth()
    }

    /**
     * Observes with the activity as lifecycle owner; each non-null value queues one red-pack
     * banner and null values are ignored.
     */
    private fun observeRedPack() {
        roomRedViewModel = ViewModelProvider(activity).get(RoomRedViewModel::class.java)
        roomRedViewModel!!.systemRedPack.observe(activity, Observer<RoomRedPackInfo?> { packInfo ->
            if (packInfo != null) {
                val userName = packInfo.getUserName()
                val roomName = packInfo.getRoomName()
                val stringBuilder = SpannableStringBuilder(
                    "$userName 在 $roomName 撒币啦！快来抢钱！"
                )

                // The three spans follow the literal text: name, the three characters " 在 ", then
                // the room name. With userName "Ann" and roomName "Hall" the ranges are [0,3),
                // [3,6) and [6,10).
                stringBuilder.setSpan(
                    ForegroundColorSpan(
                        CommonUtils.getColor(
                            R.color.num_text_01f4
                        )
                    ), 0,
                    userName.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                stringBuilder.setSpan(
                    ForegroundColorSpan(
                        CommonUtils.getColor(
                            R.color.num_text_0204
                        )
                    ),
                    userName.length, userName.length + 3,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                stringBuilder
                    .setSpan(
                        ForegroundColorSpan(
                            CommonUtils.getColor(
                                R.color.num_text_00d1
                            )
                        ),
                        userName.length + 3, userName.length + 3 + roomName!!.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )


                // Type 1 selects the block_room_banner_2 layout in showNextMessage.
                val joinMessage = RoomJoinMessage()
                joinMessage.type = (1)
                joinMessage.text = stringBuilder
                joinMessage.roomId = (packInfo.getRoomId())
                joinList.add(joinMessage)
                showNextMessage(true)
            }
        })
    }

    override fun accept(t: View?) {
    }

    /**
     * Same as appendStyledText with no click listener.
     */
    fun appendText(
        builder: SpannableStringBuilder,
        text: String?,
        color: Int
    ) {
        appendStyledText(builder, text, color, null)
    }

    fun appendStyledText(
        builder: SpannableStringBuilder,
        text: String?,
        color: Int,
        clickListener: View.OnClickListener?
    ) {
        // Start and end come from the builder length around the append, so only the new text gets
        // the color and earlier spans stay as they are.
        val start = builder.length
        builder.append(text)
        val end = builder.length
        // EXCLUSIVE_EXCLUSIVE keeps later appends from taking on this color.
        builder.setSpan(ForegroundColorSpan(color), start, end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * The separator is one character, so start..end covers exactly one position for both spans.
     */
    fun appendSeparator(builder: SpannableStringBuilder, color: Int) {
        val start = builder.length
        builder.append("丨")
        val end = builder.length
        builder.setSpan(ForegroundColorSpan(color), start, end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // 缩小“丨”视觉大小，实现左右间距
        builder.setSpan(
            RelativeSizeSpan(0.01F),
            start,
            end,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * Each accepted type copies the horn's room, images, openPlace and userId into the entry; type
     * 64 is also dropped unless guardType is 2, and every other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(hornInfo: SystemHornNoticeMessage) {
        // 只展示 61、62、64（白银守护）、65 类型
        if (hornInfo.type == 61) {
            // The trailing space makes the name span include it. Example: userName "Bo " (3),
            // middle ":hi" (3) and tail "（X的直播间）" (7) give spans [0,3), [3,6) and [6,13).
            val userName = hornInfo.userName + " "
            val middle = ":" + hornInfo.content
            val tail = "（" + hornInfo.roomHoldName + "的直播间）"
            val stringBuilder = SpannableStringBuilder(userName + middle + tail)

            stringBuilder.setSpan(ForegroundColorSpan(CommonUtils.getColor(R.color.num_text_01f4)), 0, userName.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            stringBuilder.setSpan(ForegroundColorSpan(CommonUtils.getColor(R.color.num_text_0204)), userName.length, userName.length + middle.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            stringBuilder.setSpan(ForegroundColorSpan(CommonUtils.getColor(R.color.num_text_00d1)), userName.length + middle.length, userName.length + middle.length + tail.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            val joinMessage = RoomJoinMessage()
            joinMessage.type = hornInfo.type
            joinMessage.text = stringBuilder
            joinMessage.roomId = hornInfo.roomId
            joinMessage.startImg = hornInfo.headPic
            joinMessage.centerImg = hornInfo.middlePic
            joinMessage.endImg = hornInfo.tailPic
            joinMessage.openPlace = hornInfo.openPlace
            joinMessage.userId = hornInfo.userId
            joinList.add(joinMessage)
            showNextMessage(true)
        } else if (hornInfo.type == 62) {
            // The string template turns a null content into the text "null" rather than failing.
            val content = "" + hornInfo.content
            // TextUtils.isEmpty treats null and "" alike, so the tail and its span then have zero
            // length.
            val tail = if (TextUtils.isEmpty(hornInfo.roomHoldName)) "" else "（" + hornInfo.roomHoldName + "的直播间）"
            val stringBuilder = SpannableStringBuilder(content + tail)

            stringBuilder.setSpan(ForegroundColorSpan(CommonUtils.getColor(R.color.num_text_01f4)), 0, 0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            // Content takes num_text_0204 and the room tail num_text_00d1.
            stringBuilder.setSpan(ForegroundColorSpan(CommonUtils.getColor(R.color.num_text_0204)), 0, 0 + content.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            stringBuilder.setSpan(ForegroundColorSpan(CommonUtils.getColor(R.color.num_text_00d1)), 0 + content.length, 0 + content.length + tail.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            val joinMessage = RoomJoinMessage()
            joinMessage.type = hornInfo.type
            joinMessage.text = stringBuilder
            joinMessage.roomId = hornInfo.roomId
            joinMessage.startImg = hornInfo.headPic
            joinMessage.centerImg = hornInfo.middlePic
            joinMessage.endImg = hornInfo.tailPic
            joinMessage.openPlace = hornInfo.openPlace
            joinMessage.userId = hornInfo.userId
            joinList.add(joinMessage)
            showNextMessage(true)
        } else if (hornInfo.type == 64) {
            if (hornInfo.guardType == 2) {
                // Appending "" turns a null name into the text "null"; a null roomName becomes ""
                // instead, which gives its span zero length.
                val userName = hornInfo.userName + ""
                val roomName = hornInfo.roomName ?: ""
                val otherName = hornInfo.toUserName + ""
                // Both wordings are three characters long, so the span arithmetic below holds for
                // either buyType.
                val tail = if (hornInfo.buyType == 1) "续费了" else "开通了"
                val text = userName + "在" + roomName + "为" + otherName + tail + "白银守护>>"
                val stringBuilder = SpannableStringBuilder(text)

                // Example: userName "A", roomName "R1", otherName "B", tail 3 chars give spans
                // [0,1), [1,2) for "在", [2,4), [4,5) for "为", [5,6), [6,9), and [9,15) for the six
                // characters "白银守护>>", matching the text length of 15.
                stringBuilder.setSpan(ForegroundColorSpan(CommonUtils.getColor(R.color.num_text_01f4)), 0, userName.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                stringBuilder.setSpan(ForegroundColorSpan(CommonUtils.getColor(R.color.num_text_0204)), userName.length, userName.length + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                stringBuilder.setSpan(ForegroundColorSpan(CommonUtils.getColor(R.color.num_text_01f4)), userName.length + 1, userName.length + 1 + roomName.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                stringBuilder.setSpan(ForegroundColorSpan(CommonUtils.getColor(R.color.num_text_0204)), userName.length + 1 + roomName.length, userName.length + 1 + roomName.length + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                stringBuilder.setSpan(ForegroundColorSpan(CommonUtils.getColor(R.color.num_text_01f4)), userName.length + 1 + roomName.length + 1, userName.length + 1 + roomName.length + 1 + otherName.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                stringBuilder.setSpan(ForegroundColorSpan(CommonUtils.getColor(R.color.num_text_0204)), userName.length + 1 + roomName.length + 1 + otherName.length, userName.length + 1 + roomName.length + 1 + otherName.length + tail.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                stringBuilder.setSpan(ForegroundColorSpan(CommonUtils.getColor(R.color.num_text_01f4)), userName.length + 1 + roomName.length + 1 + otherName.length + tail.length, userName.length + 1 + roomName.length + 1 + otherName.length + tail.length + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                val joinMessage = RoomJoinMessage()
                joinMessage.type = hornInfo.type
                joinMessage.text = stringBuilder
                joinMessage.roomId = hornInfo.roomId
                joinMessage.startImg = hornInfo.headPic
                joinMessage.centerImg = hornInfo.middlePic
                joinMessage.endImg = hornInfo.tailPic
                joinMessage.openPlace = hornInfo.openPlace
                joinMessage.userId = hornInfo.userId
                joinList.add(joinMessage)
                showNextMessage(true)
            }
        } else if (hornInfo.type == 65) {
            val joinMessage = RoomJoinMessage()
            joinMessage.type = hornInfo.type
            // Type 65 takes its text, spans included, from BroadcastNoticeManager rather than
            // building it here.
            joinMessage.text = BroadcastNoticeManager.getInstance().buildHornNoticeText(hornInfo)
            joinMessage.roomId = hornInfo.roomId
            joinMessage.startImg = hornInfo.headPic
            joinMessage.centerImg = hornInfo.middlePic
            joinMessage.endImg = hornInfo.tailPic
            joinMessage.openPlace = hornInfo.openPlace
            joinMessage.userId = hornInfo.userId
            joinList.add(joinMessage)
            showNextMessage(true)
        }
    }

    /**
     * Shows at most one banner at a time: the ready flag is cleared when a message starts and set
     * again by the delayed task in startSlideAnimation or by onDestroyView, so new arrivals wait
     * in joinList until then. fromAdd is true when a message was just queued, and false when the
     * previous banner frees the slot.
     */
    fun showNextMessage(fromAdd: Boolean) {
        // Returning here leaves joinList as it is, so queued entries stay queued.
        if (ActivityUtils.isActivityDestroyed(activity)) {
            return
        }
        // 积压超过5条且多于贴片列表时，将头部一条转交贴片列表显示
        if (fromAdd) {
            try {
                // Example: joinList holds 6 and the panel holds 2, so the head moves to the panel
                // and no banner starts from this call. The check runs only when fromAdd is true;
                // the release task in startSlideAnimation passes false and so never diverts.
                if (joinList.size > 5 && joinPanel != null && joinList.size > joinPanel!!.joinList.size) {
                    val head = joinList.removeAt(0)
                    joinPanel?.joinList?.add(head)
                    joinPanel?.showNextJoinMessage()
                    return
                }
            } catch (e: Exception) {
                // 保底处理，避免任何边缘异常影响后续滚动
            }
        }
        // While a banner holds the slot, the new entry just waits in joinList.
        if (ready && joinList.isNotEmpty()) {
            ready = false
            val joinMessage = joinList.removeAt(0)

            when(joinMessage.type) {
                // -1000 is the type given by enqueueImageMessage and the LuckGoodsMessage handler.
                // Those messages carry resource image ids instead of remote image URLs. Type 65
                // horn notices share this layout.
                61, 62, 64, -1000, 65 -> {

                    // Inflating with the container as parent but attachToRoot false gives the view
                    // its layout params without adding it; it is added below only after text,
                    // images and clicks are set. INVISIBLE hides it at its layout position until
                    // onAnimationStart, when the animator has already placed it at the screen's
                    // right edge.
                    val layout = activity.layoutInflater.inflate(R.layout.block_float, rootView.findViewById(R.id.ll_room_red_join), false )
                    layout.visibility = View.INVISIBLE

                    val tvDesDes = layout.findViewById<TextView>(R.id.tvDesDes)
                    tvDesDes.text = joinMessage.text

                    // All three resource ids must be non-zero; if any is 0, all three images come
                    // from the message's URLs with fallback 0.
                    if (joinMessage.startImgInt != 0 && joinMessage.centerImgInt != 0 && joinMessage.endImgInt != 0) {
                        ImageLoader.loadResourceImage(activity, layout.findViewById(R.id.ivStart), joinMessage.startImgInt)
                        ImageLoader.loadResourceImage(activity, layout.findViewById(R.id.ivCenter), joinMessage.centerImgInt)
                        ImageLoader.loadResourceImage(activity, layout.findViewById(R.id.ivEnd), joinMessage.endImgInt)
                    } else {
                        // 没有资源图片时加载消息自带的远程图片
                        ImageLoader.loadImageWithFallback(activity, layout.findViewById(R.id.ivStart), UrlResolver.toImageUrl(joinMessage.startImg), 0)
                        ImageLoader.loadImageWithFallback(activity, layout.findViewById(R.id.ivCenter), UrlResolver.toImageUrl(joinMessage.centerImg), 0)
                        ImageLoader.loadImageWithFallback(activity, layout.findViewById(R.id.ivEnd), UrlResolver.toImageUrl(joinMessage.endImg), 0)
                    }

                    // Clicks are wired only for roomId > 0. Messages queued with roomId 0
                    // (GoodsLuckMessage, SurpriseBoxResultMessageBean) get no click handler, and
                    // this check also applies to type 65 banners that open a personal page.
                    if (joinMessage.roomId > 0) {
                        ViewClickUtils.setThrottledClick(layout, Consumer {
                            // 61 maps to "bighorn" and everything else to "system", but tracking
                            // below fires only for types 61 and 62.
                            val analyticsSource = when (joinMessage.type) {
                                61 -> "bighorn"
                                62 -> "system"
                                else -> "system"
                            }
                            if (joinMessage.type == 61) {
                                EventTracker.trackEvent(activity, "room_banner_announcement", "mode", analyticsSource)
                            } else  if (joinMessage.type == 62) {
                                EventTracker.trackEvent(activity, "room_banner_announcement", "mode", analyticsSource)
                            }

                            // Room entry is skipped while RoomMicController reports the user on
                            // mic.
                            if (joinMessage.type == 61 || joinMessage.type == 62|| joinMessage.type == 64 || joinMessage.type == -1000) {
                                val micController = RoomMicController.getInstance()
                                if (!micController.isSelfOnMic && joinMessage.roomId > 0) {
                                    AppRouter.enterRoom(activity, joinMessage.roomId, 0, "")
                                }
                            } else if(joinMessage.type == 65) {
                                if (joinMessage.openPlace == 1) {
                                    // 没有房间信息时不跳转
                                    if (joinMessage.roomId > 0) {
                                        val micController = RoomMicController.getInstance()
                                        if (!micController.isSelfOnMic) {
                                            AppRouter.enterRoom(activity, joinMessage.roomId, 0, "")
                                        }
                                    }
                                } else {
                                    // 其他 openPlace：进个人主页
                                    if (joinMessage.userId > 0) {
                                        AppRouter.openPersonalCenter(helper, joinMessage.userId, 0)
                                    }
                                }
                            }
                        })
                    }

                    layout.visibility = View.INVISIBLE
                    // The view is attached before the animation is scheduled; the 500 ms delay in
                    // startSlideAnimation gives it a layout pass, so layout.width there is its
                    // measured width and not 0.
                    rootView.findViewById<RelativeLayout>(R.id.ll_room_red_join).addView(layout)
                    startSlideAnimation(layout)
                }
                // Red-pack banner: the click is always wired, tracked as "redbag", and enters the
                // room only when the user is off mic and roomId > 0.
                1 -> {
                    val layout = activity.layoutInflater.inflate(R.layout.block_room_banner_2, rootView.findViewById(R.id.ll_room_red_join), false )
                    layout.visibility = View.INVISIBLE

                    val tvRedDes = layout.findViewById<TextView>(R.id.tvRedDes)
                    tvRedDes.text = joinMessage.text

                    ViewClickUtils.setThrottledClick(layout, Consumer {
                        EventTracker.trackEvent(activity, "room_banner_announcement", "mode", "redbag")
                        val micController = RoomMicController.getInstance()
                        if (!micController.isSelfOnMic && joinMessage.roomId > 0) {
                            AppRouter.enterRoom(activity, joinMessage.roomId, 0, "")
                        }
                    })

                    rootView.findViewById<RelativeLayout>(R.id.ll_room_red_join).addView(layout)
                    startSlideAnimation(layout)
                }
            }
        }
    }

    /**
     * Clearing the handler drops both the pending animation start and the release task, so ready
     * is reset here to let a rebuilt view start at once; joinList is left as it is.
     */
    override fun onDestroyView() {
        super.onDestroyView()


        handler?.removeCallbacksAndMessages(null)
        handler = null
        ready = true

        // Iterates a copy because cancel() also runs onAnimationEnd, which removes the animator
        // from this list when the activity is still alive.
        animators.toList().forEach {
            it.cancel()
        }
        animators.clear()
    }

    /**
     * Two stages: after 500 ms the view slides from x = screen width to x = -width, and a second
     * post frees the slot. Example: durationScale 2.5 ms/px, width 400, screen 1080 give a
     * duration of 3700 ms and a release after 2.5 × 400 − 500 = 500 ms. Adding the next banner's
     * own 500 ms start delay, it enters 1000 ms after this one began, when this banner's right
     * edge sits at 1080 − 1000 / 2.5 + 400 = 1080, the screen's right edge.
     */
    fun startSlideAnimation(layout: View) {
        if (handler == null) {
            handler = Handler()
        }
        handler?.postDelayed(object : Runnable {
            override fun run() {
                // Activity 已销毁则不再创建动画
                if (ActivityUtils.isActivityDestroyed(activity)) return

                val animator =
                    ObjectAnimator.ofFloat(layout, "x", DisplayUtils.getScreenWidth().toFloat(), -layout.width.toFloat())
                // Kept so onDestroyView can cancel it.
                animators.add(animator)
                animator.interpolator = LinearInterpolator()
                animator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator?) {
                        if (ActivityUtils.isActivityDestroyed(activity)) return
                        layout.visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        if (ActivityUtils.isActivityDestroyed(activity)) return
                        animators.remove(animator)
                        // Removing the finished view keeps the container from filling up with
                        // spent banners.
                        rootView.findViewById<RelativeLayout>(R.id.ll_room_red_join).removeView(layout)
                    }

                    // Cleanup is left to onAnimationEnd, which Animator also calls after a cancel.
                    override fun onAnimationCancel(animation: Animator?) {}

                    override fun onAnimationRepeat(animation: Animator?) {}
                })
                // 滚动距离为屏幕宽度加自身宽度
                val dur = (durationScale * (layout.width + DisplayUtils.getScreenWidth())).toLong()
                // Example: durationScale 2.78, width 500, screen 1080 give 2.78 × 1580 ≈ 4392 ms.
                animator.duration = dur
                animator.start()
                // 本条滚过自身宽度前 500 毫秒放行下一条
                var time = (durationScale * layout.width).toLong() - 500
                // Views narrower than 500 / durationScale pixels, e.g. under 200 px at 2.5 ms/px,
                // release the slot at once.
                if (time < 0) {
                    time = 0
                }
                // Besides onDestroyView, this is the only place that sets ready back to true.
                // onDestroyView removes these callbacks and releases ready itself.
                handler?.postDelayed(object : Runnable {
                    override fun run() {
                        ready = true
                        showNextMessage(false)
                    }
                }, time)
            }
        }, 500L)
    }




    /**
     * messageSecondType 0 is dropped and 3 needs the current room; any other non-zero value is
     * shown whatever the room. The message's roomId is kept, so the banner can take a click.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(roomGoodsMessage: RoomGoodsMessage) {
        if (roomGoodsMessage.messageSecondType == 0) {
            //不显示
            return
        }
        if (roomGoodsMessage.messageSecondType == 3) {
            //房间消息
            if (roomGoodsMessage.roomId != RoomMicController.getInstance().roomId) {
                return
            }
        }
        var luckTypeString = ""
        // Unlisted luckType values fall back to the "公告：" prefix.
        when (roomGoodsMessage.luckType) {
            3 -> luckTypeString = "转盘："
            6 -> luckTypeString = "开宝箱："
            4 -> luckTypeString = "高级转盘："
            12 -> luckTypeString = "福袋："
            else -> luckTypeString = "公告："
        }
        val messageText = SpannableStringBuilder()
        appendText(messageText, luckTypeString, CommonUtils.getColor(R.color.num_text_0204))
        appendSafeName(messageText, roomGoodsMessage.user.userName, CommonUtils.getColor(R.color.num_text_0204))
        appendText(messageText, "抽中了" + roomGoodsMessage.goodsListStr, CommonUtils.getColor(R.color.num_text_0204))

        enqueueImageMessage(messageText, roomGoodsMessage.roomId)
    }

    /**
     * Tags the entry as -1000 with three non-zero mipmap ids, which sends showNextMessage down the
     * resource-image branch.
     */
    private fun enqueueImageMessage(text: SpannableStringBuilder, roomId: Int) {
        val message = RoomJoinMessage()
        message.type = -1000
        message.roomId = roomId
        message.startImgInt = R.mipmap.gift_start
        message.centerImgInt = R.mipmap.gift_center
        message.endImgInt = R.mipmap.gift_end
        message.text = text
        joinList.add(message)
        showNextMessage(true)
    }

    /**
     * luckSecondType 0 is dropped. The entry is queued with roomId 0, so its banner gets no click
     * handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(goodsLuckMessage: GoodsLuckMessage) {
        if (goodsLuckMessage.luckSecondType == 0) {
            return
        }
        var luckTypeString = ""
        when (goodsLuckMessage.luckType) {
            2 -> luckTypeString = "扭蛋机："
            11 -> luckTypeString = "签到："
            else -> luckTypeString = "公告："
        }
        val messageText = SpannableStringBuilder()
        appendText(messageText, luckTypeString, CommonUtils.getColor(R.color.num_text_0204))
        appendSafeName(messageText, goodsLuckMessage.user.userName, CommonUtils.getColor(R.color.num_text_0204))
        appendText(messageText, "抽中了" + goodsLuckMessage.goodsListStr, CommonUtils.getColor(R.color.num_text_0204))
        enqueueImageMessage(messageText, 0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(surpriseBoxResultMessageBean: SurpriseBoxResultMessageBean) {
        // Either field being 0 drops the message.
        if (surpriseBoxResultMessageBean.roomMessageDisplayFlag == 0 || surpriseBoxResultMessageBean.sendMessageSecondType == 0) {
            //不显示
            return
        }
        // Either flag makes it room-only: e.g. displayFlag 2 with sendMessageSecondType 3 still
        // needs a matching room. The entry is queued with roomId 0, so it gets no click handler.
        if (surpriseBoxResultMessageBean.roomMessageDisplayFlag == 1 || surpriseBoxResultMessageBean.sendMessageSecondType == 3) {
            //房间消息
            if (surpriseBoxResultMessageBean.roomId != RoomMicController.getInstance().roomId) {
                return
            }
        }
        val messageText = SpannableStringBuilder()
        appendText(messageText, "幸运礼物 ", CommonUtils.getColor(R.color.num_text_0204))
        appendSafeName(messageText, surpriseBoxResultMessageBean.userName, CommonUtils.getColor(R.color.num_text_0204))
        appendText(messageText, "抽中了" + surpriseBoxResultMessageBean.sendGiftName, CommonUtils.getColor(R.color.num_text_0204))
        enqueueImageMessage(messageText, 0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(luckGoodsMessage: LuckGoodsMessage?) {
        // Needs a positive roomId and a non-empty map; otherwise nothing is queued.
        if (luckGoodsMessage != null && luckGoodsMessage.roomId > 0 && luckGoodsMessage.luckGoods != null && luckGoodsMessage.luckGoods.isNotEmpty()) {
            val boxGiftBeans: MutableCollection<MutableList<BoxGiftBean>> = luckGoodsMessage.luckGoods.values
            // Order follows the map's values order, and every bean with messageType 1 in every
            // list becomes its own banner, so one event can queue many entries and trigger the
            // overflow check for each.
            for (value in boxGiftBeans) {
                if (value != null && value.isNotEmpty()) {
                    for (boxGiftBean in value) {
                        if (boxGiftBean != null && boxGiftBean.messageType == 1) {
                            val joinMessage = RoomJoinMessage()
                            // The padding spaces end up inside the separators that appendSafeName
                            // adds around each name.
                            val userName = boxGiftBean.userName + " "
                            val bottom = CommonUtils.getString(R.string.announcement_send)
                            val toUserName = " " + boxGiftBean.toUserName + " "
                            val goodsName = boxGiftBean.goodsName + "*" + boxGiftBean.goodsNum
                            val tail = " 速度查看>>"

                            val stringBuilder = SpannableStringBuilder()
                            appendSafeName(stringBuilder, userName, CommonUtils.getColor(R.color.num_text_0204))
                            appendText(stringBuilder, bottom, CommonUtils.getColor(R.color.num_text_01f4))
                            appendSafeName(stringBuilder, toUserName, CommonUtils.getColor(R.color.num_text_0204))
                            appendText(stringBuilder, goodsName, CommonUtils.getColor(R.color.num_text_01f4))
                            appendText(stringBuilder, tail, CommonUtils.getColor(R.color.num_text_0204))
                            joinMessage.text = stringBuilder
                            joinMessage.startImgInt = R.mipmap.gift_start
                            joinMessage.centerImgInt = R.mipmap.gift_center
                            joinMessage.endImgInt = R.mipmap.gift_end
                            joinMessage.roomId = luckGoodsMessage.roomId
                            joinMessage.type = -1000
                            joinList.add(joinMessage)
                            showNextMessage(true)
                        }
                    }
                }
            }
        }
    }

    /**
     * Passing null turns off overflow hand-off in showNextMessage.
     */
    fun setJoinPanel(joinPanel: FloatBlock?) {
        this.joinPanel = joinPanel
    }


    /**
     * This root layout must contain R.id.ll_room_red_join, which showNextMessage and the animation
     * listener look up.
     */
    override fun getLayoutId(): Int {
        return R.layout.block_room_banner
    }


}
