/*
 * Shows a gift-wall preview in a RecyclerView, one row per GiftWallPerInfo, with the gift icon and
 * name plus the avatar, name and ID of the user who sent it. A null list gives no rows, and the
 * adapter shows at most the first eight entries. Every row click runs the one shared
 * itemClickAction, which is told neither the position nor the gift.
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
import com.jalvetor.mutter.view.RoundImageView

class CustomGiftProfileAdapter(private var gifts: List<GiftWallPerInfo>?) :
    RecyclerView.Adapter<CustomGiftProfileAdapter.GiftViewHolder>() {
    /**
     * The property is read when a row is clicked, not when it is bound, so assigning a new lambda
     * later also applies to rows already on screen.
     */
    var itemClickAction: () -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftViewHolder {
        // gift list item layout
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_gift_view, parent, false)
        return GiftViewHolder(view)
    }

    override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
        holder.bind(gifts?.get(position), position)
    }

    override fun getItemCount(): Int {
        val size: Int = gifts?.size ?: 0
        // Caps the row count at eight: 12 gifts give 8 rows, 5 give 5, and a null list gives 0, so
        // onBindViewHolder never indexes past the list.
        return if (size > 8) 8 else size
    }

    inner class GiftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The lint check is suppressed because the ID text is built by joining "ID:" with the
         * sender's value.
         */
        @SuppressLint("SetTextI18n")
        fun bind(info: GiftWallPerInfo?, position: Int) {
            if (info != null) {
                ImageLoader.loadImageWithFallback(
                    itemView.context,
                    itemView.findViewById<ImageView>(R.id.ivGiftIcon),
                    UrlResolver.toImageUrl(info.goodsPic),
                    R.mipmap.ic_gift
                )
                itemView.findViewById<TextView>(R.id.tvGiftName).text = info.goodsName
                ImageLoader.loadImageWithFallback(
                    itemView.context,
                    itemView.findViewById<RoundImageView>(R.id.ivUser),
                    UrlResolver.toImageUrl(info.fromUserHeadPic),
                    R.mipmap.ic_pic_default_oval
                )
                itemView.findViewById<TextView>(R.id.tvUserName).text = info.fromUserName
                itemView.findViewById<TextView>(R.id.tvUserId).text = "ID:" + info.fromUserSurfing

                itemView.setOnClickListener {
                    itemClickAction.invoke()
                }
            }
        }
    }
}
