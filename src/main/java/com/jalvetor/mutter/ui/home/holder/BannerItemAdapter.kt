/*
 * Feeds a Banner carousel with rounded images. onCreateHolder builds one center-cropped image view
 * that fills its parent. onBindView resolves each item's pic to an image URL through UrlResolver
 * and loads it into that view. Both read banner.context, so banner must be set before the carousel
 * asks for views.
 */
package com.jalvetor.mutter.ui.home.holder

import android.view.ViewGroup
import android.widget.ImageView
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.common.bean.BannerItemBean
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.view.RoundImageView
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

/**
 * The base adapter starts with a null item list.
 */
class BannerItemAdapter protected constructor() :
    BannerImageAdapter<BannerItemBean>(null) {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var banner: Banner<*, *>
    override fun onBindView(
        holder: BannerImageHolder,
        data: BannerItemBean,
        position: Int,
        size: Int
    ) {
        ImageLoader.loadConvertedImage(
            banner.context,
            holder.imageView,
            UrlResolver.toImageUrl(data.pic)
        )
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerImageHolder {
        val imageView = RoundImageView(banner.context)
            .apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                scaleType = ImageView.ScaleType.CENTER_CROP
                setCornerRadius(10)
            }
        return BannerImageHolder(imageView)
    }
}
