/*
 * Shows a folded countdown bar to the user whose uid equals pkInfo.receiverId, in 9-mic, 10-mic
 * and radio rooms. observeCountdown follows waitCountdown on the activity-scoped RoomPkViewModel,
 * updating remainingSeconds and the seconds label on each tick. Ticks show the bar only while
 * foldEnabled is set. PkAcceptFoldEvent and a tap on the bar change foldEnabled and visibility,
 * and the tap also opens PkDialog.
 */
package com.jalvetor.mutter.ui.room.block

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.block.BaseFragment2
import com.jalvetor.mutter.event.room.bean.PkAcceptFoldEvent
import com.jalvetor.mutter.room.AudioRoomManager
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import com.jalvetor.mutter.ui.room.bean.Room
import com.jalvetor.mutter.ui.room.dialog.PkDialog
import com.jalvetor.mutter.ui.room.viewmodel.RoomPkViewModel
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PkReceiverCountdownBlock : BaseFragment2<RoomActivity>(), Consumer<View> {
    private var pkViewModel: RoomPkViewModel? = null
    /**
     * Holds the whole seconds from the last countdown tick, which PkAcceptFoldEvent checks.
     */
    var remainingSeconds: Long = 0
    /**
     * Once this is false, countdown ticks stop reshowing the bar until a fold event with flag set
     * turns it back on.
     */
    var foldEnabled: Boolean = true

    override fun getLayoutId(): Int {
        return R.layout.block_pk_countdown
    }


    override fun loadData() {
        if (AudioRoomManager.getInstance().roomType == Room.ROOM_TYPE_9MICS || AudioRoomManager.getInstance().roomType == Room.ROOM_TYPE_RADIO || AudioRoomManager.getInstance().roomType == Room.ROOM_TYPE_10MICS) {
            hide(false)
            register()
            observeCountdown()
        } else {
            hide(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PkAcceptFoldEvent) {
        // The bar reopens only when more than 1 s is left. For example, 1999 ms gives
        // remainingSeconds 1 and keeps the bar hidden.
        if (remainingSeconds > 1 && event.flag) {
            foldEnabled = true
            show(false)
        } else {
            foldEnabled = false
            hide(false)
        }
    }


    @SuppressLint("SetTextI18n")
    private fun observeCountdown() {
        // The ViewModel is keyed to the activity, so this block shares one RoomPkViewModel and its
        // countdown with other blocks in the same activity.
        pkViewModel = ViewModelProvider(activity).get(
            RoomPkViewModel::class.java
        )
        // The observer is bound to the activity's lifecycle, not this block's. Integer division
        // truncates, so 4500 ms gives 4 and the label shows (4s). At 1000 ms or less, the bar
        // hides.
        pkViewModel?.waitCountdown?.observe(activity, Observer { millis ->
            remainingSeconds = millis / 1000
            if (millis <= 1000) {
                hide(false)
            } else {
                if (foldEnabled && AudioRoomManager.getInstance().pkInfo != null
                    && AudioRoomManager.getInstance().selfUid == AudioRoomManager.getInstance().pkInfo.receiverId
                ) {
                    show(false)
                }
                rootView.findViewById<TextView>(R.id.tvPkAcceptTime).text =
                    "(" + remainingSeconds + "s)"

            }
        })


        // Tapping hides the bar and clears foldEnabled, so later ticks do not reshow it while
        // PkDialog is open.
        ViewClickUtils.setThrottledClickWithInterval(
            rootView.findViewById<ConstraintLayout>(R.id.pkTimeFoldRoot),
            Consumer {
                hide(false)
                foldEnabled = false
                PkDialog(activity).showIfNotWaiting()
            },
            500
        )
    }

    override fun accept(t: View?) {
    }

}
