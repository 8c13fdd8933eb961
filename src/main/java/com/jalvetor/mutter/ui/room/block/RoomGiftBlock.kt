/*
 * Shows a gift entry in the room for three days after the start time stored under ROOM_GIFT_TIMER,
 * counting down the time left. loadData picks a gift type from that stored time and the logged-in
 * user, then observeGoods loads the goods for that type. Each emission either hides the entry
 * because all goods are bought, or calls refreshGiftView, which sets the background, starts the
 * countdown and wires the click that opens NewOrOldUserOfGift. The stored start time is read again
 * at every step rather than cached.
 */
package com.jalvetor.mutter.ui.room.block

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.block.BaseFragment2
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import com.jalvetor.mutter.ui.room.dialog.NewOrOldUserOfGift
import com.jalvetor.mutter.utils.DateUtils
import com.jalvetor.mutter.utils.IntervalTimer
import com.jalvetor.mutter.utils.SharedPrefsHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer

class RoomGiftBlock : BaseFragment2<RoomActivity>() {

    /**
     * 0 means no gift; loadData sets 2 while the stored window is open or for a regression user,
     * and 1 for a new user.
     */
    private var giftType = 0
    private var goodsCount = 3
    private var selectedGoods = -1

    val viewModel: NewOrOldUserOfGift.UserGiftViewModel by lazy {
        NewOrOldUserOfGift.UserGiftViewModel(activity!!.application).apply { bindActivity(activity) }
    }

    override fun getLayoutId(): Int = R.layout.fragment_new_gift_open

    override fun loadData() {
        val startTime = SharedPrefsHelper.getInstance().getLong("ROOM_GIFT_TIMER")
        val duration = System.currentTimeMillis() - startTime
        // A stored start of 0 means no window has begun. The user checks below run after this one,
        // so a new user gets type 1 even inside an open window.
        if (startTime != 0L && duration < giftDuration) {
            giftType = 2
        }
        LoginManager.getInstance().user?.let {
            if (it.regression) {
                giftType = 2
            } else if (it.newUser) {
                giftType = 1
            }
        }

        // With type 0 the entry keeps its layout visibility and no goods are loaded.
        if (giftType == 0) return
        rootView.findViewById<ConstraintLayout>(R.id.CL01).visibility = View.GONE
        observeGoods()
    }

    /**
     * 刷新gift view， 判断是不是三天内
     */
    fun refreshGiftView() {
        val startTime = SharedPrefsHelper.getInstance().getLong("ROOM_GIFT_TIMER")
        val duration = System.currentTimeMillis() - startTime
        if (startTime != 0L && duration < giftDuration) {
            rootView.findViewById<ConstraintLayout>(R.id.CL01).visibility = View.VISIBLE
            LoginManager.getInstance().user?.let {
                if (it.regression) {
                    rootView.findViewById<ImageView>(R.id.bg01).setImageResource(R.mipmap.ic_gift_back)
                } else if (it.newUser) {
                    if (SharedPrefsHelper.getInstance().getLong("ROOM_GIFT_TIMER") == 0L) {
                        rootView.findViewById<ImageView>(R.id.bg01).setImageResource(R.mipmap.ic_gift_back)
                    }
                    rootView.findViewById<ImageView>(R.id.bg01).setImageResource(R.mipmap.ic_gift_new)
                }
            }

        } else {
            rootView.findViewById<ConstraintLayout>(R.id.CL01).visibility = View.GONE
        }
        // Only a visible entry gets a countdown; the click handler below is set either way.
        if (rootView.findViewById<ConstraintLayout>(R.id.CL01).visibility == View.VISIBLE) {
            startCountDown()
        }
        ViewClickUtils.setThrottledClick(rootView.findViewById<ImageView>(R.id.bg01), Consumer {
            NewOrOldUserOfGift.create(activity, this).show()
        })
    }

    private fun startCountDown() {
        IntervalTimer.startInterval(this, 1, object : IntervalTimer.TickListener {
            override fun onTick(l: Long) {
                val startTime = SharedPrefsHelper.getInstance().getLong("ROOM_GIFT_TIMER")
                val duration = System.currentTimeMillis() - startTime
                // The remaining time is giftDuration minus the elapsed time: for a window started
                // 2 days ago, 86,400,000 ms is left and is formatted by
                // DateUtils.formatClockDuration.
                if (duration < giftDuration) {
                    rootView.findViewById<ConstraintLayout>(R.id.CL01).visibility = View.VISIBLE
                    rootView.findViewById<TextView>(R.id.timepicker).text =
                        DateUtils.formatClockDuration(giftDuration - duration)
                } else {
                    // Disposing by this fragment stops the timer that startCountDown registered,
                    // so ticks end after expiry.
                    IntervalTimer.dispose(this@RoomGiftBlock)
                    rootView.findViewById<ConstraintLayout>(R.id.CL01).visibility = View.GONE
                }
            }
        })

    }

    fun observeGoods() {
        viewModel.loadGiftGoods(giftType).observe(activity!!, Observer {
            // Hides the entry once the first three goods are all bought; if any of them is
            // unbought, refreshGiftView runs again on every emission.
            if (it[0].isBuy && it[1].isBuy && it[2].isBuy) {
                IntervalTimer.dispose(this)
                rootView.findViewById<ConstraintLayout>(R.id.CL01).visibility = View.GONE
            } else {
                refreshGiftView()
            }

        })

    }

    companion object {
        /**
         * Three days in milliseconds: 3 × 24 × 60 × 60 × 1000 = 259,200,000.
         */
        val giftDuration = 3 * 24 * 60 * 60 * 1000L
    }
}
