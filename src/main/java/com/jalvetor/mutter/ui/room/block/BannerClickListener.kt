/*
 * Opens a tapped banner's target URL in WebLuckDrawActivity from the block's room activity, and
 * does nothing when that item's targetUrl is null.
 */
package com.jalvetor.mutter.ui.room.block

import com.jalvetor.mutter.ui.room.activity.WebLuckDrawActivity
import com.jalvetor.mutter.ui.room.bean.RoomBannerItem
import com.youth.banner.listener.OnBannerListener

internal class BannerClickListener(
    private val adapter: RoomBannerAdapter,
    private val block: RoomBannerBlock
) :
    OnBannerListener<RoomBannerItem> {
    override fun OnBannerClick(data: RoomBannerItem, position: Int) {

        // The item is read from block.bannerItems at position, which is the same list the adapter
        // was built from.
        val targetUrl = block.bannerItems[position].targetUrl

        targetUrl?.let {
            WebLuckDrawActivity.startWebActivity(
                block.roomActivity,
                it
            )
        }
    }
}
