/*
 * Shows a gift wall list that mixes title rows and gift entries in one ObservableArrayList<Any>.
 * resolveViewType picks a row type from each item's class and lit flag, and init maps each type to
 * a layout. ItemBinder then loads images into gift rows: lit gifts get the sender's head picture
 * plus the gift picture, and unlit gifts get only a blurred gift picture.
 */
package com.jalvetor.mutter.mine.ui.profile.sub.lightgift.adapter

import ai.zile.app.base.adapter.BindingViewHolder
import ai.zile.app.base.adapter.ViewHolderBinder
import android.content.Context
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.databinding.MineProfileLightgiftItemBinding
import com.jalvetor.mutter.databinding.MineProfileLightgiftNoItemBinding
import com.jalvetor.mutter.mine.adapter.MineBindingViewAdapter
import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean.GiftTitleBean
import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean.GiftWallPerInfo2
import com.jalvetor.mutter.utils.ImageLoader

class GiftProfileAdapter(context: Context, list: ObservableArrayList<Any>)
    : MineBindingViewAdapter<Any>(context, list) {

    /**
     * View type keys; resolveViewType returns only these three values, and init registers a layout
     * for each of them.
     */
    companion object {
        private const val CELL_TITLE = 0
        private const val CELL_ITEM_LIGHT = 1
        private const val CELL_ITEM_DARK = 2
    }

    init {
        putLayoutId(CELL_TITLE, R.layout.mine_profile_lightgift_title_item)
        putLayoutId(CELL_ITEM_LIGHT, R.layout.mine_profile_lightgift_item)
        putLayoutId(CELL_ITEM_DARK, R.layout.mine_profile_lightgift_no_item)

        // ItemBinder keeps the adapter's context so it can start image loads while rows are bound.
        holderBinder = ItemBinder(context)
    }

    /**
     * Chooses the row type by item class: GiftTitleBean gives 0, a GiftWallPerInfo2 gives 1 when
     * isLighten is true and 2 otherwise, and any other object falls back to the title layout.
     */
    override fun resolveViewType(item: Any): Int {
        return when(item) {
            is GiftTitleBean -> CELL_TITLE
            is GiftWallPerInfo2 -> {
                if (item.isLighten) CELL_ITEM_LIGHT else CELL_ITEM_DARK
            }
            else -> CELL_TITLE
        }
    }

    class ItemBinder(private val context: Context) : ViewHolderBinder {
        /**
         * Dispatches on the holder's binding class, not on viewType, so a binding of any other
         * class, such as the title row's, gets nothing from this method. Both gift branches read
         * the item from binding.giftInfo and load nothing when it is null.
         */
        override fun bind(holder: BindingViewHolder<out ViewDataBinding>, position: Int, viewType: Int) {
            if (holder.binding is MineProfileLightgiftItemBinding) {
                val binding = holder.binding as MineProfileLightgiftItemBinding
                binding.giftInfo?.run {
                    // The frame image shows the sending user's head picture, with the stored path
                    // turned into a full URL by UrlResolver.
                    ImageLoader.loadConvertedImage(context, binding.frameImage, UrlResolver.toImageUrl(fromUserHeadPic))
                    // Types 1 and 2 differ only in the divider background; both show the icon in
                    // avatarImage and hide iconImage. Every other value uses iconImage.
                    when(goodsNoticeType) {
                        1 -> {
                            binding.divider.setBackgroundResource(R.mipmap.up_gift_1)
                            // INVISIBLE rather than GONE hides the view but keeps its space in the
                            // layout.
                            binding.iconImage.visibility = View.INVISIBLE
                            binding.avatarImage.visibility = View.VISIBLE
                            ImageLoader.loadImageWithFallback(context, binding.avatarImage, UrlResolver.toImageUrl(goodsPic), R.mipmap.ic_main_default)
                        }
                        2 -> {
                            binding.divider.setBackgroundResource(R.mipmap.up_gift_2)
                            binding.iconImage.visibility = View.INVISIBLE
                            binding.avatarImage.visibility = View.VISIBLE
                            ImageLoader.loadImageWithFallback(context, binding.avatarImage, UrlResolver.toImageUrl(goodsPic), R.mipmap.ic_main_default)
                        }
                        else -> {
                            // A value such as 0 or 3 lands here and gets the num_bg_0510
                            // background instead of one of the two mipmap dividers.
                            binding.divider.setBackgroundResource(R.drawable.num_bg_0510)
                            binding.iconImage.visibility = View.VISIBLE
                            binding.avatarImage.visibility = View.INVISIBLE
                            ImageLoader.loadImageWithFallback(context, binding.iconImage, UrlResolver.toImageUrl(goodsPic), R.mipmap.ic_main_default)
                        }
                    }
                }
            } else if (holder.binding is MineProfileLightgiftNoItemBinding) {
                val binding = holder.binding as MineProfileLightgiftNoItemBinding
                // Unlit gifts show only the gift picture, blurred, with the default image as
                // fallback; no head picture is loaded for them.
                binding.giftInfo?.let {
                    ImageLoader.loadBlurredImage(context, binding.iconImage, UrlResolver.toImageUrl(it.goodsPic),
                        R.mipmap.ic_main_default)
                }
            }
        }
    }
}
