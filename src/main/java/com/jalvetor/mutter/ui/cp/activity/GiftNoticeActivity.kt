/*
 * Shows a feed of gift notifications: a highlighted top notice above a RecyclerView list grouped
 * under sticky headers. GiftNoticeViewModel drives the screen through four LiveData streams: the
 * top notice, the list, a no-more-data flag and an empty flag. The activity observes these and
 * pushes them into views, while pull-to-refresh and load-more on the refresh layout call back into
 * the view model. The list lives in the activity's notices field, which NoticeAdapter reads for
 * counts, view types and header ids, so that field must only change together with a
 * notifyDataSetChanged. Each notice's typetypetype picks both its row layout and its header group,
 * while its type picks the sentence and badges built from colored spans.
 */
package com.jalvetor.mutter.ui.cp.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.jalvetor.mutter.R
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.ui.popup.TextPopup
import com.jalvetor.mutter.manage.bean.AgreementInfo
import com.jalvetor.mutter.manage.bean.PresentInfo
import com.jalvetor.mutter.ui.cp.bean.GlobalNotification
import com.jalvetor.mutter.ui.cp.presenter.GiftNoticeViewModel
import com.jalvetor.mutter.ui.home.activity.HomeActivity
import com.jalvetor.mutter.utils.DateUtils
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.utils.SvgaUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration

import kotlinx.android.synthetic.main.activity_notice.*
import kotlinx.android.synthetic.main.item_gift_notice.view.*
import kotlinx.android.synthetic.main.item_high_notice.view.*
import kotlinx.android.synthetic.main.item_notice_title.view.*

class GiftNoticeActivity : BaseActivity(), OnRefreshLoadMoreListener {

    // Assigned at the start of initViewAndData, before any listener or observer that uses it is
    // registered.
    private lateinit var viewModel: GiftNoticeViewModel
    // Backing list for NoticeAdapter. It is cleared and refilled only by showNotices.
    private val notices: MutableList<GlobalNotification> = mutableListOf()
    // Built on the first rules tap and reused afterwards, so its text is set only once.
    private var rulesPopup: TextPopup? = null

    override fun getLayoutId(): Int = R.layout.activity_notice

    // Wires the list, sticky headers, toolbar menu and view-model observers, then triggers the
    // first load. The adapter must exist before the decoration and the touch listener, because
    // both take it as an argument.
    override fun initViewAndData(savedInstanceState: Bundle?) {
        // Scoped to this activity, so the same view model instance is returned across
        // configuration changes.
        viewModel = ViewModelProvider(this).get(GiftNoticeViewModel::class.java)
        refreshLayout.setOnRefreshLoadMoreListener(this)

        // Item changes do not resize the RecyclerView itself, so layout can skip re-measuring it
        // when the data changes.
        rvNNotice.setHasFixedSize(true)
        val adapter = NoticeAdapter()
        // The decoration asks the adapter for header ids and draws one header per run of equal
        // ids.
        val decoration = StickyRecyclerHeadersDecoration(adapter)
        rvNNotice.addItemDecoration(decoration)
        // Header taps are detected through this listener. The override hands it the adapter
        // directly instead of letting it read the adapter from the RecyclerView.
        val touch = object : StickyRecyclerHeadersTouchListener(rvNNotice, decoration) {
            override fun getAdapter(): StickyRecyclerHeadersAdapter<*> = adapter
        }
        touch.setOnHeaderClickListener(object : StickyRecyclerHeadersTouchListener.OnHeaderClickListener {
            override fun onHeaderClick(header: View, position: Int, headerId: Long) {
                // Only headers whose id is 2 react to taps. Since header ids come from
                // typetypetype, that is the group rendered with HighNoticeHolder rows; taps on
                // other headers are ignored.
                if (headerId.toInt() == 2) {
                    // 跳转高级礼物页面
                    val intent = Intent(this@GiftNoticeActivity, GiftTypeNoticeActivity::class.java)
                    intent.putExtra("noticeType", 2)
                    startActivity(intent)
                }
            }
        })
        rvNNotice.addOnItemTouchListener(touch)
        // The adapter is attached last, after the decoration and touch listener are in place.
        rvNNotice.adapter = adapter

        // The menu callback receives the menu view, which showRules uses as the popup anchor.
        toolbar.setMenu(getString(R.string.global_notice_rules)) { showRules(it) }
        tvStatusView.setEmptyText(getString(R.string.gift_wall_empty))

        // A null top notice hides the whole top panel; see showTopNotice.
        viewModel.topNoticeLive.observe(this, Observer { notice ->
            showTopNotice(notice)
        })

        // Each emission replaces the whole list, whether it came from a refresh or from a
        // load-more.
        viewModel.noticesLive.observe(this, Observer { list ->
            showNotices(list)
        })

        // true tells the refresh layout that no further pages exist.
        viewModel.noMoreFlag.observe(this, Observer {
            refreshLayout.setNoMoreData(it)
        })

        // The status view is shown with its empty text only while the flag is true, and is hidden
        // otherwise.
        viewModel.emptyFlag.observe(this, Observer {
            if (it) {
                tvStatusView.showEmpty()
                tvStatusView.visibility = View.VISIBLE
            } else {
                tvStatusView.visibility = View.GONE
            }
        })

        // First request. Later pages come from onLoadMore, and reloads come from onRefresh.
        viewModel.refreshNotices()
    }

    // Appends text and colors exactly the appended range. Empty text is skipped, so no zero-length
    // span is added. Example: with builder length 5, appending "送给" colors [5, 7).
    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later at either edge from picking up this
    // color.
    private fun appendColoredText(builder: SpannableStringBuilder, text: String, @ColorRes colorRes: Int) {
        if (TextUtils.isEmpty(text)) return
        val start = builder.length
        builder.append(text)
        builder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, colorRes)),
            start,
            builder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    // Serves both refresh and load-more results, so it ends both indicators whichever request
    // produced the list. The list from the view model replaces the current contents; null or empty
    // leaves the adapter with zero rows.
    private fun showNotices(list: List<GlobalNotification>?) {
        refreshLayout.finishLoadMore()
        refreshLayout.finishRefresh()
        notices.clear()
        if (!list.isNullOrEmpty()) {
            notices.addAll(list)
        }
        // A full rebind is used because view types and header ids can all shift when the list is
        // replaced.
        rvNNotice.adapter?.notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    private fun showTopNotice(top: GlobalNotification?) {
        if (top == null) {
            clTNotice.visibility = View.GONE
            return
        }
        // typetypetype 2 gets the advanced artwork, the same value whose header opens the detail
        // page. Any other value gets the primary artwork.
        if (top.typetypetype == 2) {
            ivTopLabel.setImageResource(R.mipmap.ic_advanced_gift_title)
            ivTNoticePanel.setImageResource(R.drawable.ic_notice_top_background_advanced)
            ivTGiftBg.setBackgroundResource(R.drawable.shape_notice_high_gift)
            dotT1.setBackgroundResource(R.drawable.shape_notice_high_punctuation)
            dotT2.setBackgroundResource(R.drawable.shape_notice_high_punctuation)
            dotT3.setBackgroundResource(R.drawable.shape_notice_high_punctuation)
            dotT4.setBackgroundResource(R.drawable.shape_notice_high_punctuation)
            dotT5.setBackgroundResource(R.drawable.shape_notice_high_punctuation)
            dotT6.setBackgroundResource(R.drawable.shape_notice_high_punctuation)
        } else {
            ivTopLabel.setImageResource(R.mipmap.ic_gift_top_label)
            ivTNoticePanel.setImageResource(R.mipmap.ic_notice_top_background_primary)
            ivTGiftBg.setBackgroundResource(R.drawable.shape_notice_gift)
            dotT1.setBackgroundResource(R.drawable.shape_notice_punctuation)
            dotT2.setBackgroundResource(R.drawable.shape_notice_punctuation)
            dotT3.setBackgroundResource(R.drawable.shape_notice_punctuation)
            dotT4.setBackgroundResource(R.drawable.shape_notice_punctuation)
            dotT5.setBackgroundResource(R.drawable.shape_notice_punctuation)
            dotT6.setBackgroundResource(R.drawable.shape_notice_punctuation)
        }
        // load sender avatar
        val sender = top.sender
        // When the sender's giftInvisible is above 0, 0 is passed in place of headGearId.
        ivTSenderAvatar.loadStaticAvatar(
            sender.avatar,
            sender.status,
            if (sender.giftInvisible > 0) 0 else sender.headGearId,
            sender.sex
        )
        val senderUid = sender.uid
        val currentUid = LoginManager.getInstance().user?.uid
        // The sender avatar gets no click when senderUid equals currentUid or giftInvisible is
        // non-zero. Otherwise a throttled click opens the sender's personal center.
        if (senderUid == currentUid || sender.giftInvisible != 0) {
            ivTSenderAvatar.setOnClickListener(null)
        } else {
            ViewClickUtils.setThrottledClick(ivTSenderAvatar) {
                AppRouter.openPersonalCenter(activityContext, sender.uid, 3)
            }
        }
        // load receiver avatar
        val receiver = top.receiver
        // Type 6 with the sender equal to the receiver shows the single-gift group and no receiver
        // avatar. For example, sender uid 42 with receiver uid 42 takes this branch, while sender
        // 42 with receiver 7 takes the else branch.
        if (top.type == 6 && receiver.uid == top.sender.uid) {
            groupTGiftF.visibility = View.VISIBLE
            groupTGift.visibility = View.GONE
            ImageLoader.loadConvertedImage(this, ivTGiftF, UrlResolver.toImageUrl(top.pic))
        } else {
            groupTGiftF.visibility = View.GONE
            groupTGift.visibility = View.VISIBLE
            ImageLoader.loadConvertedImage(this, ivTGift, UrlResolver.toImageUrl(top.pic))
            ivTReceiverAvatar.loadStaticAvatar(receiver.avatar, receiver.status, receiver.headGearId, receiver.sex)
            val receiverUid = receiver.uid
            // The receiver click is cleared only when a user is signed in and is the receiver.
            // With no signed-in user, the avatar stays clickable.
            if (currentUid != null && receiverUid == currentUid) {
                ivTReceiverAvatar.setOnClickListener(null)
            } else {
                ViewClickUtils.setThrottledClick(ivTReceiverAvatar) {
                    AppRouter.openPersonalCenter(activityContext, receiver.uid, 3)
                }
            }
        }

        // Builds the description from spans. Names go through SvgaUtils.appendDecodedText with the
        // key color, and connecting words go through appendColoredText with the plain text color.
        when (top.type) {
            7 -> {
                //开出大奖
                val builder = SpannableStringBuilder()
                SvgaUtils.appendDecodedText(builder, top.sender.userName, R.color.global_notice_key_text_color, this)
                appendColoredText(builder, "送给", R.color.global_notice_text_color)
                SvgaUtils.appendDecodedText(builder, top.receiver.userName, R.color.global_notice_key_text_color, this)
                appendColoredText(builder, "的" + top.name, R.color.global_notice_text_color)
                appendColoredText(builder, "开出大奖啦～", R.color.global_notice_text_color)
                tvTDesc.text = builder
                ivTContract.visibility = View.GONE
            }
            // The beneficiary clause is appended only when sender and receiver differ, which
            // matches the two-avatar layout chosen above for that case.
            6 -> {
                val builder = SpannableStringBuilder()
                SvgaUtils.appendDecodedText(builder, top.sender.userName, R.color.global_notice_key_text_color, this)
                appendColoredText(builder, "开通了", R.color.global_notice_text_color)
                appendColoredText(builder, top.name, R.color.global_notice_key_text_color)
                if (top.sender.uid != top.receiver.uid) {
                    appendColoredText(builder, "，受益人", R.color.global_notice_text_color)
                    SvgaUtils.appendDecodedText(builder, top.receiver.userName, R.color.global_notice_key_text_color, this)
                }
                tvTDesc.text = builder
                ivTContract.setImageResource(R.mipmap.ic_notice_top_contract)
                ivTContract.visibility = View.VISIBLE
            }
            else -> {
                ivTContract.visibility = View.GONE
                val giftInfo = top.giftInfo
                if (giftInfo is PresentInfo) {
                    ImageLoader.loadConvertedImage(this, ivTGift, UrlResolver.toImageUrl(giftInfo.giftIcon))
                    val builder = SpannableStringBuilder()
                    SvgaUtils.appendDecodedText(builder, top.sender.userName, R.color.global_notice_key_text_color, this)
                    appendColoredText(builder, " 赠送给 ", R.color.global_notice_text_color)
                    SvgaUtils.appendDecodedText(builder, top.receiver.userName, R.color.global_notice_key_text_color, this)
                    // Example: giftName "Rose" with giftNum 3 appends " Rosex3".
                    appendColoredText(builder, " " + giftInfo.giftName + "x" + top.giftNum, R.color.global_notice_text_color)
                    tvTDesc.text = builder
                } else if (giftInfo is AgreementInfo) {
                    ImageLoader.loadConvertedImage(this, ivTGift, UrlResolver.toImageUrl(giftInfo.icon))
                    val builder = SpannableStringBuilder()
                    SvgaUtils.appendDecodedText(builder, top.sender.userName, R.color.global_notice_key_text_color, this)
                    appendColoredText(builder, " 向 ", R.color.global_notice_text_color)
                    SvgaUtils.appendDecodedText(builder, top.receiver.userName, R.color.global_notice_key_text_color, this)
                    appendColoredText(builder, " 发送了" + giftInfo.name + "契约", R.color.global_notice_text_color)
                    tvTDesc.text = builder
                }
            }
        }


        tvTTime.text = DateUtils.formatRelativeTime(top.time)
        // Only a positive roomId shows the room badge and join label and makes the panel
        // clickable; tapping it enters that room. Otherwise the listener is cleared, so tapping
        // does not enter the room of a previously shown notice.
        if (top.roomId > 0) {
            ivTRoomStatus.visibility = View.VISIBLE
            tvTJoinRoom.visibility = View.VISIBLE
            ViewClickUtils.setThrottledClick(ivTNoticePanel) {
                AppRouter.enterRoom(this, top.roomId, 0, "")
            }
        } else {
            ivTNoticePanel.setOnClickListener(null)
            ivTRoomStatus.visibility = View.GONE
            tvTJoinRoom.visibility = View.GONE
        }
        // The panel becomes visible only after all of its content has been set.
        clTNotice.visibility = View.VISIBLE
        // The see-all link passes this notice's typetypetype as noticeType, the same value that
        // chose the panel's artwork above.
        ViewClickUtils.setThrottledClick(tvTNoticeAll) {
            val intent = Intent(it.context, GiftTypeNoticeActivity::class.java)
            intent.putExtra("noticeType", top.typetypetype)
            startActivity(intent)
        }
    }

    // Creates the popup once and sets its text from HomeActivity.pendingTargetUrl at that moment;
    // later taps reuse the popup without updating its text. The screen width and the anchor's
    // height are passed to showAtOffset.
    private fun showRules(anchor: View) {
        if (rulesPopup == null) {
            rulesPopup = TextPopup(this)
            rulesPopup?.setText(HomeActivity.pendingTargetUrl)
        }
        rulesPopup?.showAtOffset(anchor, DisplayUtils.getScreenWidth(), anchor.height)
    }

    // Load-more callback from the refresh layout; the pull-to-refresh callback is onRefresh below.
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        viewModel.loadNotices()
    }

    // Nothing is returned here. The list changes only when the view model's observed streams emit.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel.refreshNotices()
    }

    // Base holder that lets NoticeAdapter hold both row kinds under one type. Its bind does
    // nothing, and each row subclass overrides it. It is inner so that subclasses can reach the
    // activity's helpers and context.
    open inner class NoticeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        open fun bind(notice: GlobalNotification, position: Int) {
        }
    }

    // Row for any typetypetype other than 2. It is inflated from item_gift_notice and colored with
    // the common_notice colors.
    inner class NormalNoticeHolder(itemView: View) : NoticeHolder(itemView) {
        @SuppressLint("SetTextI18n")
        override fun bind(notice: GlobalNotification, position: Int) {
            // load sender avatar
            val sender = notice.sender
            // Same headgear rule as the top panel: a sender with giftInvisible above 0 gets 0 in
            // place of headGearId.
            itemView.ivSenderAvatar.loadStaticAvatar(
                sender.avatar,
                sender.status,
                if (sender.giftInvisible > 0) 0 else sender.headGearId,
                sender.sex
            )
            val senderUid = sender.uid
            val currentUid = LoginManager.getInstance().uid
            // The sender avatar gets no click when senderUid equals currentUid or giftInvisible is
            // non-zero.
            if (senderUid == currentUid || sender.giftInvisible != 0) {
                itemView.ivSenderAvatar.setOnClickListener(null)
            } else {
                ViewClickUtils.setThrottledClick(itemView.ivSenderAvatar) {
                    AppRouter.openPersonalCenter(activityContext, sender.uid, 3)
                }
            }
            // load receiver avatar
            val receiver = notice.receiver
            // Self-purchased type 6 notices and every type 115 notice show only the single-gift
            // group. The receiver avatar is made INVISIBLE rather than GONE, so it keeps its space
            // in the row, and its listener is cleared because the row view is recycled.
            if ((notice.type == 6 && receiver.uid == notice.sender.uid) || notice.type == 115) {
                itemView.ivReceiverAvatar.visibility = View.INVISIBLE
                itemView.ivReceiverAvatar.setOnClickListener(null)
                itemView.groupGiftF.visibility = View.VISIBLE
                itemView.ivGift.visibility = View.GONE
                ImageLoader.loadConvertedImage(
                    itemView.context,
                    itemView.ivGiftF,
                    UrlResolver.toImageUrl(notice.pic)
                )
            } else {
                // Every view toggled in the other branch is reset here too, since a recycled row
                // may last have shown the single-gift layout.
                itemView.groupGiftF.visibility = View.GONE
                itemView.ivGift.visibility = View.VISIBLE
                ImageLoader.loadConvertedImage(
                    itemView.context, itemView.ivGift, UrlResolver.toImageUrl(
                        notice.pic
                    )
                )
                itemView.ivReceiverAvatar.visibility = View.VISIBLE
                itemView.ivReceiverAvatar.loadStaticAvatar(
                    receiver.avatar,
                    receiver.status,
                    receiver.headGearId,
                    receiver.sex
                )
                val receiverUid = receiver.uid
                val currentUid = LoginManager.getInstance().user?.uid
                // The receiver click is cleared only for a signed-in receiver; it stays active
                // when no user is signed in.
                if (currentUid != null && receiverUid == currentUid) {
                    itemView.ivReceiverAvatar.setOnClickListener(null)
                } else {
                    ViewClickUtils.setThrottledClick(itemView.ivReceiverAvatar) {
                        AppRouter.openPersonalCenter(activityContext, receiver.uid, 3)
                    }
                }
            }
            itemView.tvTime.text = DateUtils.formatRelativeTime(notice.time)
            // Normal rows handle types 115, 7, 6 and 5 explicitly. Every other type falls through
            // to the giftInfo check.
            when (notice.type) {
                115 -> {
                    //扩展
                    val builder = SpannableStringBuilder()
                    SvgaUtils.appendDecodedText(builder, notice.sender.userName, R.color.common_notice_key_text_color, this@GiftNoticeActivity)
                    appendColoredText(builder, " 扩展了 ", R.color.common_notice_text_color)
                    appendColoredText(builder, notice.name, R.color.common_notice_text_color)
                    itemView.tvDesc.text = builder
                    itemView.ivContract.visibility = View.GONE
                }
                7 -> {
                    //开出大奖
                    val builder = SpannableStringBuilder()
                    SvgaUtils.appendDecodedText(builder, notice.sender.userName, R.color.common_notice_key_text_color, this@GiftNoticeActivity)
                    appendColoredText(builder, "送给", R.color.common_notice_text_color)
                    SvgaUtils.appendDecodedText(builder, notice.receiver.userName, R.color.common_notice_key_text_color, this@GiftNoticeActivity)
                    appendColoredText(builder, "的" + notice.name, R.color.common_notice_text_color)
                    appendColoredText(builder, "开出大奖啦～", R.color.common_notice_text_color)
                    itemView.tvDesc.text = builder
                    itemView.ivContract.visibility = View.GONE
                }
                6 -> {
                    val builder = SpannableStringBuilder()
                    SvgaUtils.appendDecodedText(builder, notice.sender.userName, R.color.common_notice_key_text_color, this@GiftNoticeActivity)
                    appendColoredText(builder, " 开通了 ", R.color.common_notice_text_color)
                    appendColoredText(builder, notice.name, R.color.common_notice_text_color)
                    if (notice.sender.uid != notice.receiver.uid) {
                        appendColoredText(builder, "，受益人", R.color.common_notice_text_color)
                        SvgaUtils.appendDecodedText(builder, notice.receiver.userName, R.color.common_notice_key_text_color, this@GiftNoticeActivity)
                    }
                    itemView.tvDesc.text = builder
                    itemView.ivContract.setImageResource(R.mipmap.ic_notice_top_contract)
                    itemView.ivContract.visibility = View.VISIBLE
                }
                // Type 5 reloads ivGift from pic and shows the ic_notice_contract badge.
                5 -> {
                    ImageLoader.loadConvertedImage(
                        itemView.context, itemView.ivGift, UrlResolver.toImageUrl(
                            notice.pic
                        )
                    )
                    val builder = SpannableStringBuilder()
                    SvgaUtils.appendDecodedText(builder, notice.sender.userName, R.color.common_notice_key_text_color, this@GiftNoticeActivity)
                    appendColoredText(builder, " 对 ", R.color.common_notice_text_color)
                    SvgaUtils.appendDecodedText(builder, notice.receiver.userName, R.color.common_notice_key_text_color, this@GiftNoticeActivity)
                    appendColoredText(builder, " 发起了 ", R.color.common_notice_text_color)
                    appendColoredText(builder, notice.name, R.color.common_notice_text_color)
                    itemView.tvDesc.text = builder
                    itemView.ivContract.setImageResource(R.mipmap.ic_notice_contract)
                    itemView.ivContract.visibility = View.VISIBLE
                }
                else -> {
                    // PresentInfo keeps the pic image loaded above and hides the badge.
                    // AgreementInfo swaps in its own icon and shows the agreement badge.
                    val giftInfo = notice.giftInfo
                    if (giftInfo is PresentInfo) {
                        val builder = SpannableStringBuilder()
                        SvgaUtils.appendDecodedText(builder, notice.sender.userName, R.color.common_notice_key_text_color, this@GiftNoticeActivity)
                        appendColoredText(builder, " 赠送给 ", R.color.common_notice_text_color)
                        SvgaUtils.appendDecodedText(builder, notice.receiver.userName, R.color.common_notice_key_text_color, this@GiftNoticeActivity)
                        appendColoredText(builder, " " + giftInfo.giftName + "x" + notice.giftNum, R.color.common_notice_text_color)
                        itemView.tvDesc.text = builder
                        itemView.ivContract.visibility = View.GONE
                    } else if (giftInfo is AgreementInfo) {
                        ImageLoader.loadConvertedImage(
                            itemView.context,
                            itemView.ivGift,
                            UrlResolver.toImageUrl(giftInfo.icon)
                        )
                        val builder = SpannableStringBuilder()
                        SvgaUtils.appendDecodedText(builder, notice.sender.userName, R.color.common_notice_key_text_color, this@GiftNoticeActivity)
                        appendColoredText(builder, " 向 ", R.color.common_notice_text_color)
                        SvgaUtils.appendDecodedText(builder, notice.receiver.userName, R.color.common_notice_key_text_color, this@GiftNoticeActivity)
                        appendColoredText(builder, " 发送了" + giftInfo.name + "契约", R.color.common_notice_text_color)
                        itemView.tvDesc.text = builder
                        itemView.ivContract.setImageResource(R.mipmap.ic_notice_agreement)
                        itemView.ivContract.visibility = View.VISIBLE
                    }
                }
            }
            // The room badge and join label follow roomId and are reset in both directions for
            // recycled rows.
            if (notice.roomId > 0) {
                itemView.ivRoomStatus.visibility = View.VISIBLE
                itemView.tvJoinRoom.visibility = View.VISIBLE
            } else {
                itemView.ivRoomStatus.visibility = View.GONE
                itemView.tvJoinRoom.visibility = View.GONE
            }
            // The whole row is clickable only for a positive roomId. The listener is cleared
            // otherwise, since a recycled row may still carry the previous notice's room.
            if (notice.roomId > 0) {
                ViewClickUtils.setThrottledClick(itemView) {
                    AppRouter.enterRoom(itemView.context, notice.roomId, 0, "")
                }
            } else {
                itemView.setOnClickListener(null)
            }
        }
    }

    // Row for typetypetype 2. It is inflated from item_high_notice and colored with the
    // global_notice colors, like the top panel.
    inner class HighNoticeHolder(itemView: View) : NoticeHolder(itemView) {
        override fun bind(notice: GlobalNotification, position: Int) {
            // load sender avatar
            val sender = notice.sender
            itemView.ivHSenderAvatar.loadStaticAvatar(
                sender.avatar,
                sender.status,
                if (sender.giftInvisible > 0) 0 else sender.headGearId,
                sender.sex
            )
            val senderUid = sender.uid
            val currentUid = LoginManager.getInstance().user?.uid
            // && binds tighter than ||, so this reads (signed in and is the sender) or
            // giftInvisible != 0. A hidden sender therefore never gets a click, whether or not a
            // user is signed in.
            if (currentUid != null && senderUid == currentUid || sender.giftInvisible != 0) {
                itemView.ivHSenderAvatar.setOnClickListener(null)
            } else {
                ViewClickUtils.setThrottledClick(itemView.ivHSenderAvatar) {
                    AppRouter.openPersonalCenter(activityContext, sender.uid, 3)
                }
            }
            // load receiver avatar
            val receiver = notice.receiver
            // Self-purchased type 6 hides groupHGift and clears the receiver click. Unlike in the
            // normal row, type 115 gets no special layout here.
            if (notice.type == 6 && receiver.uid == notice.sender.uid) {
                itemView.groupHGiftF.visibility = View.VISIBLE
                itemView.groupHGift.visibility = View.GONE
                ImageLoader.loadConvertedImage(
                    itemView.context,
                    itemView.ivHGiftF,
                    UrlResolver.toImageUrl(notice.pic)
                )
                itemView.ivHReceiverAvatar.setOnClickListener(null)
            } else {
                itemView.groupHGiftF.visibility = View.GONE
                itemView.groupHGift.visibility = View.VISIBLE
                ImageLoader.loadConvertedImage(
                    itemView.context, itemView.ivHGift, UrlResolver.toImageUrl(
                        notice.pic
                    )
                )
                itemView.ivHReceiverAvatar.loadStaticAvatar(
                    receiver.avatar,
                    receiver.status,
                    receiver.headGearId,
                    receiver.sex
                )
                val receiverUid = receiver.uid
                val currentUid = LoginManager.getInstance().user?.uid
                // Same receiver rule as in the other layouts: the click is cleared only for a
                // signed-in receiver.
                if (currentUid != null && receiverUid == currentUid) {
                    itemView.ivHReceiverAvatar.setOnClickListener(null)
                } else {
                    ViewClickUtils.setThrottledClick(itemView.ivHReceiverAvatar) {
                        AppRouter.openPersonalCenter(activityContext, receiver.uid, 3)
                    }
                }
            }
            // High rows handle types 7, 6 and 5 explicitly, using the same sentences as the top
            // panel. Every other type falls through to the giftInfo check.
            when (notice.type) {
                7 -> {
                    val builder = SpannableStringBuilder()
                    SvgaUtils.appendDecodedText(builder, notice.sender.userName, R.color.global_notice_key_text_color, this@GiftNoticeActivity)
                    appendColoredText(builder, "送给", R.color.global_notice_text_color)
                    SvgaUtils.appendDecodedText(builder, notice.receiver.userName, R.color.global_notice_key_text_color, this@GiftNoticeActivity)
                    appendColoredText(builder, "的" + notice.name, R.color.global_notice_text_color)
                    appendColoredText(builder, "开出大奖啦～", R.color.global_notice_text_color)
                    itemView.tvHDesc.text = builder
                    itemView.ivHContract.visibility = View.GONE
                }
                6 -> {
                    val builder = SpannableStringBuilder()
                    SvgaUtils.appendDecodedText(builder, notice.sender.userName, R.color.global_notice_key_text_color, this@GiftNoticeActivity)
                    appendColoredText(builder, "开通了", R.color.global_notice_text_color)
                    appendColoredText(builder, notice.name, R.color.global_notice_key_text_color)
                    if (notice.sender.uid != notice.receiver.uid) {
                        appendColoredText(builder, "，受益人", R.color.global_notice_text_color)
                        SvgaUtils.appendDecodedText(builder, notice.receiver.userName, R.color.global_notice_key_text_color, this@GiftNoticeActivity)
                    }
                    itemView.tvHDesc.text = builder
                    itemView.ivHContract.setImageResource(R.mipmap.ic_notice_top_contract)
                    itemView.ivHContract.visibility = View.VISIBLE
                }
                // Type 5 also shows ic_notice_contract. Here the name part uses the key color,
                // unlike in the normal row.
                5 -> {
                    ImageLoader.loadConvertedImage(
                        itemView.context, itemView.ivHGift, UrlResolver.toImageUrl(
                            notice.pic
                        )
                    )
                    val builder = SpannableStringBuilder()
                    SvgaUtils.appendDecodedText(builder, notice.sender.userName, R.color.global_notice_key_text_color, this@GiftNoticeActivity)
                    appendColoredText(builder, " 对 ", R.color.global_notice_text_color)
                    SvgaUtils.appendDecodedText(builder, notice.receiver.userName, R.color.global_notice_key_text_color, this@GiftNoticeActivity)
                    appendColoredText(builder, "发起了", R.color.global_notice_text_color)
                    appendColoredText(builder, notice.name, R.color.global_notice_key_text_color)
                    itemView.tvHDesc.text = builder
                    itemView.ivHContract.setImageResource(R.mipmap.ic_notice_contract)
                    itemView.ivHContract.visibility = View.VISIBLE
                }
                else -> {
                    val giftInfo = notice.giftInfo
                    // PresentInfo replaces the image with giftIcon here, whereas the normal row
                    // keeps pic.
                    if (giftInfo is PresentInfo) {
                        ImageLoader.loadConvertedImage(
                            itemView.context,
                            itemView.ivHGift,
                            UrlResolver.toImageUrl(giftInfo.giftIcon)
                        )
                        val builder = SpannableStringBuilder()
                        SvgaUtils.appendDecodedText(builder, notice.sender.userName, R.color.global_notice_key_text_color, this@GiftNoticeActivity)
                        appendColoredText(builder, " 赠送给 ", R.color.global_notice_text_color)
                        SvgaUtils.appendDecodedText(builder, notice.receiver.userName, R.color.global_notice_key_text_color, this@GiftNoticeActivity)
                        appendColoredText(builder, " " + giftInfo.giftName + "x" + notice.giftNum, R.color.global_notice_text_color)
                        itemView.tvHDesc.text = builder
                        itemView.ivHContract.visibility = View.GONE
                    } else if (giftInfo is AgreementInfo) {
                        ImageLoader.loadConvertedImage(
                            itemView.context,
                            itemView.ivHGift,
                            UrlResolver.toImageUrl(giftInfo.icon)
                        )
                        val builder = SpannableStringBuilder()
                        SvgaUtils.appendDecodedText(builder, notice.sender.userName, R.color.global_notice_key_text_color, this@GiftNoticeActivity)
                        appendColoredText(builder, " 向 ", R.color.global_notice_text_color)
                        SvgaUtils.appendDecodedText(builder, notice.receiver.userName, R.color.global_notice_key_text_color, this@GiftNoticeActivity)
                        appendColoredText(builder, " 发送了" + giftInfo.name + "契约", R.color.global_notice_text_color)
                        itemView.tvHDesc.text = builder
                        itemView.ivHContract.setImageResource(R.mipmap.ic_notice_agreement)
                        itemView.ivHContract.visibility = View.VISIBLE
                    }
                }
            }
            itemView.tvHTime.text = DateUtils.formatRelativeTime(notice.time)
            // As in the normal row, the room badge, the join label and the row click all follow
            // roomId and are reset for recycled rows.
            if (notice.roomId > 0) {
                itemView.ivHRoomStatus.visibility = View.VISIBLE
                itemView.tvHJoinRoom.visibility = View.VISIBLE
            } else {
                itemView.ivHRoomStatus.visibility = View.GONE
                itemView.tvHJoinRoom.visibility = View.GONE
            }
            if (notice.roomId > 0) {
                ViewClickUtils.setThrottledClick(itemView) {
                    AppRouter.enterRoom(itemView.context, notice.roomId, 0, "")
                }
            } else {
                itemView.setOnClickListener(null)
            }
        }
    }

    // Sticky header view. It is nested rather than inner because it uses only its own views.
    class HeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindTitle(type: Int) {
            // Type 1 shows ic_gift_title with tvTitle hidden. Any other value shows the advanced
            // title with tvTitle visible.
            if (type == 1) {
                itemView.tvTitle.visibility = View.GONE
                itemView.ivTitle.setImageResource(R.mipmap.ic_gift_title)
            } else {
                itemView.ivTitle.setImageResource(R.mipmap.ic_advanced_gift_title)
                itemView.tvTitle.visibility = View.VISIBLE
            }
        }
    }

    // Reads the activity's notices list directly, so it reflects the latest showNotices call. View
    // type and header id are both typetypetype, which ties each row's layout to its header group.
    inner class NoticeAdapter : RecyclerView.Adapter<NoticeHolder>(),
        StickyRecyclerHeadersAdapter<HeaderHolder> {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoticeHolder {
            // Only viewType 2 gets HighNoticeHolder. Every other value, including unexpected ones,
            // gets NormalNoticeHolder.
            return if (viewType == 2) {
                HighNoticeHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_high_notice, parent, false))
            } else {
                NormalNoticeHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_gift_notice, parent, false))
            }
        }

        override fun onBindViewHolder(h: NoticeHolder, position: Int) {
            // The call dispatches to the bind of whichever subclass onCreateViewHolder built for
            // this view type.
            h.bind(notices[position], position)
        }

        override fun getItemCount(): Int = notices.size

        override fun getItemViewType(position: Int): Int {
            // Example: typetypetype values [2, 2, 1] give view types 2, 2, 1, so rows 0 and 1 use
            // HighNoticeHolder and row 2 uses NormalNoticeHolder.
            return notices[position].typetypetype
        }

        // notices of the same group type share one sticky header
        override fun getHeaderId(position: Int): Long {
            // Example: values [2, 2, 1] yield two headers, with ids 2 and 1. Positions outside 0
            // until itemCount return -1 instead of indexing out of range.
            return if (position in 0..(itemCount - 1)) {
                notices[position].typetypetype.toLong()
            } else {
                -1L
            }
        }

        override fun onBindHeaderViewHolder(h: HeaderHolder, position: Int) {
            // Same range guard. An out-of-range position leaves the header with whatever it was
            // last bound to.
            if (position in 0..(itemCount - 1)) {
                h.bindTitle(notices[position].typetypetype)
            }
        }

        override fun onCreateHeaderViewHolder(parent: ViewGroup): HeaderHolder {
            // Each header is inflated without being attached to the parent, because the decoration
            // draws it itself.
            return HeaderHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_notice_title, parent, false))
        }
    }
}
