/*
 * Handles a gift being picked on one adapter page: the adapter is told first, then that page's
 * info views change. A gift of send type 6 with box level 1 to 3 shows the matching surprise box
 * from the layout's surpriseBoxes; any other gift shows its description and a lucky-gift rules
 * link when it has them.
 */
package com.jalvetor.mutter.ui.present.view

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.ui.present.bean.GiftPanelPreBean
import com.jalvetor.mutter.ui.room.activity.WebLuckDrawActivity
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ViewClickUtils

/**
 * view is the page root searched by findViewById; position is the page index passed to the
 * adapter.
 */
internal class GiftSelectHandler(
    private val view: View,
    private val adapter: GiftPanelLayout.TabPagerAdapter,
    private val position: Int
) : Function1<GiftPanelPreBean, Unit> {

    override fun invoke(gift: GiftPanelPreBean) {
        onGiftSelected(gift)
    }

    fun onGiftSelected(selected: GiftPanelPreBean) {
        // The adapter is notified whichever branch runs below.
        adapter.onGiftSelected(position, selected)
        if (selected.goodsSendTypeId == 6 && selected.boxLevel > 0 && selected.boxLevel <= 3) {
            // The first box with the same level wins; a null list or no match hides the box group.
            val receiver = adapter.layout.surpriseBoxes?.find {
                it.boxLevel == selected.boxLevel
            }
            if (receiver == null) {
                view.findViewById<Group>(R.id.groupBoxInfo).visibility = View.GONE
            } else {
                view.findViewById<Group>(R.id.groupBoxInfo).visibility = View.VISIBLE
                // Example: goodsName Rose, goodsNum 3 and price 100 give Rose*3（价值100金币）.
                view.findViewById<TextView>(R.id.tvBoxInfo2).text =
                    receiver.goodsName +
                            "*" + receiver.goodsNum +
                            "（价值" + receiver.price + "金币）"
                ImageLoader.loadConvertedImage(
                    view.context,
                    view.findViewById<ImageView>(R.id.ivBoxGift),
                    UrlResolver.toImageUrl(receiver.icon)
                )
            }
            // Box gifts never show the description or rules view, even when they have desc or
            // luckGoodsLevel.
            view.findViewById<TextView>(R.id.tvRocket).visibility = View.GONE
            view.findViewById<TextView>(R.id.rules).visibility = View.GONE
        } else {
            view.findViewById<Group>(R.id.groupBoxInfo).visibility = View.GONE
            if (!TextUtils.isEmpty(selected.desc)) {
                view.findViewById<TextView>(R.id.tvRocket).apply {
                    text = selected.desc
                    visibility = View.VISIBLE
                }
            } else {
                view.findViewById<TextView>(R.id.tvRocket).visibility = View.GONE
            }
            if (selected.luckGoodsLevel > 0) {
                view.findViewById<TextView>(R.id.rules).apply {
                    visibility = View.VISIBLE
                    // Clicks are throttled and open the lucky_gift_rule page with the gift's level
                    // as a query parameter, for example ?level=2.
                    ViewClickUtils.setThrottledClick(this) {
                        WebLuckDrawActivity.startWebActivity(
                            view.context as BaseActivity,
                            UrlResolver.resolveHost("lucky_gift_rule") + "?level=" + selected.luckGoodsLevel
                        )
                    }
                }
            } else {
                view.findViewById<TextView>(R.id.rules).visibility = View.GONE
            }
        }
    }
}
