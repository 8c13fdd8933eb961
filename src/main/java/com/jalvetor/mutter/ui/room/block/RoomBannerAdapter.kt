/*
 * Adapts room banner items into image pages for the youth Banner view. onCreateHolder builds one
 * rounded, center-cropped RoundImageView per page that fills its parent. onBindView loads each
 * item's directSeedingPic into that view through ImageLoader, after UrlResolver turns it into a
 * full image URL. Both methods take the owning block's room activity as their context.
 */
package com.jalvetor.mutter.ui.room.block

import android.view.ViewGroup
import android.widget.ImageView
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.ui.room.bean.RoomBannerItem
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.view.RoundImageView
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

class RoomBannerAdapter(list: List<RoomBannerItem>,private val block: RoomBannerBlock ) : BannerImageAdapter<RoomBannerItem>(list) {
    override fun onBindView(
        holder: BannerImageHolder,
        data: RoomBannerItem,
        position: Int,
        size: Int
    ) {
        ImageLoader.loadConvertedImage(
            block.roomActivity,
            holder.imageView,
            UrlResolver.toImageUrl(data.directSeedingPic)
        )
    }

    override fun onCreateHolder(
        parent: ViewGroup,
        viewType: Int
    ): BannerImageHolder {
        val imageView = RoundImageView(block.roomActivity)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // The radius value 5 is passed to RoundImageView as it is.
        imageView.setCornerRadius(5)
        return BannerImageHolder(imageView)
    }

}
