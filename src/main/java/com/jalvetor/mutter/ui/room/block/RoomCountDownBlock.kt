/*
 * Shows a bottom sheet where the user picks a mic countdown of 30, 60 or 120 seconds and starts or
 * stops it for the current audio room. Each time it opens, show resets the choice to 30 seconds
 * and marks the mic status as unchosen. A NullableFlag event then supplies that status and shows
 * or hides the cancel-mic button. Taps go through accept to the view model, and its micStartLive
 * and micStopLive results either close the sheet or show an error toast.
 */
package com.jalvetor.mutter.ui.room.block

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.block.BaseFragment2
import com.jalvetor.mutter.event.BlockEvent
import com.jalvetor.mutter.event.FollowEvent
import com.jalvetor.mutter.event.NullableFlag
import com.jalvetor.mutter.room.AudioRoomManager
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import com.jalvetor.mutter.ui.room.bean.Room
import com.jalvetor.mutter.ui.room.viewmodel.CountDownViewModel
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.CustomToast
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.StatusBarUtils
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RoomCountDownBlock : BaseFragment2<RoomActivity>(), Consumer<View> {

    /**
     * Scoped to the host activity rather than to this block, so any component of the same
     * RoomActivity that asks for CountDownViewModel gets this instance, with its countDownStatus
     * and micCountDownMillis.
     */
    private val viewModel: CountDownViewModel by lazy {
        ViewModelProvider(activity).get(CountDownViewModel::class.java)
    }

    override fun hide(animated: Boolean) {
        super.hide(animated)
        // Each call to hide posts a new BlockEvent after the base class has run its own hide.
        EventBus.getDefault().post(BlockEvent())
    }

    override fun getShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(activity, R.anim.slide_in_bottom)
    }

    override fun loadData() {
        register()
        // The top mask is 73 dp, converted to pixels, plus the status bar height tall.
        rootView.findViewById<View>(R.id.Mask00).run {
            val marginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
            marginLayoutParams.height = DisplayUtils.dpToPx(73f) + StatusBarUtils.getStatusBarHeight()
        }
        rootView.findViewById<View>(R.id.Mask0).run {
            val marginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
            // The lower mask starts further down in nine-mic rooms (337 dp) than in other room
            // types (249 dp). Both offsets add the status bar height, so the mask starts the given
            // distance below the status bar.
            if (AudioRoomManager.getInstance().roomType == Room.ROOM_TYPE_9MICS) {
                marginLayoutParams.topMargin = DisplayUtils.dpToPx(337f) + StatusBarUtils.getStatusBarHeight()
            } else {
                marginLayoutParams.topMargin = DisplayUtils.dpToPx(249f) + StatusBarUtils.getStatusBarHeight()
            }
        }

        // A tap on either mask closes the sheet, so both masks act as the outside-tap area.
        ViewClickUtils.setThrottledClick(rootView.findViewById<View>(R.id.Mask00), Consumer {
            hideAnimated()
        })
        ViewClickUtils.setThrottledClick(rootView.findViewById<View>(R.id.Mask0), Consumer {
            hideAnimated()
        })
        // The three time options, cancel, cancel-mic and confirm all go to accept through this
        // class's Consumer implementation.
        ViewClickUtils.setThrottledClick(rootView.findViewById<TextView>(R.id.tvTime0), this)
        ViewClickUtils.setThrottledClick(rootView.findViewById<TextView>(R.id.tvTime1), this)
        ViewClickUtils.setThrottledClick(rootView.findViewById<TextView>(R.id.tvTime2), this)
        ViewClickUtils.setThrottledClick(rootView.findViewById<TextView>(R.id.tvCancel), this)
        ViewClickUtils.setThrottledClick(rootView.findViewById<TextView>(R.id.tvCancelMic), this)
        ViewClickUtils.setThrottledClick(rootView.findViewById<TextView>(R.id.tvOk), this)

        // On a successful start the sheet closes. On failure it toasts retMsg if that is not
        // empty, and otherwise the request-failed string formatted with the response code.
        viewModel.micStartLive.observe(activity, Observer {
            it?.let { bean ->
                if (bean.requestSuccess()) {
                    hideAnimated()
                } else {
                    if (!TextUtils.isEmpty(bean.retMsg))
                        CustomToast.showMessage(bean.retMsg)
                    else
                        ToastHelper.showFormat(String.format(AppUtils.getString(R.string.request_failed_s), bean.code))
                }

            }
        })
        // Stop results are handled the same way as start results.
        viewModel.micStopLive.observe(activity, Observer {
            it?.let { bean ->
                if (bean.requestSuccess()) {
                    hideAnimated()
                } else {
                    if (!TextUtils.isEmpty(bean.retMsg))
                        CustomToast.showMessage(bean.retMsg)
                    else
                        ToastHelper.showFormat(String.format(AppUtils.getString(R.string.request_failed_s), bean.code))
                }

            }
        })
    }

    /**
     * Resets the sheet before the base show runs: only the first time option is selected, confirm
     * gets the bg_ff6345 background, and cancel-mic is hidden.
     */
    override fun show(animated: Boolean) {
        rootView.run {
            findViewById<TextView>(R.id.tvTime0).isSelected = true
            findViewById<TextView>(R.id.tvTime1).isSelected = false
            findViewById<TextView>(R.id.tvTime2).isSelected = false

            findViewById<TextView>(R.id.tvOk).setBackgroundResource(R.drawable.bg_ff6345_ff0b43_sh_30)

            findViewById<TextView>(R.id.tvCancelMic).visibility = View.GONE
        }
        // 30000 ms matches the tvTime0 option selected just above.
        viewModel.micCountDownMillis = 30000
        // -100 marks that no mic status has been chosen yet
        viewModel.countDownStatus = -100
        super.show(animated)
    }

    /**
     * When t is null, its id is null and matches no branch, so the tap does nothing.
     */
    override fun accept(t: View?) {
        when (t?.id) {
            // Each time option stores its length in milliseconds (30000, 60000 or 120000) and
            // selects only its own view, so exactly one option stays selected.
            R.id.tvTime0 -> {
                viewModel.micCountDownMillis = 30000
                rootView.run {
                    findViewById<TextView>(R.id.tvTime0).isSelected = true
                    findViewById<TextView>(R.id.tvTime1).isSelected = false
                    findViewById<TextView>(R.id.tvTime2).isSelected = false
                }
            }

            R.id.tvTime1 -> {
                viewModel.micCountDownMillis = 60000
                rootView.run {
                    findViewById<TextView>(R.id.tvTime0).isSelected = false
                    findViewById<TextView>(R.id.tvTime1).isSelected = true
                    findViewById<TextView>(R.id.tvTime2).isSelected = false
                }
            }

            R.id.tvTime2 -> {
                viewModel.micCountDownMillis = 120000
                rootView.run {
                    findViewById<TextView>(R.id.tvTime0).isSelected = false
                    findViewById<TextView>(R.id.tvTime1).isSelected = false
                    findViewById<TextView>(R.id.tvTime2).isSelected = true
                }
            }

            R.id.tvCancel -> {
                hideAnimated()
            }

            R.id.tvCancelMic -> {
                // Uses the room id and type held by AudioRoomManager; the result comes back
                // through micStopLive.
                viewModel.stopMicCountDown(AudioRoomManager.getInstance().roomId, AudioRoomManager.getInstance().roomType)
            }

            R.id.tvOk -> {
                // Until a NullableFlag with a non-null value has arrived since the last show, the
                // status is still -100. In that case confirm only shows a toast and sends nothing.
                if (viewModel.countDownStatus == -100) {
                    ToastHelper.showFormat(AppUtils.getString(R.string.room_select_mic_status_err))
                    return
                }
                // The result comes back through micStartLive, which closes the sheet on success.
                viewModel.startMicCountDown(AudioRoomManager.getInstance().roomId, AudioRoomManager.getInstance().roomType)
            }
        }
    }

    /**
     * A FollowEvent reopens the block through the animated path, which runs show and resets the
     * selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FollowEvent) {
        showAnimated()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NullableFlag) {
        // A null value leaves the status and the buttons untouched, so the sentinel from show
        // stays in place and tvOk remains blocked.
        event.value?.let {
            viewModel.countDownStatus = it

            rootView.run {
                // The event's flag alone decides whether tvCancelMic is visible.
                if (event.flag) {
                    findViewById<TextView>(R.id.tvCancelMic).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.tvCancelMic).visibility = View.GONE
                }
                // Once any status arrives, confirm switches to the bg_giveup background; the next
                // show puts the original background back.
                findViewById<TextView>(R.id.tvOk).setBackgroundResource(R.drawable.bg_giveup_f1f1f1sh_30)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.room_mic_count_down_block
    }

    /**
     * Slides the sheet out toward the bottom, matching the slide-in animation used when it opens.
     */
    override fun getHideAnimation(): Animation {
        return AnimationUtils.loadAnimation(activity, R.anim.slide_out_bottom)
    }
}
