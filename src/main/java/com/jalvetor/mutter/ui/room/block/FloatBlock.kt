/*
 * Shows a queue of banner messages that scroll one at a time across the screen, from right to
 * left, inside the ll_room_red_join container. showNextJoinMessage takes the first message in
 * joinList, inflates a layout chosen by its type, sets its click action and passes the view to
 * showJoinAnimation. showJoinAnimation moves the view's x at a steady pixel speed set by scale,
 * removes the view when the move ends, and uses handler to schedule the next message. The ready
 * flag allows only one launch at a time, and onDestroyView clears pending callbacks and running
 * animators.
 */
package com.jalvetor.mutter.ui.room.block

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Handler
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.mutter.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.base.block.BaseFragment2
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.room.AudioRoomManager
import com.jalvetor.mutter.room.BroadcastNoticeManager
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import com.jalvetor.mutter.ui.room.bean.RoomJoinMessage
import com.jalvetor.mutter.ui.room.viewmodel.RoomRedViewModel
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer

/**
 * Also implements Consumer<View> with an empty accept, so passing this block as a click consumer
 * does nothing.
 */
class FloatBlock : BaseFragment2<RoomActivity>(), Consumer<View> {

    private lateinit var roomRedViewModel: RoomRedViewModel

    /**
     * 浮动飘动
     */
    var handler: Handler? = null

    /**
     * 漂浮列表
     */
    var joinList: ArrayList<RoomJoinMessage> = ArrayList()

    /**
     * 是否准备
     */
    var ready: Boolean = true

    /**
     * 速度比例尺
     */
    var scale: Double = 3000.0 / DisplayUtils.getScreenWidth()

    /**
     * 飘动效果
     */
    var animators: ArrayList<ObjectAnimator> = ArrayList()

    override fun getLayoutId() = R.layout.float_layout

    private fun initViewModel() {
        // Scoped to the hosting activity, so other fragments of that activity get the same
        // RoomRedViewModel instance.
        roomRedViewModel = ViewModelProvider(activity).get(RoomRedViewModel::class.java)
    }

    override fun loadData() {
        initViewModel()

        rootView.visibility = View.VISIBLE
        //设置速度层级比例
        val lampTopManager = BroadcastNoticeManager.getInstance()
        // scale is milliseconds per pixel, so a banner crosses one screen width in
        // speedLevel2Millis. With the default of 3000 ms on a 1080 px screen, scale is about 2.78.
        scale = lampTopManager.speedLevel2Millis / DisplayUtils.getScreenWidth()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes both the pending start runnable and the pending next-message runnable, so no
        // banner is launched after the view is gone.
        handler?.let {
            it.removeCallbacksAndMessages(null)
            handler = null
        }
        // Loops over a copy because cancelling a running animator also calls its onAnimationEnd,
        // which removes it from animators.
        for (animator in animators.toList()) {
            animator.cancel()
        }
        animators.clear()
    }

    override fun accept(view: View?) {}

    fun showJoinAnimation(view: View) {
        // Handler() binds to the looper of the calling thread. onDestroyView sets handler to null,
        // so a later call creates a new one.
        if (handler == null) {
            handler = Handler()
        }
        handler?.postDelayed(object : Runnable {
            override fun run() {
                // Runs 500 ms after being posted, and the activity may have been destroyed in that
                // time.
                if (ActivityUtils.isActivityDestroyed(activity)) return

                // Moves the view from just off the right edge to just off the left edge.
                // view.width is read here, after the delay, because a view that was just added can
                // still have width 0 before layout.
                val animator = ObjectAnimator.ofFloat(
                    view,
                    "x", DisplayUtils.getScreenWidth().toFloat(),
                    -view.width.toFloat()
                )
                // Kept in the list so onDestroyView can cancel it; onAnimationEnd removes it
                // again.
                animators.add(animator)
                animator?.interpolator = LinearInterpolator()
                animator?.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {}

                    override fun onAnimationEnd(animation: Animator?) {
                        if (ActivityUtils.isActivityDestroyed(activity)) return
                        animators.remove(animator)
                        rootView.findViewById<RelativeLayout>(R.id.ll_room_red_join)
                            .removeView(view)
                    }

                    override fun onAnimationCancel(animation: Animator?) {}

                    override fun onAnimationStart(animation: Animator?) {
                        if (ActivityUtils.isActivityDestroyed(activity)) return
                        // The view stays invisible until the animator has placed it at the right
                        // edge, so it never shows at its layout position.
                        view.visibility = View.VISIBLE
                    }
                })
                // The distance covered is the screen width plus the view's width, so speed is the
                // same for any view. Example: with a 540 px view and a 1080 px screen, 1620 × 2.78
                // ≈ 4500 ms.
                animator?.duration = (scale * (view.width + DisplayUtils.getScreenWidth())).toLong()
                animator?.start()

                // Example: 540 × 2.78 ≈ 1500, minus 500, gives 1000 ms. The next showJoinAnimation
                // adds its own 500 ms, so the next banner starts 1500 ms after this one, just as
                // this one's trailing edge enters the screen. For narrow views a negative delay
                // becomes 0.
                var delay = (scale * view.width).toLong() - 500
                handler?.postDelayed(object : Runnable {
                    override fun run() {
                        // This is where ready becomes true again, which lets the next queued
                        // message launch.
                        ready = true
                        showNextJoinMessage()
                    }
                }, if (delay < 0) 0 else delay)
            }
        }, 500)
    }

    fun showNextJoinMessage() {
        if (ActivityUtils.isActivityDestroyed(activity)) return
        // Returns without doing anything while a launch is in progress or the queue is empty.
        if (joinList == null || !ready || joinList.isEmpty()) {
            return
        }
        ready = false
        // Messages are shown in first-in, first-out order.
        val msg: RoomJoinMessage = joinList.removeAt(0)

        when (msg.type) {

            -1000, 64, 61, 62, 65 -> {
                val view =
                    activity.layoutInflater.inflate(R.layout.block_float, rootView.findViewById(R.id.ll_room_red_join), false)
                view.visibility = View.INVISIBLE
                val tvRedDes = view.findViewById<TextView>(R.id.tvDesDes)
                tvRedDes.text = msg.text
                // Bundled resource IDs are used only when all three are nonzero. Otherwise the
                // three images load from URLs, with 0 passed as the fallback.
                if (msg.startImgInt != 0 && msg.centerImgInt != 0 && msg.endImgInt != 0) {
                    ImageLoader.loadResourceImage(activity, view.findViewById(R.id.ivStart), msg.startImgInt)
                    ImageLoader.loadResourceImage(activity, view.findViewById(R.id.ivCenter), msg.centerImgInt)
                    ImageLoader.loadResourceImage(activity, view.findViewById(R.id.ivEnd), msg.endImgInt)
                } else {
                    ImageLoader.loadImageWithFallback(activity, view.findViewById(R.id.ivStart), UrlResolver.toImageUrl(msg.startImg), 0)
                    ImageLoader.loadImageWithFallback(activity, view.findViewById(R.id.ivCenter), UrlResolver.toImageUrl(msg.centerImg), 0)
                    ImageLoader.loadImageWithFallback(activity, view.findViewById(R.id.ivEnd), UrlResolver.toImageUrl(msg.endImg), 0)
                }
                // Items with no positive roomId get no click handler at all, so the type 65 branch
                // inside runs only when this check passes.
                if (msg.roomId > 0) {
                    ViewClickUtils.setThrottledClick(view, object : Consumer<View> {
                        override fun accept(v: View?) {
                            // Type 61 logs "bighorn" and type 62 logs "system"; other types log no
                            // event.
                            if (msg.type == 61) {
                                EventTracker.trackEvent(activity, "room_banner_announcement", "mode", if (msg.type == 61) "bighorn" else "system")
                            } else if (msg.type == 62) {
                                EventTracker.trackEvent(activity, "room_banner_announcement", "mode", if (msg.type == 61) "bighorn" else "system")
                            }
                            when (msg.type) {
                                -1000, 61, 62, 64 -> {
                                    val audioRoomManager = AudioRoomManager.getInstance()
                                    // The user is not moved to another room while on mic.
                                    if (!audioRoomManager.isSelfOnMic && msg.roomId > 0) {
                                        AppRouter.enterRoom(activity, msg.roomId, 0, "")
                                    }
                                }
                                65 -> {
                                    // When openPlace is 1, a tap opens the room. Otherwise it
                                    // opens the personal center, but only if userId is positive
                                    // and helper is non-null.
                                    if (msg.openPlace == 1) {
                                        if (msg.roomId > 0) {
                                            val audioRoomManager = AudioRoomManager.getInstance()
                                            if (!audioRoomManager.isSelfOnMic) {
                                                AppRouter.enterRoom(activity, msg.roomId, 0, "")
                                            }
                                        }
                                    } else if (msg.userId > 0 && helper != null) {
                                        AppRouter.openPersonalCenter(helper, msg.userId, 0)
                                    }
                                }
                            }
                        }
                    })
                }
                view.visibility = View.INVISIBLE
                rootView.findViewById<RelativeLayout>(R.id.ll_room_red_join).addView(view)
                showJoinAnimation(view)
            }

            1 -> {
                val view =
                    activity.layoutInflater.inflate(R.layout.room_red_item, rootView.findViewById(R.id.ll_room_red_join), false)
                view.visibility = View.INVISIBLE
                val tvRedDes = view.findViewById<TextView>(R.id.tvRedDes)
                tvRedDes.text = msg.text
                // Unlike the banner branch, this item always gets a click handler, and roomId is
                // checked only inside it.
                ViewClickUtils.setThrottledClick(view, object : Consumer<View> {
                    override fun accept(v: View?) {
						EventTracker.trackEvent(activity, "room_banner_announcement", "mode", "redbag")
                        val audioRoomManager = AudioRoomManager.getInstance()
                        if (!audioRoomManager.isSelfOnMic && msg.roomId > 0) {
                            AppRouter.enterRoom(activity, msg.roomId, 0, "")
                        }
                    }
                })
                rootView.findViewById<RelativeLayout>(R.id.ll_room_red_join).addView(view)
                showJoinAnimation(view)
            }

            else -> {
            }
        }
    }
}
