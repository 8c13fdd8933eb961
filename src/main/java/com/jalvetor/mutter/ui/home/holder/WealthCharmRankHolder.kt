/*
 * Shows the wealth and charm rankings in a list row as a banner with one page per RankInfo.
 * bindRankBanner gives the row's banner a new RankAdapter and BannerClickListener and starts it.
 * startBanner, stopBanner and destroyBanner look the banner up again and only forward to it, so
 * the owning list drives its lifecycle. RankAdapter draws each page by first hiding all top-three
 * slots, then showing and loading one slot per avatar URL.
 */
package com.jalvetor.mutter.ui.home.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.ui.home.bean.RoomsInfo
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.view.RoundImageView
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter

/**
 * 财富榜、魅力榜
 */
class WealthCharmRankHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Each bind replaces any earlier adapter and listener, so a recycled row never keeps a
     * previous room's pages. The listener keys on page position, so the order of rankList decides
     * which page opens which ranking.
     */
    fun bindRankBanner(data: RoomsInfo.AudioRoomInfo) {
        val banner = itemView.findViewById<Banner<RoomsInfo.RankInfo, RankAdapter>>(R.id.banner)
        val rankList = data.rankList
        banner.run {
            setAdapter(RankAdapter(rankList))
            setOnBannerListener(BannerClickListener<RoomsInfo.RankInfo>(this))
            start()
        }
    }

    fun destroyBanner() {
        val banner = itemView.findViewById<Banner<*, *>>(R.id.banner)
        // The safe call makes this method and the next two do nothing when the view has no banner
        // id.
        banner?.destroy()
    }

    fun startBanner(){
        val banner = itemView.findViewById<Banner<*, *>>(R.id.banner)
        banner?.start()
    }

    fun stopBanner(){
        val banner = itemView.findViewById<Banner<*, *>>(R.id.banner)
        banner?.stop()
    }

    class RankAdapter(list: List<RoomsInfo.RankInfo>) : BannerAdapter<RoomsInfo.RankInfo, RankViewHolder>(list) {
        override fun onCreateHolder(parent: ViewGroup, viewType: Int): RankViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_rank, parent, false)
            // Replaces the inflated params so each page fills the banner in both directions.
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            return RankViewHolder(view)
        }

        override fun onBindView(
            holder: RankViewHolder,
            data: RoomsInfo.RankInfo,
            position: Int,
            size: Int
        ) {
            holder.itemView.run {
                // Page 0 gets the rank_two background, and every later page gets rank_top_bg.
                if (position == 0) {
                    findViewById<AppCompatImageView>(R.id.rankBg).setImageResource(R.mipmap.rank_two)
                } else {
                    findViewById<AppCompatImageView>(R.id.rankBg).setImageResource(R.mipmap.rank_top_bg)
                }
                // All slots are hidden first because page views are reused: without this reset,
                // binding one URL after three would leave the old second and third avatars
                // showing.
                findViewById<RoundImageView>(R.id.topOne).visibility = View.GONE
                findViewById<ImageView>(R.id.crown_icon).visibility = View.GONE
                findViewById<TextView>(R.id.topOneCircle).visibility = View.GONE
                findViewById<RoundImageView>(R.id.topTwo).visibility = View.GONE
                findViewById<TextView>(R.id.topTwoCircle).visibility = View.GONE
                findViewById<RoundImageView>(R.id.topThree).visibility = View.GONE
                findViewById<TextView>(R.id.topThreeCircle).visibility = View.GONE
                // A null urls list leaves every slot hidden, and indices past 2 match no branch,
                // so at most three avatars appear.
                data.urls?.run {
                    for (index in indices) {
                        when (index) {
                            0 -> {
                                // Only the first slot also shows the crown icon.
                                findViewById<RoundImageView>(R.id.topOne).visibility = View.VISIBLE
                                findViewById<ImageView>(R.id.crown_icon).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.topOneCircle).visibility = View.VISIBLE
                                // Each URL goes through UrlResolver.toImageUrl before loading,
                                // with rank_default_img as the fallback image.
                                ImageLoader.loadImageWithFallback(
                                    context,
                                    findViewById<RoundImageView>(R.id.topOne),
                                    UrlResolver.toImageUrl(this[index]),
                                    R.mipmap.rank_default_img
                                )
                            }
                            1 -> {
                                findViewById<RoundImageView>(R.id.topTwo).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.topTwoCircle).visibility = View.VISIBLE
                                ImageLoader.loadImageWithFallback(
                                    context,
                                    findViewById<RoundImageView>(R.id.topTwo),
                                    UrlResolver.toImageUrl(this[index]),
                                    R.mipmap.rank_default_img
                                )
                            }
                            2 -> {
                                findViewById<RoundImageView>(R.id.topThree).visibility =
                                    View.VISIBLE
                                findViewById<TextView>(R.id.topThreeCircle).visibility =
                                    View.VISIBLE
                                ImageLoader.loadImageWithFallback(
                                    context,
                                    findViewById<RoundImageView>(R.id.topThree),
                                    UrlResolver.toImageUrl(this[index]),
                                    R.mipmap.rank_default_img
                                )
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Holds no view references, so onBindView looks each view up through itemView on every bind.
     */
    class RankViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
