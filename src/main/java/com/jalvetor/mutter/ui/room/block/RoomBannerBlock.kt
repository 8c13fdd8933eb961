/*
 * Shows a closable banner carousel in the room screen, built from a RoomBannerInfo cached in
 * shared preferences under "ROOM_BANNER". loadData wires the close icon and copies the cached
 * items into bannerItems. When there are items, it hands that list to a RoomBannerAdapter and a
 * BannerClickListener, then starts the Banner. With no cached info or an empty list, the block
 * hides itself. onVisible stops the carousel and onPause starts it again.
 */
package com.jalvetor.mutter.ui.room.block

import android.view.View
import android.widget.ImageView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.block.BaseFragment2
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import com.jalvetor.mutter.ui.room.bean.RoomBannerInfo
import com.jalvetor.mutter.ui.room.bean.RoomBannerItem
import com.jalvetor.mutter.utils.SharedPrefsHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import io.reactivex.functions.Consumer

class RoomBannerBlock : BaseFragment2<RoomActivity>(), Consumer<View> {
    /**
     * Shared with the adapter and the click listener, which both index into it by position; it is
     * filled once in loadData.
     */
    internal val bannerItems = ArrayList<RoomBannerItem>()
    override fun getLayoutId(): Int = R.layout.bl_widget_room_banner

    internal val roomActivity: RoomActivity
        get() = activity

    override fun loadData() {
        // The close handler is throttled with a 500 ms interval, so quick repeated taps do not
        // keep re-running hideAnimated.
        ViewClickUtils.setThrottledClickWithInterval(
            rootView.findViewById<ImageView>(
                R.id.ivClose
            ), Consumer<View> { hideAnimated() }, 500
        )
        // A null result means nothing is cached, which the check below treats as nothing to show.
        val roomBannerInfo: RoomBannerInfo? =
            SharedPrefsHelper.getInstance().getObject("ROOM_BANNER", RoomBannerInfo::class.java)
        if (roomBannerInfo != null) {
            roomBannerInfo.data?.let {
                bannerItems.addAll(it)
                val adapter = RoomBannerAdapter(bannerItems,this)
                rootView.findViewById<Banner<RoomBannerItem, RoomBannerAdapter>>(R.id.banner_id).setAdapter(adapter)
                rootView.findViewById<Banner<RoomBannerItem, RoomBannerAdapter>>(R.id.banner_id).addBannerLifecycleObserver(activity)
                rootView.findViewById<Banner<RoomBannerItem, RoomBannerAdapter>>(R.id.banner_id)
                    .setIndicator(CircleIndicator(activity))
                rootView.findViewById<Banner<RoomBannerItem, RoomBannerAdapter>>(R.id.banner_id)
                    .setOnBannerListener(BannerClickListener(adapter, this))
                rootView.findViewById<Banner<RoomBannerItem, RoomBannerAdapter>>(R.id.banner_id).start()
            }
        }
        // Nothing to show: hide the banner block
        if (roomBannerInfo?.data == null || roomBannerInfo.data?.size == 0) {
            hideAnimated()
        }
    }

    override fun onVisible() {
        super.onVisible()
        if (rootView.findViewById<Banner<RoomBannerItem, RoomBannerAdapter>>(R.id.banner_id) != null) {
            rootView.findViewById<Banner<RoomBannerItem, RoomBannerAdapter>>(R.id.banner_id)?.stop()
        }
    }

    override fun onPause() {
        super.onPause()
        if (rootView.findViewById<Banner<RoomBannerItem, RoomBannerAdapter>>(R.id.banner_id) != null) {
            rootView.findViewById<Banner<RoomBannerItem, RoomBannerAdapter>>(R.id.banner_id)?.start()
        }
    }

    override fun accept(t: View?) {

    }
}
