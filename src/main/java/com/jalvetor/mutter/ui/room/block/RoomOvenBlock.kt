/*
 * Shows gift notices one at a time in the clOven banner, for GoodsGiftMessage events whose
 * arrowGoods is 1. onEvent turns each event into a RoomJoinMessage and appends it to joinList,
 * then calls showNextOvenMessage. That method runs only while ready is true; it fills the banner,
 * slides it in from the left, then lifts and fades it. After 6000 ms it hides and resets the
 * banner, sets ready back to true and calls itself, so queued messages come out in arrival order,
 * one every 6 s. onDestroyView cancels the animators and removes every pending handler callback.
 */
package com.jalvetor.mutter.ui.room.block

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Handler
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.block.BaseFragment2
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.manage.api.message.system.GoodsGiftMessage
import com.jalvetor.mutter.room.AudioRoomManager
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import com.jalvetor.mutter.ui.room.bean.RoomJoinMessage
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RoomOvenBlock : BaseFragment2<RoomActivity>(),
    Consumer<View> {
    override fun getLayoutId(): Int = R.layout.block_room_oven

    /**
     * Built by the first message that is shown and reused after that; later messages only restart
     * it.
     */
    private var translateXAnimator: ObjectAnimator? = null
    /**
     * Built together with alphaAnimator on the first message; both are started only by the handler
     * callback at 5300 ms.
     */
    var translateYAnimator: ObjectAnimator? = null
        private set
    var alphaAnimator: ObjectAnimator? = null
        private set
    /**
     * Created lazily on the first message; every delayed step is posted here so onDestroyView can
     * remove them all with one call.
     */
    private var handler: Handler? = null
    /**
     * FIFO queue: onEvent appends and showNextOvenMessage takes index 0, so the oldest notice is
     * shown first.
     */
    private val joinList = ArrayList<RoomJoinMessage>()

    //ready 是否显示完了数据
    private var ready = true

    override fun loadData() {
        register()
        rootView.visibility = View.VISIBLE

    }

    /**
     * Removing the pending callbacks stops the 6000 ms step from touching rootView or starting the
     * next message after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (translateXAnimator != null) {
            translateXAnimator!!.cancel()
        }
        if (translateYAnimator != null) {
            translateYAnimator!!.cancel()
        }
        if (alphaAnimator != null) {
            alphaAnimator!!.cancel()
        }
        if (handler != null) {
            handler!!.removeCallbacksAndMessages(null)
        }
    }

    fun setReady(ready: Boolean) {
        this.ready = ready
    }

    /**
     * If a banner is still on screen (ready is false) or the queue is empty, nothing happens; the
     * queued message waits for the running banner's 6000 ms callback to call this again.
     */
    fun showNextOvenMessage() {
        if (ActivityUtils.isActivityInvalid(activity)) {
            return
        }
        if (ready && joinList.isNotEmpty()) {
            ready = false
            val message = joinList.removeAt(0)
            ImageLoader.loadImageWithFallback(activity, rootView.findViewById<RoundImageView>(R.id.ivAvatarOven),
                UrlResolver.toImageUrl(message.arrowStr2), R.mipmap.ic_pic_default_oval)

            val tvOvenNum = rootView.findViewById<TextView>(R.id.tvOvenNum)
            tvOvenNum.text = message.arrowStr3
            val tvOvenStr = rootView.findViewById<TextView>(R.id.tvOvenStr)
            tvOvenStr.text = message.arrowStr1
            val clOven = rootView.findViewById<ConstraintLayout>(R.id.clOven)
            clOven.visibility = View.VISIBLE
            // Rebound for every message so that a tap uses the roomId of the banner currently
            // shown; 1000 is passed as the interval.
            ViewClickUtils.setThrottledClickWithInterval(rootView.findViewById<ConstraintLayout>(R.id.clOven),
                object : Consumer<View> {
                    override fun accept(v: View) {
                        // A roomId of 0 or less makes the tap do nothing.
                        if (message.roomId > 0) {
                            val micController = AudioRoomManager.getInstance()
                            // When the current room has PK mics and the user holds no mic (index
                            // -1), the tap is ignored and the room is not left.
                            if (micController.hasPkMics() && micController.selfMicIndex == -1) {
                                return
                            }
                            AppRouter.enterRoom(
                                activity,
                                message.roomId, 0, ""
                            )
                        }
                    }
                }, 1000)
            // Slides clOven from one screen width left of its place to 0 over 300 ms; the listener
            // callbacks only check the activity and change nothing.
            if (translateXAnimator == null) {
                translateXAnimator = ObjectAnimator.ofFloat(
                    rootView.findViewById<ConstraintLayout>(R.id.clOven),
                    "translationX", -DisplayUtils.getScreenWidth().toFloat(), 0f
                )
                translateXAnimator!!.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        if (ActivityUtils.isActivityInvalid(
                                activity
                            )
                        ) {
                            return
                        }
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        if (ActivityUtils.isActivityInvalid(
                                activity
                            )
                        ) {
                            return
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
                translateXAnimator!!.setDuration(300)
                translateXAnimator!!.start()
                // Moves the banner 50 dp upward over 300 ms when started.
                translateYAnimator = ObjectAnimator.ofFloat(
                    rootView.findViewById<ConstraintLayout>(R.id.clOven),
                    "translationY", 0f, -DisplayUtils.dpToPx(50f).toFloat()
                )
                translateYAnimator!!.setDuration(300)
                alphaAnimator = ObjectAnimator.ofFloat(
                    rootView.findViewById<ConstraintLayout>(R.id.clOven),
                    "alpha", 1f, -1f
                )
                alphaAnimator!!.setDuration(300)
            } else {
                translateXAnimator!!.start()
            }

            if (handler == null) {
                handler = Handler()
            }
            // Timeline per message: slide-in runs 0–300 ms, lift and fade start at 5300 ms and end
            // at 5600 ms, and the hide-and-next step runs at 6000 ms.
            handler!!.postDelayed(object : Runnable {
                override fun run() {
                    translateYAnimator?.start()
                    alphaAnimator?.start()
                }
            }, (6000 - 700).toLong())

            handler!!.postDelayed(object : Runnable {
                override fun run() {
                    if (ActivityUtils.isActivityInvalid(
                            activity
                        )
                    ) {
                        return
                    }
                    // alpha and translationY are reset because the lift and fade leave them
                    // changed, and restarting translateXAnimator resets only translationX.
                    rootView.findViewById<ConstraintLayout>(R.id.clOven)
                        .setVisibility(View.GONE)
                    rootView.findViewById<ConstraintLayout>(R.id.clOven)
                        .setAlpha(1f)
                    rootView.findViewById<ConstraintLayout>(R.id.clOven)
                        .setTranslationY(0f)

                    ready = true

                    // Recursing here drains the queue one message per cycle.
                    showNextOvenMessage()
                }
            }, (6000).toLong())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(msg: GoodsGiftMessage) {
        // Only gift events with arrowGoods equal to 1 reach this banner.
        if (msg.arrowGoods != 1) {
            return
        }
        val message = RoomJoinMessage()
        message.roomId = msg.roomId
        val user: UserInfo? = msg.user
        val toUser: UserInfo? = msg.toUser
        // If either user is null, arrowStr1 and arrowStr2 keep the RoomJoinMessage defaults, but
        // the message is still queued. A goodsNum of 3 gives arrowStr3 "x3".
        if (user != null && toUser != null) {
            message.arrowStr1 = user.userName + " 赠送了 " + toUser.userName
            message.arrowStr2 = user.avatar
        }
        message.arrowStr3 = "x" + msg.goodsNum
        joinList.add(message)
        showNextOvenMessage()
    }

    override fun accept(view: View) {
    }

}
