/*
 * Sizes a level badge image, sets its level text from a level number, and then loads the badge
 * picture from a URL into the same ImageView. Each show and set entry point funnels into
 * setBadgeWithHeight, the only one that writes to the views. Callers without a height flag pass
 * false, which gives the fixed height.
 */
package com.jalvetor.mutter.utils

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

/**
 * 等级标识
 */

class BadgeHelper {

    companion object {

        /** The screens reach these helpers through this name as well. */
        @JvmField
        val instance = this

        fun showLevelBadge(context: Context?, badgeIv: ImageView?, levelTv: TextView?, levels: Int?, url: String?) {
            setBadge(context, badgeIv, levelTv, levels, url)
        }

        fun setLevelBadge(context: Context?, badgeIv: ImageView?, levelTv: TextView?, levels: Int?, url: String?) {
            setBadge(context, badgeIv, levelTv, levels, url)
        }

        fun showLevelBadgeWithAnim(context: Context?, badgeIv: ImageView?, levelTv: TextView?, levels: Int?, url: String?, isWrapParentH: Boolean) {
            setBadgeWithHeight(context, badgeIv, levelTv, levels, url, isWrapParentH)
        }

        fun setBadge(context: Context?, badgeIv: ImageView?, levelTv: TextView?, levels: Int?, url: String?) {
            setBadgeWithHeight(context, badgeIv, levelTv, levels, url, false)
        }
        /**
         * isWrapParentH 是否按照布局高度
         */
        fun setBadgeWithHeight(context: Context?, badgeIv: ImageView?, levelTv: TextView?, levels: Int?, url: String?, isWrapParentH: Boolean) {
            // A null level skips all sizing and text, but the URL below is still loaded.
            levels?.let {
                if (it >= 100) {
                    levelTv?.text = ""
                    badgeIv?.run {
                        layoutParams.height = if (isWrapParentH) ViewGroup.LayoutParams.WRAP_CONTENT else DisplayUtils.dpToPx(15f)
                        // The width grows by 4 for each level above 100; level 103 passes 37 + 3 *
                        // 4 = 49 to DisplayUtils.dpToPx, while every level under 100 gets the base
                        // 37.
                        layoutParams.width = DisplayUtils.dpToPx(37f + (it - 100) * 4) // 基础值 37dp -- 100级时
                    }
                } else {
                    levelTv?.text = it.toString()
                    badgeIv?.run {
                        layoutParams.height = if (isWrapParentH) ViewGroup.LayoutParams.WRAP_CONTENT else DisplayUtils.dpToPx(15f)
                        layoutParams.width = DisplayUtils.dpToPx(37f)
                    }
                }
            }
            // The image is loaded only when the ImageView is non-null, with placeholder resource 0
            // passed on to GlideImageLoader.
            url?.let {
                if (badgeIv != null) {
                    GlideImageLoader.loadImage(badgeIv, it, 0)
                }
            }
        }
    }
}
