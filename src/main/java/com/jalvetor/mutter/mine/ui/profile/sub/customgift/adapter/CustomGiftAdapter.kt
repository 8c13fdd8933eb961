/*
 * Renders the gift grid using two view types: a title row and a gift cell. Full binds go through
 * the base adapter, with ImageBinder loading each gift's picture and its sender's head picture.
 * Partial binds carrying payloads only move or stop the number label on gift cells.
 */
package com.jalvetor.mutter.mine.ui.profile.sub.customgift.adapter

import ai.zile.app.base.adapter.BindingViewHolder
import ai.zile.app.base.adapter.ViewHolderBinder
import android.content.Context
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.databinding.MineProfileCustomgiftItemBinding
import com.jalvetor.mutter.mine.adapter.MineBindingViewAdapter
import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean.GiftTitleBean
import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean.GiftWallPerInfo2
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageLoader

class CustomGiftAdapter(
    context: Context,
    list: ObservableArrayList<Any>
) : MineBindingViewAdapter<Any>(context, list) {

    init {
        // View type 0 uses the title layout and 1 the gift cell layout. These numbers must agree
        // with resolveViewType and with the activity's span lookup.
        putLayoutId(0, R.layout.mine_profile_customgift_item_title)
        putLayoutId(1, R.layout.mine_profile_customgift_item)

        holderBinder = ImageBinder(context)
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<out ViewDataBinding>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Title holders, and binds without payloads, fall through to the full bind.
        if (payloads.isNotEmpty() && holder.binding is MineProfileCustomgiftItemBinding) {
            val b = holder.binding as MineProfileCustomgiftItemBinding
            // "1" lifts the item, "2" lowers it back, any other payload stops the animation
            if (payloads.contains("1")) {
                b.gNumTv.animate().translationY(
                    -DisplayUtils.dpToPx(4f).toFloat(),
                ).setDuration(1000).start()
            } else if (payloads.contains("2")) {
                b.gNumTv.animate().translationY(0f).setDuration(1000).start()
            } else {
                b.gNumTv.animate().cancel()
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun resolveViewType(item: Any): Int {
        // Anything that is not a GiftWallPerInfo2 gets type 0, which means the title layout and a
        // full row.
        if (item !is GiftTitleBean && item is GiftWallPerInfo2) {
            return 1
        }
        return 0
    }

    class ImageBinder(private val context: Context) : ViewHolderBinder {

        override fun bind(holder: BindingViewHolder<out ViewDataBinding>, position: Int, viewType: Int) {
            if (holder.binding is MineProfileCustomgiftItemBinding) {
                val holderBinding = holder.binding as MineProfileCustomgiftItemBinding
                val info: GiftWallPerInfo2? = (holder.binding as MineProfileCustomgiftItemBinding).getGiftWallPerInfo()
                // The gift is read from the binding's variable, so images load only after it has
                // been set; a null gift loads nothing.
                if (info != null) {
                    ImageLoader.loadImageWithFallback(context, holderBinding.iconImage, UrlResolver.toImageUrl(info.goodsPic), R.drawable.ic_img_holder_wish_gift)
                    ImageLoader.loadImageWithFallback(context, holderBinding.ivHead, UrlResolver.toImageUrl(info.fromUserHeadPic), R.drawable.ic_default_head)
                }
            }
        }
    }
}
