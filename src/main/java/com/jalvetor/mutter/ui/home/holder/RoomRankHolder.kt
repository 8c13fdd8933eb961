/*
 * Binds a home-list banner row that previews up to three room-rank images and opens the room rank
 * list when tapped. bindRank first hides all three avatar slots, their circle badges and the
 * crown. It then reveals and loads one slot for each URL in roomRank.urls. A row reused by the
 * RecyclerView therefore never keeps slots left over from earlier data.
 */
package com.jalvetor.mutter.ui.home.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.ui.home.activity.RankListActivity
import com.jalvetor.mutter.ui.home.bean.RoomsInfo
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView

class RoomRankHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bindRank(data: RoomsInfo.AudioRoomInfo){

        // The background image is set again on every bind, so it does not depend on what the
        // reused view showed before.
        itemView.findViewById<AppCompatImageView>(R.id.rankBg).setImageResource(R.mipmap.rank_icon_room_gradient)
        itemView.findViewById<RoundImageView>(R.id.topOne).visibility = View.GONE
        itemView.findViewById<ImageView>(R.id.crown_icon).visibility = View.GONE
        itemView.findViewById<TextView>(R.id.topOneCircle).visibility = View.GONE
        itemView.findViewById<RoundImageView>(R.id.topTwo).visibility = View.GONE
        itemView.findViewById<TextView>(R.id.topTwoCircle).visibility = View.GONE
        itemView.findViewById<RoundImageView>(R.id.topThree).visibility = View.GONE
        itemView.findViewById<TextView>(R.id.topThreeCircle).visibility = View.GONE
        // The index chooses the slot: 0 fills topOne and shows the crown, 1 fills topTwo and 2
        // fills topThree. Any URL after the third is ignored, and a null roomRank or urls list
        // leaves every slot hidden. For example, two URLs show the first two slots and keep
        // topThree hidden.
        data.roomRank?.urls?.forEachIndexed { index, url ->
            when(index){
                 0->{
                     itemView.findViewById<RoundImageView>(R.id.topOne).visibility = View.VISIBLE
                     itemView.findViewById<ImageView>(R.id.crown_icon).visibility = View.VISIBLE
                     itemView.findViewById<TextView>(R.id.topOneCircle).visibility = View.VISIBLE
                     // Each URL goes through UrlResolver.toImageUrl and is loaded with
                     // image_placehold_icon as the fallback drawable.
                     ImageLoader.loadImageWithFallback(
                         itemView.context,
                         itemView.findViewById(R.id.topOne),
                         UrlResolver.toImageUrl(url),
                         R.mipmap.image_placehold_icon
                     )
                }
                1->{
                    itemView.findViewById<RoundImageView>(R.id.topTwo).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.topTwoCircle).visibility = View.VISIBLE
                    ImageLoader.loadImageWithFallback(
                        itemView.context,
                        itemView.findViewById(R.id.topTwo),
                        UrlResolver.toImageUrl(url),
                        R.mipmap.image_placehold_icon
                    )
                }
                2->{
                    itemView.findViewById<RoundImageView>(R.id.topThree).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.topThreeCircle).visibility = View.VISIBLE
                    ImageLoader.loadImageWithFallback(
                        itemView.context,
                        itemView.findViewById(R.id.topThree),
                        UrlResolver.toImageUrl(url),
                        R.mipmap.image_placehold_icon)
                }
            }
        }
        // Tapping anywhere on the row, throttled, opens RankListActivity with the key rank_room,
        // whatever number of slots were shown.
        ViewClickUtils.setThrottledClick(itemView){
            RankListActivity.start(itemView.context,"rank_room")
        }
    }
}
