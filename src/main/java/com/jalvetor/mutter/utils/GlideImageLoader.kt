/*
 * Loads a URL into an ImageView with Glide, keeping every cached version on disk and showing the
 * given drawable both while the image loads and when the load fails.
 */
package com.jalvetor.mutter.utils

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

object GlideImageLoader {

    @JvmStatic
    fun loadImage(imageView: ImageView, url: String?, @DrawableRes placeResId: Int) {
        val options = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL) // 缓存所有版本的图片
        Glide.with(imageView.context)
            .load(url)
            .placeholder(placeResId)
            .apply(options)
            .error(placeResId)
            .into(imageView)
    }
}
