/*
 * Shows a pull-to-refresh, pageable list of gift-related global notices. The "noticeType" extra
 * picks the toolbar title and item styling: 3 selects one variant, and any other value, 2 by
 * default, selects the other. The activity observes three LiveData streams from
 * GiftTypeNoticeViewModel. The notice list replaces the shared `notices` list and redraws the
 * adapter, the empty flag toggles the placeholder, and the end-of-list flag stops further
 * load-more. Refresh passes the type to the view model, load-more does not, and initViewAndData
 * always issues a refresh first.
 */
package com.jalvetor.mutter.ui.cp.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.base.custom.BaseToolBar
import com.jalvetor.mutter.ui.popup.TextPopup
import com.jalvetor.mutter.manage.bean.AgreementInfo
import com.jalvetor.mutter.manage.bean.PresentInfo
import com.jalvetor.mutter.ui.cp.bean.GlobalNotification
import com.jalvetor.mutter.ui.cp.presenter.GiftTypeNoticeViewModel
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.DateUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.SvgaUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.AvatarView
import com.jalvetor.mutter.view.PagePlaceholderView
import com.jalvetor.mutter.view.RoundImageView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import io.reactivex.functions.Consumer

/**
 * 礼物类通知列表页
 */
class GiftTypeNoticeActivity : BaseActivity(), OnRefreshLoadMoreListener {

    /**
     * Backing list read directly by NoticeAdapter. It is only changed in showNotices, which clears
     * and refills it and then calls notifyDataSetChanged, so the adapter never sees a size it was
     * not told about.
     */
    private val notices = mutableListOf<GlobalNotification>()
    /**
     * Created on the first tap of the toolbar menu, then reused for later taps.
     */
    private var rulePopup: TextPopup? = null
    private lateinit var viewModel: GiftTypeNoticeViewModel
    /**
     * Read once in initViewAndData. NoticeHolder reads it in its init block, so every holder is
     * styled with the value fixed at startup.
     */
    private var noticeType: Int = 2

    override fun getLayoutId(): Int = R.layout.activity_gift_type_notice

    override fun initViewAndData(savedInstanceState: Bundle?) {
        // A missing extra falls back to 2, which gives the non-3 title and styling.
        noticeType = intent.getIntExtra("noticeType", 2)

        val title = if (noticeType == 3) {
            getString(R.string.top_notice_title)
        } else {
            getString(R.string.high_notice_title)
        }
        findViewById<BaseToolBar>(R.id.toolbar).setTitle(title)
        // 设置规则按钮
        findViewById<BaseToolBar>(R.id.toolbar).setMenu(getString(R.string.instruction)) { v ->
            showRules(v)
        }

        // The adapter is attached before the observers are registered, so the first list emission
        // already has a view to redraw.
        findViewById<RecyclerView>(R.id.rvContent).adapter = NoticeAdapter()
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(this)
        viewModel = ViewModelProvider(this).get(GiftTypeNoticeViewModel::class.java)

        // The lambda parameter shadows the `notices` field; showNotices copies this list into the
        // field rather than keeping a reference to it.
        viewModel.noticeData.observe(this, androidx.lifecycle.Observer<List<GlobalNotification>> { notices ->
            showNotices(notices)
        })

        // Both refresh indicators are stopped here as well as in showNotices, so the spinner ends
        // whichever of the two streams emits.
        viewModel.emptyState.observe(this, androidx.lifecycle.Observer<Boolean> { isEmpty ->
            if (isEmpty) {
                findViewById<PagePlaceholderView>(R.id.errorLayout).showEmpty()
                findViewById<PagePlaceholderView>(R.id.errorLayout).visibility = View.VISIBLE
            } else {
                findViewById<PagePlaceholderView>(R.id.errorLayout).visibility = View.GONE
            }
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        })

        // True makes the layout stop triggering onLoadMore; a later false re-enables paging, for
        // example after a refresh.
        viewModel.endOfListState.observe(this, androidx.lifecycle.Observer<Boolean> { isEndOfList ->
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(isEndOfList)
        })

        // Initial load. This also hands the type to the view model before any load-more can run.
        viewModel.refreshNotices(noticeType)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel.refreshNotices(noticeType)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // No type is passed. The view model works from the state set by the last refreshNotices
        // call.
        viewModel.loadNotices()
    }

    /**
     * Treats each emission as the complete list, not a page to append. An emission holding only a
     * new page would replace the rows already shown. A null or empty list leaves the list cleared.
     */
    private fun showNotices(newNotices: List<GlobalNotification>?) {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()

        notices.clear()
        if (!newNotices.isNullOrEmpty()) {
            notices.addAll(newNotices)
        }
        findViewById<RecyclerView>(R.id.rvContent).adapter?.notifyDataSetChanged()
    }

    /**
     * Empty or null-equivalent text is skipped, so no zero-length span is created. The span covers
     * just the appended value, and uses a color resource rather than a color int.
     */
    private fun appendColoredText(builder: SpannableStringBuilder,
                                  value: String,
                                  @ColorRes colorRes: Int) {
        if (TextUtils.isEmpty(value)) {
            return
        }
        // The start is recorded before appending, so the span covers only the new text. For
        // example, if the builder holds "Ann" (length 3) and " 对 " (length 3) is appended, the
        // span runs from 3 to 6. SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later from taking
        // this color.
        val start = builder.length
        builder.append(value)
        builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, colorRes)),
                start,
                builder.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun showRules(view: View) {
        if (rulePopup == null) {
            rulePopup = TextPopup(this).apply {
                setTextRes(R.string.notice_intro)
            }
        }
        // Anchors the popup to the tapped menu view, passing the screen width and the anchor's
        // height as the offsets.
        rulePopup?.showAtOffset(view, DisplayUtils.getScreenWidth(), view.height)
    }

    /**
     * Inner class, so it reads the activity's `notices` list directly; there is a single view
     * type.
     */
    inner class NoticeAdapter : RecyclerView.Adapter<NoticeHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoticeHolder {
            return NoticeHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_on_bind_view_5, parent, false))
        }

        override fun onBindViewHolder(holder: NoticeHolder, position: Int) {
            holder.bindNotice(notices[position])
        }

        override fun getItemCount(): Int = notices.size
    }

    inner class NoticeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Styling depends only on noticeType, which does not change per row. It is applied once
         * when the holder is created rather than on every bind. The nine dot views get the same
         * background.
         */
        init {
            if (noticeType == 3) {
                itemView.findViewById<ImageView>(R.id.ivTNoticePanel).setBackgroundResource(R.mipmap.icon_gift_world_bg)
                itemView.findViewById<View>(R.id.ivTGiftBg).setBackgroundResource(R.drawable.num_bg_01ba)
                itemView.findViewById<View>(R.id.ivTGiftFBg).setBackgroundResource(R.drawable.num_bg_01ba)
                listOf<View>(itemView.findViewById(R.id.dotT1), itemView.findViewById(R.id.dotT2), itemView.findViewById(R.id.dotT3),
                    itemView.findViewById(R.id.dotT4), itemView.findViewById(R.id.dotT5), itemView.findViewById(R.id.dotT6),
                    itemView.findViewById(R.id.dotT7), itemView.findViewById(R.id.dotT8), itemView.findViewById(R.id.dotT9)).forEach {
                    it.setBackgroundResource(R.drawable.num_bg_01bb)
                }
            } else {
                itemView.findViewById<ImageView>(R.id.ivTNoticePanel).setBackgroundResource(R.drawable.num_bg_02b1)
                itemView.findViewById<View>(R.id.ivTGiftBg).setBackgroundResource(R.drawable.num_bg_01aa)
                itemView.findViewById<View>(R.id.ivTGiftFBg).setBackgroundResource(R.drawable.num_bg_01aa)
                listOf<View>(itemView.findViewById(R.id.dotT1), itemView.findViewById(R.id.dotT2), itemView.findViewById(R.id.dotT3),
                    itemView.findViewById(R.id.dotT4), itemView.findViewById(R.id.dotT5), itemView.findViewById(R.id.dotT6),
                    itemView.findViewById(R.id.dotT7), itemView.findViewById(R.id.dotT8), itemView.findViewById(R.id.dotT9)).forEach {
                    it.setBackgroundResource(R.drawable.num_bg_01b0)
                }
            }
        }

        /**
         * Each bind sets the visibility, text and click state of every view the branches touch.
         * Recycled holders would otherwise keep a previous row's listener or icon.
         */
        @SuppressLint("SetTextI18n")
        fun bindNotice(notice: GlobalNotification) {
            val sender = notice.sender
            // The headgear id is replaced with 0 when giftInvisible is positive.
            itemView.findViewById<AvatarView>(R.id.ivTSenderAvatar).loadStaticAvatar(
                sender.avatar,
                sender.status,
                if (sender.giftInvisible > 0) 0 else sender.headGearId,
                sender.sex
            )
            val senderUid: Int = sender.uid
            val loginUser = LoginManager.getInstance().getUser()
            // 点击头像打开个人主页
            if ((loginUser == null || senderUid != loginUser.uid) && sender.giftInvisible == 0) {
                // The click is wired only when the sender is not the logged-in user and
                // giftInvisible is exactly 0. Otherwise the listener is cleared, and a null login
                // user counts as "not the sender".
                ViewClickUtils.setThrottledClick(itemView.findViewById<AvatarView>(R.id.ivTSenderAvatar),
                    Consumer<View> { AppRouter.openPersonalCenter(activityContext, sender.uid, 3) })
            } else {
                itemView.findViewById<AvatarView>(R.id.ivTSenderAvatar).setOnClickListener(null)
            }

            val receiver = notice.receiver
            // For type 6 with the same uid on both sides, for example sender 10 and receiver 10,
            // the single-gift group with ivTGiftF is shown and the receiver side is hidden. Its
            // listener is cleared so a recycled row cannot open a profile.
            if (notice.type == 6 && receiver.uid == notice.sender.uid) {
                itemView.findViewById<Group>(R.id.groupHGiftF).visibility = View.VISIBLE
                itemView.findViewById<Group>(R.id.groupHGift).visibility = View.GONE
                itemView.findViewById<AvatarView>(R.id.ivTReceiverAvatar).setOnClickListener(null)
                ImageLoader.loadConvertedImage(itemView.context, itemView.findViewById<ImageView>(R.id.ivTGiftF),
                    UrlResolver.toImageUrl(notice.pic))
            } else {
                itemView.findViewById<Group>(R.id.groupHGiftF).visibility = View.GONE
                itemView.findViewById<Group>(R.id.groupHGift).visibility = View.VISIBLE
                // Every row except self-directed type 6 loads the notice picture here. Type 7
                // relies on this because its branch below loads no image.
                ImageLoader.loadConvertedImage(itemView.context, itemView.findViewById<ImageView>(R.id.ivTGift),
                    UrlResolver.toImageUrl(notice.pic))
                itemView.findViewById<AvatarView>(R.id.ivTReceiverAvatar).loadStaticAvatar(receiver.avatar, receiver.status, receiver.headGearId,
                    receiver.sex)
                val receiverUid: Int = receiver.uid
                val loginUser = LoginManager.getInstance().getUser()
                // 点击头像打开个人主页
                if (loginUser == null || receiverUid != loginUser.uid) {
                    ViewClickUtils.setThrottledClick(itemView.findViewById<AvatarView>(R.id.ivTReceiverAvatar),
                        Consumer<View> { AppRouter.openPersonalCenter(activityContext, receiver.uid, 3) })
                } else {
                    itemView.findViewById<AvatarView>(R.id.ivTReceiverAvatar).setOnClickListener(null)
                }
            }
            itemView.findViewById<TextView>(R.id.tvTTime).text = DateUtils.formatRelativeTime(notice.time)
            // The description is chosen by notice.type first (5, 6, 7). Only other types fall
            // through to the runtime class of giftInfo.
            when {
                notice.type == 5 -> {
                    ImageLoader.loadConvertedImage(itemView.context, itemView.findViewById<ImageView>(R.id.ivTGift),
                        UrlResolver.toImageUrl(notice.pic))
                    // Type 5 reads as sender, " 对 ", receiver, "发起了", name. The name segment is
                    // skipped when notice.name is empty, because appendColoredText ignores empty
                    // text.
                    itemView.findViewById<TextView>(R.id.tvTDesc).text = SpannableStringBuilder().apply {
                        SvgaUtils.appendDecodedText(this, notice.sender.userName, R.color.num_text_0204, itemView.context)
                        appendColoredText(this, " 对 ", R.color.num_text_01c7)
                        SvgaUtils.appendDecodedText(this, notice.receiver.userName, R.color.num_text_0204, itemView.context)
                        appendColoredText(this, "发起了", R.color.num_text_01c7)
                        appendColoredText(this, notice.name, R.color.num_text_0204)
                    }
                    itemView.findViewById<RoundImageView>(R.id.ivContract).setImageResource(R.mipmap.icon_radio_contract)
                    itemView.findViewById<RoundImageView>(R.id.ivContract).visibility = View.VISIBLE
                }
                notice.type == 6 -> {
                    itemView.findViewById<TextView>(R.id.tvTDesc).text = SpannableStringBuilder().apply {
                        SvgaUtils.appendDecodedText(this, notice.sender.userName, R.color.num_text_0204, itemView.context)
                        appendColoredText(this, "开通了", R.color.num_text_01c7)
                        appendColoredText(this, notice.name, R.color.num_text_0204)
                        // The beneficiary suffix appears only when the two uids differ, which
                        // matches the single-gift layout chosen for the equal case above.
                        if (notice.sender.uid != notice.receiver.uid) {
                            appendColoredText(this, "，受益人", R.color.num_text_01c7)
                            SvgaUtils.appendDecodedText(this, notice.receiver.userName, R.color.num_text_0204, itemView.context)
                        }
                    }
                    itemView.findViewById<RoundImageView>(R.id.ivContract).setImageResource(R.mipmap.ic_noble)
                    itemView.findViewById<RoundImageView>(R.id.ivContract).visibility = View.VISIBLE
                }
                notice.type == 7 -> {
                    itemView.findViewById<TextView>(R.id.tvTDesc).text = SpannableStringBuilder().apply {
                        SvgaUtils.appendDecodedText(this, notice.sender.userName, R.color.num_text_0204, itemView.context)
                        appendColoredText(this, "送给", R.color.num_text_01c7)
                        SvgaUtils.appendDecodedText(this, notice.receiver.userName, R.color.num_text_0204, itemView.context)
                        // Gift name and trailing phrase are appended as two spans of the same
                        // color. For example, name "Box" produces "的Box" followed by "开出大奖啦～".
                        appendColoredText(this, "的" + notice.name, R.color.num_text_01c7)
                        appendColoredText(this, "开出大奖啦～", R.color.num_text_01c7)
                    }
                    itemView.findViewById<RoundImageView>(R.id.ivContract).visibility = View.GONE
                }
                else -> {
                    val infoData = notice.giftInfo
                    // The `is` checks smart-cast infoData, so each branch reads fields of that
                    // class without a cast.
                    when (infoData) {
                        is PresentInfo -> {
                            ImageLoader.loadConvertedImage(itemView.context, itemView.findViewById<ImageView>(R.id.ivTGift),
                                UrlResolver.toImageUrl(infoData.giftIcon))
                            itemView.findViewById<TextView>(R.id.tvTDesc).text = SpannableStringBuilder().apply {
                                SvgaUtils.appendDecodedText(this, notice.sender.userName, R.color.num_text_0204, itemView.context)
                                appendColoredText(this, " 赠送给 ", R.color.num_text_01c7)
                                SvgaUtils.appendDecodedText(this, notice.receiver.userName, R.color.num_text_0204, itemView.context)
                                // Builds the quantity by concatenation. For example, giftName
                                // "Rose" and giftNum 3 give " Rosex3".
                                appendColoredText(this, " " + infoData.giftName + "x" + notice.giftNum, R.color.num_text_01c7)
                            }
                            itemView.findViewById<RoundImageView>(R.id.ivContract).visibility = View.GONE
                        }
                        is AgreementInfo -> {
                            ImageLoader.loadConvertedImage(itemView.context, itemView.findViewById<ImageView>(R.id.ivTGift),
                                UrlResolver.toImageUrl(infoData.icon))
                            itemView.findViewById<TextView>(R.id.tvTDesc).text = SpannableStringBuilder().apply {
                                SvgaUtils.appendDecodedText(this, notice.sender.userName, R.color.num_text_0204, itemView.context)
                                appendColoredText(this, " 向 ", R.color.num_text_01c7)
                                SvgaUtils.appendDecodedText(this, notice.receiver.userName, R.color.num_text_0204, itemView.context)
                                appendColoredText(this, " 发送了" + infoData.name + "契约", R.color.num_text_01c7)
                            }
                            itemView.findViewById<RoundImageView>(R.id.ivContract).setImageResource(R.mipmap.ic_contract)
                            itemView.findViewById<RoundImageView>(R.id.ivContract).visibility = View.VISIBLE
                        }
                        else -> { /* giftInfo 为空或为其他类型时不渲染 */
                            itemView.findViewById<TextView>(R.id.tvTDesc).text = ""
                            itemView.findViewById<RoundImageView>(R.id.ivContract).visibility = View.GONE
                        }
                    }
                }
            }
            // A positive roomId marks a joinable room; zero or negative hides both room views.
            if (notice.roomId > 0) {
                itemView.findViewById<ImageView>(R.id.ivTRoomStatus).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvTJoinRoom).visibility = View.VISIBLE
            } else {
                itemView.findViewById<ImageView>(R.id.ivTRoomStatus).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tvTJoinRoom).visibility = View.GONE
            }
            // The whole row becomes the tap target for entering the room. Avatar taps use the
            // avatars' own listeners. Without a room the row listener is cleared so a recycled
            // holder does not keep an old room id.
            if (notice.roomId > 0) {
                ViewClickUtils.setThrottledClick(
                    itemView,
                    Consumer<View> { AppRouter.enterRoom(itemView.context, notice.roomId, 0, "") },
                )
            } else {
                itemView.setOnClickListener(null)
            }
        }
    }
}
