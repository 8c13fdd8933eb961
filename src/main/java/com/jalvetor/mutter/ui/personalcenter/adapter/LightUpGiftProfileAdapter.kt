/*
 * Shows gift-wall entries as up to eight rows, each with the gift name, the sender's avatar and
 * the gift picture, styled by the gift's goodsNoticeType. Types 1 and 2 get their own background
 * image and show the picture in the rounded ivGiftIcon1, while every other type gets a drawable
 * background and uses the plain ivGiftIcon. Unlike the sibling adapters it sets no click listener,
 * so rows do nothing when tapped. A null list gives no rows.
 */
package com.jalvetor.mutter.ui.personalcenter.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.ui.personalcenter.bean.GiftWallPerInfo
import com.jalvetor.mutter.utils.CommonUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.view.RoundImageView

class LightUpGiftProfileAdapter(private var gifts: List<GiftWallPerInfo>?) :
    RecyclerView.Adapter<LightUpGiftProfileAdapter.GiftViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftViewHolder {
        // gift list item layout
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_gift_view_3, parent, false)
        return GiftViewHolder(view)
    }

    override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
        holder.bind(gifts?.get(position), position)
    }

    override fun getItemCount(): Int {
        val size: Int = gifts?.size ?: 0
        // The same cap of eight as the other gift adapters: 10 gifts give 8 rows, and a null list
        // gives 0.
        return if (size > 8) 8 else size
    }

    inner class GiftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(info: GiftWallPerInfo?, position: Int) {
            if (info != null) {
                itemView.findViewById<TextView>(R.id.tvGiftName).text = info.goodsName
                ImageLoader.loadImageWithFallback(
                    itemView.context,
                    itemView.findViewById<RoundImageView>(R.id.ivUser),
                    UrlResolver.toImageUrl(info.fromUserHeadPic),
                    R.mipmap.ic_pic_default_oval
                )
                // background and icon view depend on the notice type
                when (info.goodsNoticeType) {
                    // Types 1 and 2 differ only in the background image; the name's text color is
                    // the same in all three branches.
                    1 -> {
                        itemView.findViewById<View>(R.id.vWBg)
                            .setBackgroundResource(R.mipmap.up_gift_1)
                        itemView.findViewById<TextView>(R.id.tvGiftName)
                            .setTextColor(CommonUtils.getColor(R.color.num_text_0204))
                        // Every branch sets both icon views, because a recycled holder may last
                        // have been bound to a different type and would otherwise keep the other
                        // view's visibility; INVISIBLE rather than GONE keeps the hidden view
                        // taking up its space in the layout.
                        itemView.findViewById<ImageView>(R.id.ivGiftIcon).visibility = View.INVISIBLE
                        itemView.findViewById<RoundImageView>(R.id.ivGiftIcon1).visibility =
                            View.VISIBLE
                        // The picture goes into the rounded view here, with ic_main_default as the
                        // fallback passed to loadImageWithFallback.
                        ImageLoader.loadImageWithFallback(
                            itemView.context,
                            itemView.findViewById<RoundImageView>(R.id.ivGiftIcon1),
                            UrlResolver.toImageUrl(info.goodsPic),
                            R.mipmap.ic_main_default
                        )
                    }

                    2 -> {
                        itemView.findViewById<View>(R.id.vWBg)
                            .setBackgroundResource(R.mipmap.up_gift_2)
                        itemView.findViewById<TextView>(R.id.tvGiftName)
                            .setTextColor(CommonUtils.getColor(R.color.num_text_0204))
                        itemView.findViewById<ImageView>(R.id.ivGiftIcon).visibility = View.INVISIBLE
                        itemView.findViewById<RoundImageView>(R.id.ivGiftIcon1).visibility =
                            View.VISIBLE
                        ImageLoader.loadImageWithFallback(
                            itemView.context,
                            itemView.findViewById<RoundImageView>(R.id.ivGiftIcon1),
                            UrlResolver.toImageUrl(info.goodsPic),
                            R.mipmap.ic_main_default
                        )
                    }

                    else -> {
                        // Any other value, such as 0 or 3, lands here and swaps the views back:
                        // the plain ivGiftIcon is shown and loaded, and ivGiftIcon1 is hidden.
                        itemView.findViewById<View>(R.id.vWBg)
                            .setBackgroundResource(R.drawable.num_bg_025f)
                        itemView.findViewById<TextView>(R.id.tvGiftName)
                            .setTextColor(CommonUtils.getColor(R.color.num_text_0204))
                        itemView.findViewById<ImageView>(R.id.ivGiftIcon).visibility = View.VISIBLE
                        itemView.findViewById<RoundImageView>(R.id.ivGiftIcon1).visibility =
                            View.INVISIBLE
                        ImageLoader.loadImageWithFallback(
                            itemView.context,
                            itemView.findViewById<ImageView>(R.id.ivGiftIcon),
                            UrlResolver.toImageUrl(info.goodsPic),
                            R.mipmap.ic_main_default
                        )
                    }
                }
            }
        }
    }
}
