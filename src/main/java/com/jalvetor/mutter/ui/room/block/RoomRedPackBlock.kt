/*
 * Drives the room's red packet badge from a RoomRedViewModel shared through the activity's
 * ViewModelProvider. Three observers, tied to the activity's lifecycle, update the countdown text,
 * update the packet count and cover image, and open a dialog when a packet becomes openable. The
 * dialog fields persist across packets, so each new openable packet first dismisses whatever
 * dialog is showing. queryPk runs only after all observers and the click handler are attached.
 */
package com.jalvetor.mutter.ui.room.block

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.block.BaseFragment2
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import com.jalvetor.mutter.ui.room.dialog.RoomRedOpenDialog
import com.jalvetor.mutter.ui.room.dialog.RoomRocketRedOpenDialog
import com.jalvetor.mutter.ui.room.viewmodel.RoomRedViewModel
import com.jalvetor.mutter.utils.DateUtils
import com.jalvetor.mutter.utils.GlideImageLoader
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView
import io.reactivex.functions.Consumer
class RoomRedPackBlock : BaseFragment2<RoomActivity>(), Consumer<View> {

    /**
     * Replaced by a new instance for each type 1 packet.
     */
    var redOpenDialog: RoomRedOpenDialog? = null
    /**
     * Created once and reused for every type 2 packet.
     */
    var rocketRedOpenDialog: RoomRocketRedOpenDialog? = null

    override fun loadData() {
        //红包
        bindViewModel()
    }

    private lateinit var roomRedViewModel: RoomRedViewModel

    private fun bindViewModel() {
        // Because of the activity scope, any component of this activity that asks for
        // RoomRedViewModel gets this same instance.
        roomRedViewModel = ViewModelProvider(activity).get(RoomRedViewModel::class.java)
        roomRedViewModel.countdownSeconds.observe(activity, Observer { seconds ->
            if (seconds <= 1000) {
                // Values of 1000 or less hide the timer; larger values are shown in DateUtils'
                // minute-second format.
                rootView.findViewById<TextView>(R.id.tvTime).visibility = View.GONE
            } else {
                rootView.findViewById<TextView>(R.id.tvTime).visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.tvTime).text = DateUtils.formatWithFormat(seconds, DateUtils.newMinuteSecondFormat())
            }
        })
        roomRedViewModel.redPackNumLive.observe(activity, Observer { list ->
            if (list > 0) {
                // Here list is the packet count, not a list; a count of zero or less goes straight
                // to hide(false).
                rootView.findViewById<TextView>(R.id.tvRedNum).visibility = View.VISIBLE
                val redPackInfo = roomRedViewModel.redPackInfo
                // With no packet info, only tvRedNum is made visible and the badge otherwise stays
                // as it was.
                if (redPackInfo != null) {
                    // Example: a count of 1 whose current packet has status 2 drops to 0, so
                    // hide(false) runs instead of showing the number.
                    var size = list
                    // Avatar views are reset to gone first; only redPackType 1 with a status
                    // outside 1 to 3 shows them again.
                    rootView.findViewById<RoundImageView>(R.id.ivAvatarRed).visibility = View.GONE
                    rootView.findViewById<ImageView>(R.id.ivAvatarRedCover).visibility = View.GONE
                    when (redPackInfo.status) {
                        1, 2, 3 -> {
                            size--
                            rootView.findViewById<View>(R.id.red).setBackgroundResource(R.mipmap.room_red_cover)
                        }
                        else -> when (redPackInfo.redPackType) {
                            1 -> {
                                rootView.findViewById<View>(R.id.red).setBackgroundResource(R.mipmap.red_pack_time)
                                rootView.findViewById<RoundImageView>(R.id.ivAvatarRed).visibility = View.VISIBLE
                                rootView.findViewById<ImageView>(R.id.ivAvatarRedCover).visibility = View.VISIBLE
                                GlideImageLoader.loadImage(rootView.findViewById<RoundImageView>(R.id.ivAvatarRed), UrlResolver.getRealHeadPath(redPackInfo.avatar), R.mipmap.ic_pic_default_oval)
                            }
                            2 -> {
                                rootView.findViewById<View>(R.id.red).setBackgroundResource(R.mipmap.room_red_cover_oven)
                            }
                            else -> {
                                rootView.findViewById<View>(R.id.red).setBackgroundResource(R.mipmap.room_red_cover)
                            }
                        }
                    }
                    if (size > 0) {
                        rootView.findViewById<TextView>(R.id.tvRedNum).text = "$size"
                        show(false)
                    } else {
                        hide(false)
                    }
                }
            } else {
                hide(false)
            }

        })
        roomRedViewModel.openableInfo.observe(activity, Observer {
            // Any showing dialog of either kind is dismissed before the new packet is handled.
            if (redOpenDialog != null && redOpenDialog?.isShowing == true) {
                redOpenDialog?.dismiss()
            }
            if (rocketRedOpenDialog != null && rocketRedOpenDialog?.isShowing == true) {
                rocketRedOpenDialog?.dismiss()
            }
            // Type 1 builds a fresh dialog with the packet info, type 2 reuses one dialog and
            // passes the id as a string, and other types open nothing.
            if (it.redPackType == 1) {
                redOpenDialog = RoomRedOpenDialog(activity, it)
                redOpenDialog?.show()
            } else if (it.redPackType == 2) {
                if (rocketRedOpenDialog == null) {
                    rocketRedOpenDialog = RoomRocketRedOpenDialog(activity)
                }
                rocketRedOpenDialog?.showWithPackId(it.id.toString())
            }
        })
        // Taps on the folded timer area are throttled with a 500 interval and only show a
        // not-yet-time toast.
        ViewClickUtils.setThrottledClickWithInterval(rootView.findViewById<ConstraintLayout>(R.id.redTimeFoldRoot), Consumer<View> {
            ToastHelper.showFormat("尚未到时哦！")
        }, 500)
        roomRedViewModel.queryPk()
    }

    override fun getLayoutId(): Int {
        return R.layout.block_room_red_pack
    }

    override fun accept(t: View?) {
    }
}
