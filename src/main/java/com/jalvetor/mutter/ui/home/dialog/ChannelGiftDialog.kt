/*
 * Shows a grid dialog of gift items taken from a ChannelGiftInfo, split into two groups that each
 * start with a title row. showGiftInfo rebuilds the shared gifts list, refreshes the adapter,
 * shows the dialog and logs an exposure event. The span lookup and GiftAdapter both read that same
 * list by position. Title rows are synthetic GiftItems whose id is -1 and whose channelStatus
 * picks their heading text. The dialog title text and image are chosen from the logged-in user's
 * regression flag.
 */
package com.jalvetor.mutter.ui.home.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.common.bean.ChannelGiftInfo
import com.jalvetor.mutter.common.dialog.BaseDialog
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ViewClickUtils

class ChannelGiftDialog(context: Context) : BaseDialog(context) {
    /**
     * Flattened display list of title markers (id -1) and real gift items in display order; it is
     * cleared and refilled by showGiftInfo and read by the span lookup and adapter.
     */
    private val gifts = mutableListOf<ChannelGiftInfo.GiftItem>()
    override fun createContentView(container: ViewGroup): View {
        return layoutInflater.inflate(R.layout.dialog_channel_gift, container, false)
    }

    override fun setupViews() {
        (findViewById<RecyclerView>(R.id.rvGiftList).layoutManager as? GridLayoutManager)?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // A title marker takes 2 spans and a gift takes 1, so for [title, a, b] the title
            // fills a row of 2 spans on its own and a and b share the next row.
            override fun getSpanSize(position: Int): Int {
                return if (gifts[position].id == -1) 2 else 1
            }
        }

        // With no logged-in user neither branch runs, and the title views keep whatever the layout
        // defines.
        LoginManager.getInstance().getUser()?.let {
            if (it.regression) {
                findViewById<TextView>(R.id.title).text = "回归礼包"
                findViewById<ImageView>(R.id.title2).setImageResource(R.drawable.ic_rg_gift_title)
            } else {
                findViewById<TextView>(R.id.title).text = "萌新注册礼"
                findViewById<ImageView>(R.id.title2).setImageResource(R.drawable.ic_mx_gift_title)
            }
        }

        findViewById<RecyclerView>(R.id.rvGiftList).adapter = GiftAdapter()
        // The confirm button only dismisses the dialog, and the click is throttled so that rapid
        // repeat taps are ignored.
        ViewClickUtils.setThrottledClick(findViewById<TextView?>(R.id.ivConfirm)) {
            dismiss()
        }
    }

    @SuppressLint("SetTextI18n")
    fun showGiftInfo(giftInfo: ChannelGiftInfo) {
        val giftList = giftInfo.userRegisterGoodsInfoBeans
        // A null or empty list returns before clearing, so the previous gifts stay in place and
        // the dialog is not shown.
        if (giftList.isNullOrEmpty()) return
        gifts.clear()
        // Each group is preceded by a title item marked with id -1
        giftList.filter { it.channelStatus != 0 }.let {
            // A group with no matching items adds neither a title nor items; for statuses [0, 2,
            // 0] the result is [title(1), item2, title(0), item0, item0], with the non-zero group
            // first.
            if (it.isNotEmpty()) {
                val giftItem = ChannelGiftInfo.GiftItem()
                // Any non-zero marker status makes TitleHolder use its second heading, so 1 here
                // stands for every non-zero group.
                giftItem.channelStatus = 1
                giftItem.id = -1
                gifts.add(giftItem)
                gifts.addAll(it)
            }
        }
        giftList.filter { it.channelStatus == 0 }.let {
            if (it.isNotEmpty()) {
                val giftItem = ChannelGiftInfo.GiftItem()
                giftItem.channelStatus = 0
                giftItem.id = -1
                gifts.add(giftItem)
                gifts.addAll(it)
            }
        }
        // The whole data set is signalled as changed because the list was rebuilt; if no adapter
        // is attached yet, the safe call does nothing.
        findViewById<RecyclerView>(R.id.rvGiftList).adapter?.notifyDataSetChanged()
        show()
        // The exposure event is sent on every successful call, including repeat calls on an
        // already open dialog.
        EventTracker.trackEvent(context, "expo_market_gift", null, null)
    }

    inner class GiftAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val giftViewType = 0
        private val titleViewType = 1
        override fun getItemCount(): Int {
            return gifts.size
        }

        override fun getItemId(position: Int): Long {
            return gifts[position].id.toLong()
        }

        override fun getItemViewType(position: Int): Int {
            // Any negative id counts as a title here, while the span lookup treats only -1 as a
            // title.
            return if (gifts[position].id < 0) titleViewType else giftViewType
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is GiftHolder -> {
                    holder.bindGift(gifts[position])
                }
                is TitleHolder -> {
                    holder.bindTitle(gifts[position])
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            // Every view type other than giftViewType falls through to the title layout.
            return if (viewType == giftViewType) {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_channel_gift, parent, false)
                GiftHolder(view)
            } else {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_channel_title, parent, false)
                TitleHolder(view)
            }
        }
    }

    class GiftHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bindGift(gift: ChannelGiftInfo.GiftItem) {
            ImageLoader.loadImage(itemView.context, itemView.findViewById<ImageView>(R.id.ivGiftPic), UrlResolver.toImageUrl(gift.goodsPic))
            // The count is shown with an x prefix, so goodsNum 3 is displayed as x3.
            itemView.findViewById<TextView>(R.id.tvCount).text = "x${gift.goodsNum}"
            itemView.findViewById<TextView>(R.id.tvName).text = gift.goodsName
        }
    }

    class TitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bindTitle(gift: ChannelGiftInfo.GiftItem) {
            // Status 0 gets one heading, and any other status, including the 1 set on the first
            // group's marker, gets the other.
            if (gift.channelStatus == 0) {
                itemView.findViewById<TextView>(R.id.tvTitle).text = "渠道礼包"
            } else {
                itemView.findViewById<TextView>(R.id.tvTitle).text = "萌新礼包"
            }
        }
    }
}
