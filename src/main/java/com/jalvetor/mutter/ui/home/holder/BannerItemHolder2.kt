/*
 * Shows a chat-room banner in a list row: a top block with the lead message, its author and a coin
 * count, and two comment lines, ly1 and ly2, that take turns sliding upward through a chat message
 * list. bind sets the fragment and activity, wires the click and the RxBus event, and then calls
 * observeViewModel, which observes chatRoomHomeInfo and asks the view model for messages. The
 * first non-empty message list fills both lines and calls startAutoScroll. From then on, an Rx
 * interval and a Handler swap the lines every three seconds. messageList is used as a rotating
 * queue: a message is taken from the head, shown, and appended back at the tail.
 */
package com.jalvetor.mutter.ui.home.holder

import ai.zile.app.base.bus.RxBus
import ai.zile.app.base.retrofit.RxSchedulers
import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.common.dialog.LoadingDialog
import com.jalvetor.mutter.ui.home.bean.ChatCommonMessageBean
import com.jalvetor.mutter.ui.home.bean.ChatRoomHomeInfo
import com.jalvetor.mutter.ui.home.bean.ChatRoomRedPacketBean
import com.jalvetor.mutter.ui.home.bean.RoomsInfo
import com.jalvetor.mutter.ui.home.fragment.HomeCPFragment
import com.jalvetor.mutter.ui.home.viewmodel.MainViewModel
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.CommonUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class BannerItemHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var fragment: HomeCPFragment? = null
    private var activity: Activity? = null
    /**
     * Built with its constructor for each holder, so its LiveData and requests belong to this
     * holder alone.
     */
    private var viewModel: MainViewModel? = MainViewModel()
    /**
     * Flips on every interval tick. When true, the next tick moves ly1 out and ly2 into the top
     * slot. When false, it moves ly2 out and ly1 back to the top slot.
     */
    private var animating = true
    /**
     * The message queue shared by the observer and the scroll ticks. startAutoScroll does nothing
     * while it is empty.
     */
    val messageList = ArrayList<ChatCommonMessageBean>()
    /**
     * Created lazily in startAutoScroll. Used only to delay the content swap until a slide has
     * finished.
     */
    private var handler: Handler? = null
    private var intervalDisposable: Disposable? = null
    private var redPacketDisposable: Disposable? = null


    @SuppressLint("SetTextI18n")
    private fun observeViewModel() {
        val layout = itemView.findViewById<ConstraintLayout>(R.id.clTop)
        layout.let {
            // Removes earlier observers first, so binding the same holder again does not stack
            // observers. fragment!! relies on bind having set the fragment, which it does before
            // calling this method.
            viewModel?.chatRoomHomeInfo?.removeObservers(fragment!!)
            viewModel?.chatRoomHomeInfo?.observe(fragment!!, object : Observer<ChatRoomHomeInfo> {
                override fun onChanged(info: ChatRoomHomeInfo?) {
                    // Stops any view or image work once the activity is gone.
                    if (ActivityUtils.isActivityDestroyed(activity)) {
                        return
                    }
                    info?.let {
                        // A lead message with user info fills the top block. Otherwise the block
                        // shows the default avatar (empty URL) and fixed placeholder texts.
                        if (it.chatRoomLeadMessageBean?.chatRoomUserInfo != null) {
                            layout.findViewById<TextView>(R.id.tvName).text =
                                it.chatRoomLeadMessageBean?.chatRoomUserInfo?.userName
                            layout.findViewById<TextView>(R.id.tvCommentTop).text =
                                it.chatRoomLeadMessageBean?.content
                            ImageLoader.loadImageWithPlaceholder(
                                activity, layout.findViewById<RoundImageView>(R.id.ivAvatarTop),
                                UrlResolver.toImageUrl(
                                    it.chatRoomLeadMessageBean?.chatRoomUserInfo?.avatar,
                                ),
                                R.mipmap.ic_chat_room_vacant_bit
                            )
                        } else {
                            ImageLoader.loadImageWithPlaceholder(
                                activity,
                                layout.findViewById<RoundImageView>(R.id.ivAvatarTop), "",
                                R.mipmap.ic_chat_room_vacant_bit
                            )
                            layout.findViewById<TextView>(R.id.tvName).text = "虚位以待"
                            layout.findViewById<TextView>(R.id.tvCommentTop).text =
                                "抢占头条位置，享受曝光UP!"
                        }
                        // The coin count is updated on every emission, whether or not a lead
                        // message exists.
                        layout.findViewById<TextView>(R.id.ivTopNum).text =
                            it.roomLeadCoin.toString()
                        // A null or empty list leaves the current queue and the visible lines
                        // untouched.
                        it.chatCommonMessageBeanList?.let { messageList ->
                            if (messageList.size > 0) {
                                // Read before the clear. It is true only while the queue has never
                                // been filled, so later emissions replace the queue contents but
                                // do not refresh the visible lines or restart the scrolling.
                                val first = this@BannerItemHolder2.messageList.size == 0
                                this@BannerItemHolder2.messageList.clear()
                                it.chatCommonMessageBeanList?.let { list ->
                                    this@BannerItemHolder2.messageList.addAll(list)
                                }
                                // With one message, both lines still need content, so the queue
                                // [A] becomes [A, A].
                                if (this@BannerItemHolder2.messageList.size == 1) {
                                    this@BannerItemHolder2.messageList.add(this@BannerItemHolder2.messageList[0])
                                }
                                if (first) {
                                    // 前两个设置为当前消息，后面的为待消费
                                    this@BannerItemHolder2.messageList.removeAt(0)?.let { message ->
                                        message.chatRoomUserInfo?.let { userInfo ->
                                            layout.findViewById<TextView>(R.id.tvComment1).text =
                                                userInfo.userName + ": " + message.content
                                            ImageLoader.loadImageWithPlaceholder(
                                                activity,
                                                layout.findViewById(R.id.ivAvatar1),
                                                UrlResolver.toImageUrl(userInfo.avatar),
                                                R.mipmap.default_ava
                                            )
                                        }
                                        // Appending back to the tail keeps every message in
                                        // circulation, so the queue size never shrinks.
                                        this@BannerItemHolder2.messageList.add(message)
                                    }
                                    this@BannerItemHolder2.messageList.removeAt(0)?.let { message ->
                                        message.chatRoomUserInfo?.let { userInfo ->
                                            layout.findViewById<TextView>(R.id.tvComment2).text =
                                                userInfo.userName + ": " + message.content
                                            ImageLoader.loadImageWithPlaceholder(
                                                activity,
                                                layout.findViewById(R.id.ivAvatar2),
                                                UrlResolver.toImageUrl(userInfo.avatar),
                                                R.mipmap.default_ava
                                            )
                                        }
                                        this@BannerItemHolder2.messageList.add(message)
                                    }
                                    // Only the first fill starts the ticks. Later fills rely on
                                    // the interval that is already running.
                                    startAutoScroll()
                                }
                            }
                        }
                    }
                }
            })
        }
        // Requests the data. The result arrives through the chatRoomHomeInfo observer registered
        // above.
        viewModel?.chatRoomMessageList()
    }

    fun bind(data: RoomsInfo.AudioRoomInfo, homeCPFragment2: HomeCPFragment) {
        // fragment and activity must be set before observeViewModel runs, because it uses both as
        // the lifecycle owner and the image context.
        this.fragment = homeCPFragment2
        this.activity = homeCPFragment2.activity
        val layout = itemView.findViewById<ConstraintLayout>(R.id.clTop)
        // Each throttled click shows the loading dialog and observes rongStatus. The dialog is
        // dismissed on the first value received.
        ViewClickUtils.setThrottledClick(layout.findViewById(R.id.clTop), Consumer { o: View? ->
            LoadingDialog.getInstance(this.activity).show()
            viewModel?.rongStatus?.observe(
                fragment!!,
                Observer<Pair<Boolean, Int>> { aBoolean ->
                    LoadingDialog.getInstance(this.activity).dismiss()
                    aBoolean?.let {
                        // On success, opens the chat lobby route and hides the lottie view that
                        // the RxBus event made visible.
                        if (it.first) {
                            ARouter.getInstance().build("/home/activity/chatlobby").navigation()
                            layout.findViewById<LottieAnimationView>(R.id.lottie).visibility = View.GONE
                        } else {
                            // Code 30001 gets an extra retry hint after the code. Every other code
                            // shows only the status text and the code.
                            if (it.second == 30001) {
                                ToastHelper.showFormat(CommonUtils.getString(R.string.conversation_status)
                                            .toString() + ":" + it.second + "稍后重试！")
                            } else {
                                ToastHelper.showFormat(CommonUtils.getString(R.string.conversation_status)
                                            .toString() + ":" + it.second)
                            }
                        }
                    }
                })
        }
        )
        // Disposes the earlier subscription so that rebinding keeps a single listener for event 7.
        redPacketDisposable?.dispose()
        // Any ChatRoomRedPacketBean posted under code 7 makes the lottie view visible on the UI
        // scheduler. Errors go to an empty handler.
        redPacketDisposable = RxBus.getInstance().observe(7, ChatRoomRedPacketBean::class.java)
            .observeOn(RxSchedulers.ui)
            .subscribe({
                layout.findViewById<LottieAnimationView>(R.id.lottie).visibility = View.VISIBLE
            }, {})
        observeViewModel()
    }

    /**
     * 释放资源
     */
    fun release() {
        // 1. 释放Handler资源
        handler?.removeCallbacksAndMessages(null)
        // Nulling the handler makes the next startAutoScroll create a fresh one.
        handler = null
        // 2. 释放RxJava订阅
        intervalDisposable?.dispose()
        intervalDisposable = null
        // After disposal the field is not cleared. Disposing it again in a later bind does
        // nothing.
        redPacketDisposable?.dispose()
    }

    /**
     * Starts a new interval whose first tick comes after another three seconds. animating is left
     * as it was, so the alternation continues from the same step.
     */
    fun resumeAutoScroll() {
        startAutoScroll()
    }

    @SuppressLint("AutoDispose", "SetTextI18n")
    fun startAutoScroll() {
        // With nothing to show, no interval is started.
        if (messageList.size == 0) {
            return
        }
        if (handler == null) {
            // The no-argument Handler binds to the looper of the thread calling this method. The
            // observer calls it on the main thread.
            handler = Handler()
        }
        // Prevents two intervals from driving the same views.
        intervalDisposable?.dispose()
        // interval emits on a background scheduler, so observeOn moves every tick to the main
        // thread before the views are touched.
        intervalDisposable = Observable.interval(
            3,
            3, TimeUnit.SECONDS
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe{
                if (ActivityUtils.isActivityDestroyed(activity)) {
                    // 检查当前 Activity 是否可用（是否已被销毁）
                    return@subscribe
                }
                val layout = itemView.findViewById<ConstraintLayout>(R.id.clTop)
                if (animating) {
                    animating = false
                    // Slides ly1 up by its own height plus 6dp, out of the top slot. For example,
                    // a height of 60px at density 3 (6dp = 18px) gives a translationY of -78px.
                    layout.findViewById<LinearLayout>(R.id.ly1).animate()
                        .translationY(-(layout.findViewById<LinearLayout>(R.id.ly1).height + DisplayUtils.dpToPx(6f)).toFloat())
                        .setDuration(700)
                        .start()
                    // ly2 moves up by the same kind of distance, so it lands in the slot ly1 has
                    // just left.
                    layout.findViewById<LinearLayout>(R.id.ly2).animate()
                        .translationY(-(layout.findViewById<LinearLayout>(R.id.ly2).height + DisplayUtils.dpToPx(6f)).toFloat())
                        .setDuration(700)
                        .start()
                    // 900 ms is longer than the 700 ms slide, so the text swap happens only after
                    // ly1 has finished moving out.
                    handler?.postDelayed(Runnable {
                        if (ActivityUtils.isActivityDestroyed(activity)) {
                            // 检查当前 Activity 是否可用（是否已被销毁）
                            return@Runnable
                        }
                        // Takes the next message for ly1 and puts it back at the tail of the
                        // queue.
                        messageList.removeAt(0)?.let { message ->
                            message.chatRoomUserInfo?.let { userInfo ->
                                layout.findViewById<TextView>(R.id.tvComment1).text =
                                    userInfo.userName + ": " + message.content
                                ImageLoader.loadImageWithPlaceholder(
                                    activity,
                                    layout.findViewById(R.id.ivAvatar1),
                                    UrlResolver.toImageUrl(userInfo.avatar),
                                    R.mipmap.default_ava
                                )
                            }
                            messageList.add(message)
                        }
                        // Puts ly1 at its own height plus 6dp below its origin, where ly2 started,
                        // as the new bottom line. It is made invisible and slightly shrunk.
                        layout.findViewById<LinearLayout>(R.id.ly1).translationY =
                            (layout.findViewById<LinearLayout>(R.id.ly1).height +
                                    DisplayUtils.dpToPx(6f)).toFloat()
                        layout.findViewById<LinearLayout>(R.id.ly1).alpha = 0f
                        layout.findViewById<LinearLayout>(R.id.ly1).scaleX = 0.9f
                        layout.findViewById<LinearLayout>(R.id.ly1).scaleY = 0.9f
                        // Clears any listener left on this view's animator before the 400 ms fade
                        // and grow.
                        layout.findViewById<LinearLayout>(R.id.ly1).animate().setListener(null)
                        layout.findViewById<LinearLayout>(R.id.ly1).animate().alpha(1f).scaleY(1f)
                            .scaleX(1f)
                            .setDuration(400).start()
                    }, 900)
                } else {
                    animating = true
                    // ly2 is already at minus one step after the previous tick, so moving it to
                    // minus two steps pushes it above the top slot.
                    layout.findViewById<LinearLayout>(R.id.ly2).animate()
                        .translationY(-(layout.findViewById<LinearLayout>(R.id.ly2).height.toFloat() + DisplayUtils.dpToPx(
                            6f
                        )) * 2)
                        .setDuration(700)
                        .start()
                    // ly1 returns from the bottom position to its origin, the top slot.
                    layout.findViewById<LinearLayout>(R.id.ly1).animate()
                        .translationY(0f)
                        .setDuration(700)
                        .start()
                    handler?.postDelayed({
                        if (ActivityUtils.isActivityDestroyed(activity)) {
                            // 检查当前 Activity 是否可用（是否已被销毁）
                            return@postDelayed
                        }
                        messageList.removeAt(0)?.let { message ->
                            message.chatRoomUserInfo?.let { userInfo ->
                                layout.findViewById<TextView>(R.id.tvComment2).text =
                                    userInfo.userName + ": " + message.content
                                ImageLoader.loadImageWithPlaceholder(
                                    activity,
                                    layout.findViewById(R.id.ivAvatar2),
                                    UrlResolver.toImageUrl(userInfo.avatar),
                                    R.mipmap.default_ava
                                )
                            }
                            messageList.add(message)
                        }
                        // ly2 is reset to its own origin, the bottom slot, and then fades in. This
                        // restores the layout the first branch started from.
                        layout.findViewById<LinearLayout>(R.id.ly2).translationY = 0f
                        layout.findViewById<LinearLayout>(R.id.ly2).alpha = 0f
                        layout.findViewById<LinearLayout>(R.id.ly2).scaleX = 0.9f
                        layout.findViewById<LinearLayout>(R.id.ly2).scaleY = 0.9f
                        layout.findViewById<LinearLayout>(R.id.ly2).animate().setListener(null)
                        layout.findViewById<LinearLayout>(R.id.ly2).animate().alpha(1f).scaleY(1f)
                            .scaleX(1f)
                            .setDuration(400).start()
                    }, 900)
                }
            }
    }

    fun stopAutoScroll() {
        // Stops further ticks only. A swap already posted to the handler still runs within 900 ms.
        intervalDisposable?.dispose()
        intervalDisposable = null
    }
}
