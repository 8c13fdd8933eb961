/*
 * Binds a section-header row whose look depends on bean.value. Value 0 shows a user heading with a
 * clickable more link and image, 1 a room heading with an icon, and 2 only the view-all label.
 */
package com.jalvetor.mutter.ui.find.holder

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.home.find.RoomIndexHolder
import kotlinx.android.synthetic.main.item_search_title.view.*

class SearchTitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    // All five views are hidden first because a recycled row keeps the visibility from its last
    // bind. A value other than 0, 1 or 2 leaves the row blank.
    @SuppressLint("SetTextI18n")
    fun bind(
        bean: RoomIndexHolder,
        onClick: (() -> Unit)?
    ) {
        itemView.run {
            iv.visibility = View.GONE
            tvName.visibility = View.GONE
            tvMore.visibility = View.GONE
            ivImg.visibility = View.GONE
            tvAll.visibility = View.GONE
            when (bean.value) {
                0 -> {

                    // 用户
                    tvName.visibility = View.VISIBLE
                    tvName.text = "用户"
                    tvMore.visibility = View.VISIBLE
                    ivImg.visibility = View.VISIBLE
                    // Both the more link and the image trigger the same callback, and a null
                    // onClick makes the taps do nothing.
                    tvMore.setOnClickListener { onClick?.invoke() }
                    ivImg.setOnClickListener { onClick?.invoke() }

                }
                1 -> {

                    // 房间
                    iv.visibility = View.VISIBLE
                    tvName.visibility = View.VISIBLE
                    tvName.text = "房间"
                }
                // SearUserActivity appends this case after its users; no click listener is set on
                // tvAll here.
                2 -> {

                    // 查看全部
                    tvAll.visibility = View.VISIBLE
                }
            }
        }

    }

}
