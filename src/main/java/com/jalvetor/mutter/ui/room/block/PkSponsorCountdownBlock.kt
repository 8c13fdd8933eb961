/*
 * Shows a countdown block to the user whose uid equals pkInfo.sponsorId, in 9-mic, 10-mic and
 * radio rooms. It follows waitCountdown on the activity-scoped RoomPkViewModel, which it shares
 * with other blocks in the same activity. Ticks above 1000 ms show the block for that user, and a
 * tick of 1000 ms or less hides it.
 */
package com.jalvetor.mutter.ui.room.block

import android.annotation.SuppressLint
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.block.BaseFragment2
import com.jalvetor.mutter.room.AudioRoomManager
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import com.jalvetor.mutter.ui.room.bean.Room
import com.jalvetor.mutter.ui.room.viewmodel.RoomPkViewModel
import io.reactivex.functions.Consumer

class PkSponsorCountdownBlock : BaseFragment2<RoomActivity>(), Consumer<View> {
    private var pkViewModel: RoomPkViewModel? = null
    /**
     * Holds the whole seconds from the last tick; for example, 2500 ms gives 2.
     */
    var remainingSeconds: Long = 0

    override fun getLayoutId(): Int {
        return R.layout.block_pk_sponsor_countdown
    }

    override fun loadData() {
        if (AudioRoomManager.getInstance().roomType == Room.ROOM_TYPE_9MICS || AudioRoomManager.getInstance().roomType == Room.ROOM_TYPE_RADIO || AudioRoomManager.getInstance().roomType == Room.ROOM_TYPE_10MICS) {
            hide(false)
            observeCountdown()
        } else {
            hide(false)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun observeCountdown() {
        pkViewModel = ViewModelProvider(activity).get(
            RoomPkViewModel::class.java
        )
        // A tick that fails the sponsor check does not hide a block that is already shown. Only a
        // value of 1000 ms or less hides it.
        pkViewModel?.waitCountdown?.observe(activity, Observer { millis ->
            remainingSeconds = millis / 1000
            if (millis <= 1000) {
                hide(false)
            } else {
                if (AudioRoomManager.getInstance().pkInfo != null
                    && AudioRoomManager.getInstance().selfUid == AudioRoomManager.getInstance().pkInfo.sponsorId
                ) {
                    show(false)
                }
            }
        })
    }

    override fun accept(t: View?) {
    }
}
