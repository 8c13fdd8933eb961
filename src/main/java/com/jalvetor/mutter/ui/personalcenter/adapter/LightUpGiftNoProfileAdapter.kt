/*
 * Shows gifts as up to eight rows, each with the gift name and a gift icon that is dimmed to half
 * opacity and loaded through the blurred image loader. A null list gives no rows, and a click on
 * any row runs the shared itemClickAction without saying which gift it was.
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
import com.jalvetor.mutter.utils.ImageLoader

class LightUpGiftNoProfileAdapter(private var gifts: List<GiftWallPerInfo>?) :
    RecyclerView.Adapter<LightUpGiftNoProfileAdapter.GiftViewHolder>() {
    var itemClickAction: () -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftViewHolder {
        // gift list item layout
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_gift_view_4, parent, false)
        return GiftViewHolder(view)
    }

    override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
        holder.bind(gifts?.get(position), position)
    }

    override fun getItemCount(): Int {
        val size: Int = gifts?.size ?: 0
        return if (size > 8) 8 else size
    }

    inner class GiftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(info: GiftWallPerInfo?, position: Int) {
            if (info != null) {
                // The alpha is set on every bind and never changed back, so every row of this
                // adapter shows the dimmed icon.
                itemView.findViewById<ImageView>(R.id.ivGiftIcon).alpha = 0.5F
                // Unlike the other gift adapters, the icon goes through loadBlurredImage, with the
                // URL built by UrlResolver.toImageUrl from goodsPic.
                ImageLoader.loadBlurredImage(
                    itemView.context,
                    itemView.findViewById<ImageView>(R.id.ivGiftIcon),
                    UrlResolver.toImageUrl(info.goodsPic),
                    0
                )
                itemView.findViewById<TextView>(R.id.tvGiftName).text = info.goodsName
                itemView.setOnClickListener {
                    itemClickAction.invoke()
                }
            }
        }
    }
}
