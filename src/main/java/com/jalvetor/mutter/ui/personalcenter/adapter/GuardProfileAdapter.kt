/*
 * Shows up to five guards of a user as avatars in a RecyclerView, each taken from a UserGuardBean
 * whose userInfo avatar is loaded with an oval default image. The first three rows also get their
 * own headgear image over the avatar, and later rows hide it. As in the other profile adapters, a
 * null list yields no rows and every click runs the same itemClickAction.
 */
package com.jalvetor.mutter.ui.personalcenter.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.ui.personalcenter.bean.UserGuardBean
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.view.RoundImageView

class GuardProfileAdapter(private var guards: List<UserGuardBean>?) :
    RecyclerView.Adapter<GuardProfileAdapter.GiftViewHolder>() {
    var itemClickAction: () -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftViewHolder {
        // guard item layout
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_gift_view_2, parent, false)
        return GiftViewHolder(view)
    }

    override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
        holder.bind(guards?.get(position), position)
    }

    override fun getItemCount(): Int {
        val size: Int = guards?.size ?: 0
        // With the cap at five, positions 3 and 4 are the only ones that reach the else branch
        // below; for example, 7 guards give 5 rows, and the last two have no headgear.
        return if (size > 5) 5 else size
    }

    inner class GiftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(bean: UserGuardBean?, position: Int) {
            if (bean != null) {
                val context = itemView.context
                // A null userInfo passes a null avatar to UrlResolver.toImageUrl, and the oval
                // default is the fallback image handed to the loader.
                ImageLoader.loadImageWithFallback(
                    context,
                    itemView.findViewById<RoundImageView>(R.id.ivUser),
                    UrlResolver.toImageUrl(bean.userInfo?.avatar),
                    R.mipmap.ic_pic_default_oval
                )
                // Forces the headgear visible before the position check because RecyclerView
                // reuses holders: a holder last bound at position 4 has its headgear GONE and
                // would stay hidden if it were later bound at position 0.
                itemView.findViewById<ImageView>(R.id.ivHeadgear).visibility = View.VISIBLE
                // headgear for the first three positions only
                when (position) {
                    0 -> {
                        itemView.findViewById<ImageView>(R.id.ivHeadgear).setBackgroundResource(R.mipmap.mine_profile_accompany_avatar1)
                    }

                    1 -> {
                        itemView.findViewById<ImageView>(R.id.ivHeadgear).setBackgroundResource(R.mipmap.mine_profile_accompany_avatar2)
                    }

                    2 -> {
                        itemView.findViewById<ImageView>(R.id.ivHeadgear).setBackgroundResource(R.mipmap.mine_profile_accompany_avatar3)
                    }

                    else -> {
                        itemView.findViewById<ImageView>(R.id.ivHeadgear).visibility = View.GONE
                    }
                }
                itemView.setOnClickListener {
                    itemClickAction.invoke()
                }
            }
        }
    }
}
