/*
 * Builds a slide-up gift panel that loads gift categories from the server and shows one tab per
 * category in a ViewPager, where each page holds an inner ViewPager of four-column gift grids. The
 * user picks a gift, a count and receivers, and the send is handed to an OnGiftSendListener.
 * loadGifts fills tabs through addGiftTabs and addPackageTab, filterTabs derives fullTabs and
 * visibleTabs, and setupTabs rebinds the pager; showPanel and refreshReceivers then point the tabs
 * field at one of those two lists. Selection state sits in shared fields: selectedGiftByPage keyed
 * by tab index, plus receivers and selectedReceivers, and updateSendInfo reads them to preview the
 * experience gain. EventBus events received while attached refresh the balance, package tab, level
 * badge and receiver strip, and a free-gift countdown runs on an RxJava interval that is disposed
 * on detach or cancelTimer.
 */
package com.jalvetor.mutter.ui.present.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jalvetor.mutter.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.common.dialog.PreShowDialog
import com.jalvetor.mutter.common.views.TextPopupWindow
import com.jalvetor.mutter.net.observer.BaseObserver
import com.jalvetor.mutter.http.exception.ApiException
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.balance.GoodsNumManager
import com.jalvetor.mutter.event.EnterEvent
import com.jalvetor.mutter.event.MicSeatEvent
import com.jalvetor.mutter.event.PackageReadUpdater
import com.jalvetor.mutter.event.PkEndEvent
import com.jalvetor.mutter.event.SeatEvent
import com.jalvetor.mutter.event.StartEvent
import com.jalvetor.mutter.event.UserSyncEvent
import com.jalvetor.mutter.home.goods.event.GoodsNumChangedEvent
import com.jalvetor.mutter.event.wallet.bean.GiftPanelRefreshEvent
import com.jalvetor.mutter.event.wallet.bean.PackageChangedEvent
import com.jalvetor.mutter.event.wallet.bean.PackageGoodsChangedEvent
import com.jalvetor.mutter.event.wallet.bean.PackageNumChangedEvent
import com.jalvetor.mutter.manage.api.bean.GiftPanelInfo
import com.jalvetor.mutter.manage.api.message.system.UserLevelInfo
import com.jalvetor.mutter.manage.bean.ConfigBean
import com.jalvetor.mutter.manage.bean.LevelConfigBean
import com.jalvetor.mutter.manage.bean.LevelProgressBean
import com.jalvetor.mutter.manage.bean.UpgradeConfig
import com.jalvetor.mutter.room.AgreementManager
import com.jalvetor.mutter.room.AudioRoomManager
import com.jalvetor.mutter.room.GiftManager
import com.jalvetor.mutter.room.GoodsManager
import com.jalvetor.mutter.room.PresentManager
import com.jalvetor.mutter.room.RoomUserManager
import com.jalvetor.mutter.room.StatisticsManager
import com.jalvetor.mutter.api.GiftApi
import com.jalvetor.mutter.api.RoomRequests
import com.jalvetor.mutter.ui.home.activity.HomeActivity
import com.jalvetor.mutter.ui.home.bean.HealthyHelper
import com.jalvetor.mutter.ui.personalcenter.activity.MyWalletPerActivity
import com.jalvetor.mutter.ui.personalcenter.dialog.HealthLimitDialog
import com.jalvetor.mutter.ui.present.bean.FreeGiftInfo
import com.jalvetor.mutter.ui.present.bean.GiftPanelPreBean
import com.jalvetor.mutter.ui.present.bean.RechargeWindowBean
import com.jalvetor.mutter.ui.present.bean.SurpriseBoxInfo
import com.jalvetor.mutter.ui.purchase.activity.RollMachinePurActivity
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.activity.WebLuckDrawActivity
import com.jalvetor.mutter.ui.room.bean.Mic
import com.jalvetor.mutter.ui.room.dialog.WebFirstRechargeDialog
import com.jalvetor.mutter.ui.room.view.PageIndicator
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.BadgeHelper
import com.jalvetor.mutter.utils.CustomToast
import com.jalvetor.mutter.utils.DateUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.EventBusUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.SharedPrefsHelper
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView
import com.google.android.material.tabs.TabLayout

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.layout_gift_panel_v2.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 礼物面板布局组件
 * 
 * 功能：
 * 1. 礼物分类 Tab 与分页礼物网格
 * 2. 接收人选择（麦位用户、房间用户或指定用户）
 * 3. 支持免费礼物倒计时显示
 * 4. 支持礼物数量选择和余额显示
 * 5. 送礼经验与等级进度显示
 */
class GiftPanelLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), Consumer<View> {

    /**
     * Read from the first styled attribute in initView. When true, the receiver strip is shown,
     * category tabs of type 6 and packages of type 112 are kept, and loading starts with
     * loadFreeGift. When false, gifts are loaded for room 0 and a tap on the panel background
     * hides it.
     */
    private var showReceivers = false
    /**
     * Read from the second styled attribute; it picks packagesWithTimes instead of packagesCopy
     * from GoodsManager whenever the package tab is built or refreshed.
     */
    private var showAllPackages = false
    /**
     * True while the panel targets the signed-in user. Together with specialMode it decides
     * whether tabs points at fullTabs or visibleTabs, and getCurrentSize subtracts one more tab
     * while it is set.
     */
    private var isSelfTarget = false
    /**
     * Set by showPanel and by refreshReceivers with a target user. While true, MicSeatEvent
     * refreshes are dropped and onTabChanged removes the select-all sentinel instead of adding it;
     * only refreshReceivers without a target clears it.
     */
    private var receiverLocked = false

    /**
     * Last level data accepted by setLevelProgress; updateSendInfo writes no preview while it is
     * null.
     */
    private var levelProgress: LevelProgressBean? = null
    /**
     * Loaded once in initView from preferences. calculateLevel walks its normalLevelExp thresholds
     * and returns the level unchanged when this or that table is null.
     */
    private var upgradeConfig: UpgradeConfig? = null

    companion object {
        /**
         * 全局开关：开启后始终使用过滤后的分类 Tab 列表
         */
        private var specialMode: Boolean = false

        /**
         * The flag lives in the companion object, so it applies to every panel instance at once.
         * It only takes effect the next time filterTabs, showPanel or refreshReceivers repoints
         * tabs.
         */
        fun setSpecialMode(enabled: Boolean) {
            specialMode = enabled
        }
    }

    private var pendingUpdate: Runnable? = null
    /**
     * Replaced by each successful getLuckBoxDesc response in loadGifts and left as is on failure;
     * GiftSelectHandler reaches it through TabPagerAdapter.layout.
     */
    internal var surpriseBoxes: List<SurpriseBoxInfo>? = null
    /**
     * Holds only the free gift built by loadFreeGift. addGiftTabs inserts this same object first
     * in the type 1 tab, so field updates made here change what that tab shows without rebuilding
     * it.
     */
    private var selectedGift: GiftPanelPreBean? = null

    /**
     * Item view most recently bound for a free gift in bindGift. loadFreeGift and the countdown
     * write into it directly rather than rebinding the grid.
     */
    private var freeGiftView: View? = null
    /**
     * The only countdown subscription. startCountdown disposes the previous one before creating
     * another, and cancelTimer and onDetachedFromWindow dispose it.
     */
    private var countdownDisposable: Disposable? = null

    /**
     * Set by loadRechargeWindow and cleared by cancelTimer.
     */
    private var rechargeShowing = false
    private var callback: OnGiftSendListener? = null

    /**
     * Created the first time a send or first-recharge tap happens while the healthy mode is open,
     * then reused for later taps.
     */
    private var healthLimitDialog: PreShowDialog? = null

    /**
     * Sentinel with order Int.MIN_VALUE and an empty UserInfo; it is never sent to as a real user.
     * When it sits at index 0 of receivers it is drawn as a select-all toggle. ReceiverItem does
     * not override equals, so every check against it compares references.
     */
    private val selfReceiver = ReceiverItem(Int.MIN_VALUE, UserInfo())
    /**
     * Badge level ranges loaded in initView. setLevelProgress and the UserLevelInfo handler use
     * the first entry whose minLevel to maxLevel range contains the level, and draw no badge when
     * none matches.
     */
    private val levelConfigs: MutableList<LevelConfigBean> = ArrayList<LevelConfigBean>()

    // 当前使用的分类 Tab 列表
    private var tabs = CopyOnWriteArrayList<GiftTab>()

    // fullTabs 包含完整的 tab 列表
    private var fullTabs = CopyOnWriteArrayList<GiftTab>()

    // visibleTabs 根据条件过滤生成的列表（排除背包tab或排除契约tab）
    private var visibleTabs = CopyOnWriteArrayList<GiftTab>()
    /**
     * Gift picked on each category tab, keyed by tab index. setupTabs clears it whenever it
     * installs a new adapter, so after a rebuild the send button reports no gift until one is
     * tapped again.
     */
    private val selectedGiftByPage = SparseArray<GiftPanelPreBean>()
    /**
     * Backing list of the receiver strip, rebuilt by refreshReceivers and showPanel. When the
     * select-all sentinel is present it is at index 0, so "all selected" is tested as
     * selectedReceivers.size == receivers.size - 1. Example: the sentinel plus three mic users
     * with all three selected gives 3 == 4 - 1.
     */
    private val receivers = Collections.synchronizedList(ArrayList<ReceiverItem>())
    /**
     * Receivers chosen for the next send. It holds the same ReceiverItem instances as receivers,
     * because the contains checks throughout the panel compare references.
     */
    private val selectedReceivers = mutableListOf<ReceiverItem>()

    /**
     * 麦位刷新任务
     */
    private val micRefreshTask = Runnable { refreshReceivers(null, true) }

    /**
     * 接收人适配器
     */
    private inner class ReceiverAdapter(
        private val onUserClick: (ReceiverItem) -> Unit
    ) : RecyclerView.Adapter<ReceiverViewHolder>() {
        
        /**
         * The adapter reads the panel's receivers list directly, so every change to that list has
         * to be followed by a notify call, as refreshReceivers, onTabChanged and onReceiverClick
         * do.
         */
        override fun getItemCount() = receivers.size
        /**
         * Stable ids come from the user uid; initView turns stable ids on for this adapter.
         */
        override fun getItemId(position: Int) = receivers[position].user.uid.toLong()
        
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReceiverViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_receiver_selection, parent, false)
            return ReceiverViewHolder(view, onUserClick)
        }
        
        override fun onBindViewHolder(holder: ReceiverViewHolder, position: Int) {
            holder.bind(receivers[position])
        }
        
        /**
         * The RECEIVER_SELECTED_CHANGE payload posted by onReceiverClick only updates the
         * highlight and skips the avatar reload. Any other payload falls back to a full bind.
         */
        override fun onBindViewHolder(holder: ReceiverViewHolder, position: Int, payloads: MutableList<Any>) {
            if (payloads.contains("RECEIVER_SELECTED_CHANGE")) {
                holder.updateSelection(receivers[position])
            } else {
                super.onBindViewHolder(holder, position, payloads)
            }
        }
    }
    
    /**
     * 接收人 ViewHolder
     */
    private inner class ReceiverViewHolder(
        itemView: View,
        private val onUserClick: (ReceiverItem) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        
        /**
         * Despite its name, this flag records that the holder shows the selfReceiver sentinel, not
         * that the row is highlighted. updateSelection uses it to choose which highlight rule
         * applies.
         */
        private var selected: Boolean = false
        
        /**
         * 绑定数据
         */
        fun bind(userWrapper: ReceiverItem) {
            // The sentinel row shows a fixed text with no avatar or seat badge, and it is
            // highlighted only when every other receiver is selected. A user row loads its avatar
            // and is highlighted when the user is in selectedReceivers.
            selected = userWrapper == selfReceiver
            
            if (selected) {
                itemView.findViewById<TextView>(R.id.tvSelect).setText(com.jalvetor.mutter.R.string.cpi_str_39)
                itemView.isSelected = selectedReceivers.size == receivers.size - 1
                itemView.findViewById<RoundImageView>(R.id.ivAvatar).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tvMicOrder).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.tvSelect).text = ""
                itemView.isSelected = selectedReceivers.contains(userWrapper)
                itemView.findViewById<RoundImageView>(R.id.ivAvatar).visibility = View.VISIBLE
                ImageLoader.loadImage(
                    itemView.context, 
                    itemView.findViewById<RoundImageView>(R.id.ivAvatar),
                    UrlResolver.toImageUrl(userWrapper.user.avatar)
                )
                // The seat badge shows only for an order above zero. Room users and explicit
                // targets are built with -1, and getMicUsers can yield 0 or below, so those rows
                // show no number.
                if (userWrapper.order > 0) {
                    itemView.findViewById<TextView>(R.id.tvMicOrder).text = userWrapper.order.toString()
                    itemView.findViewById<TextView>(R.id.tvMicOrder).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<TextView>(R.id.tvMicOrder).visibility = View.GONE
                }
            }
            
            // The listener is set again on every bind, so a recycled row always reports the item
            // it currently shows.
            itemView.setOnClickListener { onUserClick(userWrapper) }
        }
        
        /**
         * 更新选中状态（局部刷新）
         */
        fun updateSelection(userWrapper: ReceiverItem) {
            // Applies the same highlight rule as bind without touching the avatar or the text.
            if (selected) {
                itemView.isSelected = selectedReceivers.size == receivers.size - 1
            } else {
                itemView.isSelected = selectedReceivers.contains(userWrapper)
            }
        }
    }

    /**
     * 添加背包Tab，已存在时刷新
     */
    private fun addPackageTab() {
        // The package tab is recognised by type -1. If tabs already has one, its list is rebuilt
        // in place through refreshPackageTab. Otherwise a new tab is appended, and because
        // loadGifts clears tabs first and adds server categories before it, the new tab ends up
        // last.
        val have = tabs.find { it.type == -1 }
        if (have != null) {
            refreshPackageTab()
        } else {
            val pkgTab = GiftTab(AppUtils.getString(R.string.package_s), -1)
            tabs.add(pkgTab)
            val pkgs = if (showAllPackages) {
                GoodsManager.getInstance().packagesWithTimes
            } else {
                GoodsManager.getInstance().packagesCopy
            }

            for (pkg in pkgs) {
                // Packages of type 112 are offered only while the receiver strip is shown;
                // refreshPackageTab applies the same rule.
                if (showReceivers || pkg.type != 112) {
                    pkgTab.gifts.add(GiftPanelPreBean(pkg))
                }
            }
        }
    }

    /**
     * Must run after addGiftTabs and addPackageTab and before setupTabs, because setupTabs sizes
     * its pager adapter from whatever list tabs points at once this returns.
     */
    private fun filterTabs() {
        // fullTabs becomes a copy of tabs, so later edits to tabs do not change fullTabs.
        fullTabs=CopyOnWriteArrayList(tabs)
        // The stored config decides whether the tab titled 背包 survives filtering; a missing config
        // takes the last branch.
        val bean = SharedPrefsHelper.getInstance().getObject("config_data", ConfigBean::class.java)
        // visibleTabs is rebuilt from the current tabs on every call.
        visibleTabs = CopyOnWriteArrayList<GiftTab>()
        // Every branch drops the tab titled 契约 from visibleTabs. Only the last branch, reached
        // with specialMode off and no permission in the config, also drops the tab titled 背包.
        // Example: titles A, 契约, 背包 give A, 背包 in the first two branches and only A in the last.
        if (specialMode) {
            for (tab in tabs) {
                if(tab.title!="契约"){
                    visibleTabs.add(tab)
                }
            }
        } else if (bean != null&&bean.isSendSelfPackageGift) {
            for (tab in tabs) {
                if(tab.title!="契约"){
                    visibleTabs.add(tab)
                }
            }
        } else {
            for (tab in tabs) {
                if(tab.title!="背包"&&tab.title!="契约"){
                    visibleTabs.add(tab)
                }
            }
        }
        // tabs moves to the rebuilt list the panel shows, so it never stays on a replaced list.
        tabs = if (!isSelfTarget && !specialMode) fullTabs else visibleTabs
    }

    /**
     * 加载免费礼物
     * 
     * @param loadGifts 是否加载礼物列表
     */
    private fun loadFreeGift(loadGifts: Boolean) {
        // Both callbacks stop if the hosting activity is gone. Otherwise, when loadGifts is true
        // they go on to load gifts for the current room, so the free gift is known before
        // addGiftTabs places it. A failed request skips the free gift entirely.
        GiftApi.getRoomStayReward(object : BaseObserver<FreeGiftInfo>() {
            override fun onFailure(e: ApiException) {
                if (ActivityUtils.isActivityGone(context)) {
                    return
                }
                if (loadGifts) {
                    val roomId = AudioRoomManager.getInstance().roomId
                    this@GiftPanelLayout.loadGifts(roomId)
                }
            }

            override fun onSuccess(info: FreeGiftInfo?) {
                if (ActivityUtils.isActivityGone(context)) {
                    return
                }
                if (info != null) {
                    // The first response builds the free gift from the present catalogue and
                    // records the reward count, state and countdown. If the catalogue has no
                    // present for that goodsId, no free gift is created and none is shown.
                    if (selectedGift == null) {
                        val present = PresentManager.getInstance().getPresent(info.goodsId)
                        if (present != null) {
                            present.goodsSendId = info.goodsSendId
                            selectedGift = GiftPanelPreBean(present, 1)
                            selectedGift?.isFreeGift = true
                            selectedGift?.isFreeGiftNum = info.rewardNum
                            selectedGift?.isFreeGiftState = info.rewardState
                            selectedGift?.isFreeGiftTime = info.countdown
                        }
                    } else {
                        // Later responses update the existing bean and repaint the bound free-gift
                        // cell directly. They follow bindGift's rules: a positive count shows the
                        // number, state 2 with no count blurs the icon, states 1 and 2 set fixed
                        // labels, and any other state clears the label.
                        selectedGift?.isFreeGiftNum = info.rewardNum
                        selectedGift?.isFreeGiftState = info.rewardState
                        selectedGift?.isFreeGiftTime = info.countdown
                        val freeGiftView = freeGiftView
                        val selectedGiftRef = selectedGift
                        if (freeGiftView != null && selectedGiftRef != null) {
                            if (selectedGiftRef.isFreeGiftNum > 0) {
                                freeGiftView.findViewById<TextView>(R.id.tvGiftCount).text =
                                    selectedGiftRef.isFreeGiftNum.toString()
                                freeGiftView.findViewById<TextView>(R.id.tvGiftCount).visibility =
                                    View.VISIBLE
                                ImageLoader.loadImage(
                                    freeGiftView.context,
                                    freeGiftView.findViewById<ImageView>(R.id.ivGiftImg),
                                    UrlResolver.toImageUrl(selectedGiftRef.icon)
                                )
                            } else {
                                freeGiftView.findViewById<TextView>(R.id.tvGiftCount).visibility =
                                    View.GONE
                                if (selectedGiftRef.isFreeGiftState == 2) {
                                    Glide.with(freeGiftView.context)
                                        .load(UrlResolver.toImageUrl(selectedGiftRef.icon))
                                        .apply(RequestOptions.bitmapTransform(jp.wasabeef.glide.transformations.BlurTransformation()))
                                        .into(freeGiftView.findViewById<ImageView>(R.id.ivGiftImg))
                                } else {
                                    ImageLoader.loadImage(
                                        freeGiftView.context,
                                        freeGiftView.findViewById<ImageView>(R.id.ivGiftImg),
                                        UrlResolver.toImageUrl(selectedGiftRef.icon)
                                    )
                                }
                            }
                            when (selectedGiftRef.isFreeGiftState) {
                                1 -> {
                                    freeGiftView.findViewById<TextView>(R.id.tvGiftTime).text =
                                        "送出继续领"
                                }

                                2 -> {
                                    freeGiftView.findViewById<TextView>(R.id.tvGiftTime).text =
                                        "今天领完"
                                }

                                else -> {
                                    freeGiftView.findViewById<TextView>(R.id.tvGiftTime).text = ""
                                }
                            }
                        }
                    }

                    // A countdown starts only in state 0 with a positive countdown. Example: state
                    // 0 with countdown 90 starts a 90-second timer, while state 1 starts none.
                    val selectedGiftRef = selectedGift
                    if (selectedGiftRef != null && selectedGiftRef.isFreeGiftTime > 0 && selectedGiftRef.isFreeGiftState == 0) {
                        startCountdown(selectedGiftRef.isFreeGiftTime)
                    }
                }

                if (loadGifts) {
                    val roomId = AudioRoomManager.getInstance().roomId
                    this@GiftPanelLayout.loadGifts(roomId)
                }
            }
        })
    }

    /**
     * 启动倒计时
     */
    private fun startCountdown(seconds: Int) {
        // Ticks once per second on the main thread. Each tick that finds a bound free-gift view
        // lowers remaining and writes it as minutes and seconds. Ticks with no view or a gone
        // activity return before decrementing, so the count pauses. Example: seconds 3 shows 2, 1
        // and 0 over three ticks, then disposes and, if the cell is on screen, refetches the free
        // gift without reloading the gifts.
        var remaining = seconds
        // Disposing first means repeated calls never leave two timers writing into the same label.
        countdownDisposable?.dispose()
        countdownDisposable = Observable.interval(1L, 1L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val freeGiftView = freeGiftView
                if (freeGiftView == null || ActivityUtils.isActivityGone(context)) {
                    return@subscribe
                }
                remaining--
                freeGiftView.findViewById<TextView>(R.id.tvGiftTime).text =
                    DateUtils.formatWithFormat(remaining * 1000L, DateUtils.newMinuteSecondFormat())
                if (remaining <= 0) {
                    countdownDisposable?.dispose()
                    if (freeGiftView.isShown) {
                        loadFreeGift(false)
                    }
                }
            }
    }

    /**
     * 添加礼物分类Tab
     */
    private fun addGiftTabs(giftPanelInfoList: List<GiftPanelInfo>?) {
        // Appends one tab per server category in server order and resolves each goodsId from a
        // source chosen by the category type. Type 2 uses AgreementManager, type 6 tries
        // GiftManager and then PresentManager, and any other type uses PresentManager, skipping
        // presents whose goodsSendId is 0. Ids that cannot be resolved are skipped with continue,
        // and a null list adds nothing, so only the package tab remains.
        if (giftPanelInfoList == null) {
            return
        }

        for (p in giftPanelInfoList) {
            val isAgreement = p.goodsSendTypeId == 2
            val isWallet = p.goodsSendTypeId == 6
            // Type 6 categories get a tab only while the receiver strip is shown.
            if (showReceivers || !isWallet) {
                val tab = GiftTab(p.goodsSendTypeName, p.goodsSendTypeId)
                tabs.add(tab)
                // When loadFreeGift has produced a free gift, it goes first in the type 1 tab. It
                // is the same object as selectedGift, not a copy.
                if (p.goodsSendTypeId == 1) {
                    val freeGift = selectedGift
                    if (freeGift != null) {
                        tab.gifts.add(freeGift)
                    }
                }
                val goodsIds = p.goodsId
                if (goodsIds != null) {
                    for (goodsId in goodsIds) {
                        val gift: GiftPanelPreBean

                        if (isAgreement) {
                            val agreement = AgreementManager.getInstance().getAgreementByGoodsId(goodsId) ?: continue
                            gift = GiftPanelPreBean(agreement, p.goodsSendTypeId)
                        } else if (isWallet) {
                            val luckInfo = GiftManager.instance!!.getPresentByGoodsId(goodsId) ?: PresentManager.getInstance().getPresent(goodsId) ?: continue
                            gift = GiftPanelPreBean(luckInfo, p.goodsSendTypeId)
                        } else {
                            val present = PresentManager.getInstance().getPresent(goodsId)
                            if (present == null || present.goodsSendId == 0) {
                                continue
                            }
                            gift = GiftPanelPreBean(present, p.goodsSendTypeId)
                        }
                        tab.gifts.add(gift)
                    }
                }
            }
        }
    }



    /**
     * 创建数量选择弹窗
     */
    private fun createNumberPopup(): GiftNumPopupWindow {
        // A new popup is built on every tap. The chosen number is written to tvCountInput, and
        // updateSendInfo reads it back for the current tab to refresh the preview.
        // SOFT_INPUT_ADJUST_NOTHING keeps the soft keyboard from resizing the window under the
        // popup.
        val popup = GiftNumPopupWindow(context)
        popup.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        popup.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        popup.setSelectListener(object : GiftNumPopupWindow.SelectListener {
            override fun onSelected(number: Int) {
                tvCountInput.text = number.toString()
                updateSendInfo(vpGiftCategory.currentItem)
            }
        })
        return popup
    }

    /**
     * 设置分类Tab和ViewPager
     */
    private fun setupTabs() {
        // Each new adapter forgets built pages, and selectedGiftByPage is cleared since its
        // entries are keyed by tab index.
        selectedGiftByPage.clear()
        // The new adapter sizes its page array from tabs at this moment. Its callback records the
        // picked gift under the tab index, updates the send label and refreshes the preview for
        // that tab.
        vpGiftCategory.adapter = TabPagerAdapter { index, gift ->
            selectedGiftByPage.put(index, gift)
            setSendText(gift)
            updateSendInfo(index)
        }
        // Category pages within five of the current one stay instantiated, which keeps them
        // reachable for TabPagerAdapter.refreshPage.
        vpGiftCategory.offscreenPageLimit = 5
        // setupTabs runs on every load and every showPanel. Without clearing, each call would
        // stack another listener and onTabChanged would run several times per tap.
        tabLayout.clearOnTabSelectedListeners()
        tabLayout.setupWithViewPager(vpGiftCategory)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Selecting the tab tagged -1 clears the stored unread flag and hides its dot
                // before onTabChanged updates the count, receivers and preview.
                if (tab.tag == -1) {
                    val customView = tab.customView
                    if (customView != null) {
                        SharedPrefsHelper.getInstance()
                            .putBoolean("REFRESH_ONGIFPACKAGREADCHANGEDEVENT", false)
                        customView.findViewById<View>(R.id.vBagUpdateTips).visibility = GONE
                    }
                }
                onTabChanged(tab.position)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
        })

        // 最后一个 Tab（背包）设置 tag 和自定义视图
        val pkgIndex = tabs.size - 1
        // The last tab is treated as the package tab: it gets tag -1 and a custom view whose dot
        // follows the stored unread flag. SeatEvent, PackageReadUpdater and the tab listener look
        // for that tag.
        val tabAt = tabLayout.getTabAt(pkgIndex)
        if (tabAt != null) {
            tabAt.tag = -1
            val view = LayoutInflater.from(context).inflate(R.layout.item_tab_pkg_giftlayout, null)
            // The tab's own text colours are copied so the custom view changes colour with
            // selection like the other tabs.
            view.findViewById<TextView>(R.id.tvTab).setTextColor(tabLayout.tabTextColors)
            view.findViewById<TextView>(R.id.tvTab).text = tabAt.text
            if (SharedPrefsHelper.getInstance().getBoolean("REFRESH_ONGIFPACKAGREADCHANGEDEVENT")) {
                view.findViewById<View>(R.id.vBagUpdateTips).visibility = VISIBLE
            } else {
                // 根据 REFRESH_ONGIFPACKAGREADCHANGEDEVENT 决定显示或隐藏
                view.findViewById<View>(R.id.vBagUpdateTips).visibility = View.INVISIBLE
            }
            tabAt.customView = view
        }
    }

    /**
     * 根据选中人数切换贵族图标
     */
    private fun updateNobleIcons() {
        // Exactly one selected receiver shows ivPurchaseNobleFor; zero or several receivers show
        // ivPurchaseNoble.
        if (selectedReceivers.size == 1) {
            ivPurchaseNoble.visibility = GONE
            ivPurchaseNobleFor.visibility = VISIBLE
        } else {
            ivPurchaseNoble.visibility = VISIBLE
            ivPurchaseNobleFor.visibility = GONE
        }
    }

    /**
     * Tab变化处理
     */
    private fun onTabChanged(index: Int) {
        // Resets the count to 1 and adjusts the strip for the tab type. Type 2 tabs hide the count
        // input, drop the select-all sentinel and, in receiver mode, clear the selection, since
        // those tabs allow a single receiver. Other tabs put the sentinel back at index 0 unless
        // receivers are locked, in which case it is removed. Balance, strip, preview and send
        // label are then refreshed in that order.
        tvCountInput.text = "1"
        val selectedTab = tabs.getOrNull(index)
        if (selectedTab?.type != 2) {
            // 普通礼物，可增加数量
            llCountInput.visibility = VISIBLE
            if (!receivers.contains(selfReceiver) && !receiverLocked) {
                receivers.add(0, selfReceiver)
            } else if (receiverLocked) {
                receivers.remove(selfReceiver)
            }
        } else {
            // 契约，不可增加数量
            llCountInput.visibility = GONE
            receivers.remove(selfReceiver)
            if (showReceivers) {
                selectedReceivers.clear()
            }
        }
        updateBalance(index)
        rvReceiverSelection.adapter?.notifyDataSetChanged()
        updateSendInfo(index)
        // The send label follows the gift already picked on this tab, or falls back to the default
        // label when the tab has no pick.
        setSendText(selectedGiftByPage.get(index))
    }

    /**
     * 接收人点击回调
     */
    private fun onReceiverClick(receiver: ReceiverItem) {
        // Tapping the sentinel switches between none and every other receiver. Example: with the
        // sentinel and three users, two of them selected, 2 != 3 so all three become selected, and
        // tapping again clears them.
        if (receiver == selfReceiver) {
            if (selectedReceivers.size == receivers.size - 1) {
                // 全选变全不选
                selectedReceivers.clear()
            } else {
                selectedReceivers.clear()
                receivers.filter { it != selfReceiver }.forEach { selectedReceivers.add(it) }
            }
            // 只刷新选中状态变化的项
            rvReceiverSelection.adapter?.notifyItemRangeChanged(0, receivers.size, "RECEIVER_SELECTED_CHANGE")
        } else {
            // On type 2 tabs the selection is single: tapping the selected receiver clears it, and
            // tapping another replaces it. On other tabs the tapped receiver is toggled in or out.
            val tab = tabs.getOrNull(vpGiftCategory.currentItem)
            if (tab != null && tab.type == 2) {
                // 契约单选
                if (selectedReceivers.contains(receiver)) {
                    selectedReceivers.clear()
                } else {
                    selectedReceivers.clear()
                    selectedReceivers.add(receiver)
                }
            } else {
                if (selectedReceivers.contains(receiver)) {
                    selectedReceivers.remove(receiver)
                } else {
                    selectedReceivers.add(receiver)
                }
            }
            // The whole range is notified because the sentinel's highlight depends on every other
            // row.
            rvReceiverSelection.adapter?.notifyItemRangeChanged(0, receivers.size, "RECEIVER_SELECTED_CHANGE")
        }
        updateSendInfo(vpGiftCategory.currentItem)
    }

    /**
     * 更新送礼后的经验与等级进度预览
     */
    @SuppressLint("SetTextI18n")
    private fun updateSendInfo(pos: Int) {
        // Previews the experience a send would add: price times count times the number of selected
        // receivers, then times buffAddNum, which is 1. Nothing is written while levelProgress is
        // null or shows level 1 with score 0, the state setLevelProgress displays as a plain tips
        // row.
        updateNobleIcons()
        val gift = selectedGiftByPage.get(pos)

        // The count comes from tvCountInput only while the count input is visible; type 2 tabs
        // hide it, so they always count one.
        val count = if (llCountInput.visibility == VISIBLE) {
            tvCountInput.text.toString().toInt()
        } else {
            1
        }

        val receiverCount = selectedReceivers.size
        val nobleInfo = LoginManager.getInstance().nobleInfo
        val buffAddNum = 1
        val levelProgress = levelProgress
        if (levelProgress != null && (levelProgress.level != 1 || levelProgress.score != 0)) {
            val price = (gift?.price ?: 0) * count * receiverCount
            if (nobleInfo != null && price > 0) {
                findViewById<Group>(R.id.groupLevelBuff).visibility = GONE
            } else {
                findViewById<Group>(R.id.groupLevelBuff).visibility = GONE
            }
            val expAdd = price * buffAddNum
            val currentLevelNeedScore = levelProgress.currentLevelScore
            val nextLevelNeedScore = levelProgress.nextLevelScore
            val score = levelProgress.score

            val levelDiffer = nextLevelNeedScore - currentLevelNeedScore

            // Branches are checked in order: a non-positive gap between the level thresholds means
            // max level; a type 6 gift with luckGoodsLevel 0 and at least one receiver shows +？; a
            // price of zero shows the distance to the next level; anything else gets the full
            // preview.
            if (levelDiffer <= 0) {
                // 满级
                tvLevelRemind.setText(com.jalvetor.mutter.R.string.cpi_str_383)
                tvLevelRemind.setTextColor(resources.getColor(com.jalvetor.mutter.R.color.color_FF006B))
                pbLevelPre.progress = 0
                pbLevelPreBuff.progress = 0
                tvLevelUpgrade.visibility = GONE
            } else if (receiverCount > 0 && gift != null && gift.goodsSendTypeId == 6 && gift.luckGoodsLevel == 0) {
                // 经验未知
                if (nobleInfo == null) {
                    tvLevelRemind.text = "+？"
                } else if (levelProgress.expLimit == 0) {
                    tvLevelRemind.text = "+？ "
                } else {
                    tvLevelRemind.text = "+？ "
                }
                tvLevelRemind.setTextColor(resources.getColor(com.jalvetor.mutter.R.color.color_A98AED))
                pbLevelPre.progress = 0
                pbLevelPreBuff.progress = 0
                tvLevelUpgrade.visibility = GONE
            } else if (price <= 0) {
                // 没有选择礼物
                tvLevelRemind.text = "距离下一级${(nextLevelNeedScore - score)}经验"
                tvLevelRemind.setTextColor(resources.getColor(com.jalvetor.mutter.R.color.color_FF006B))
                pbLevelPre.progress = 0
                pbLevelPreBuff.progress = 0
                tvLevelUpgrade.visibility = GONE
            } else {
                // 普通礼物
                if (nobleInfo == null) {
                    tvLevelRemind.text = "+${expAdd}经验"
                } else if (levelProgress.expLimit == 0) {
                    tvLevelRemind.text = "+${expAdd}经验"
                } else {
                    tvLevelRemind.text = "+${expAdd}经验"
                }
                tvLevelRemind.setTextColor(resources.getColor(com.jalvetor.mutter.R.color.color_A98AED))
                // Example: price 10, count 1 and two receivers give 20. With thresholds 100 and
                // 200 and a score of 150, the preview bar is (20 + 150 - 100) * 100 / 100 = 70.
                // ProgressBar clamps values beyond its range.
                pbLevelPre.progress =
                    ((price.toFloat() + score - currentLevelNeedScore) * 100 / levelDiffer).toInt()
                val newExp = expAdd + score
                pbLevelPreBuff.progress =
                    (newExp - currentLevelNeedScore) * 100 / levelDiffer
                // calculateLevel climbs from the current level while the new total reaches the
                // next threshold, and the difference becomes the +N badge. Example: level 5, a new
                // total of 170 and thresholds 160 for level 6 and 200 for level 7 give level 6 and
                // +1.
                val nextLevel = calculateLevel(levelProgress.level, newExp)
                val addLevel = nextLevel - levelProgress.level
                if (addLevel >= 1) {
                    tvLevelUpgrade.text = "+$addLevel"
                    tvLevelUpgrade.visibility = VISIBLE
                } else {
                    tvLevelUpgrade.visibility = GONE
                }
            }
        }
    }

    /**
     * 刷新接收人列表
     * @param targetUser 指定目标用户
     * @param fromMicChange 是否由麦位变更触发
     */
    private fun refreshReceivers(targetUser: UserInfo?, fromMicChange: Boolean) {
        // Rebuilds receivers from one of three sources. A target user locks the strip to that
        // single selected user. In a room of type 1 the source is the room users minus the
        // signed-in user. Otherwise it is the mic seats, with the sentinel first unless the
        // current tab is type 2. Refreshes caused by mic changes keep earlier picks by uid, and
        // other refreshes select everyone except the sentinel, or nobody on type 2 tabs.
        val tabIndex = vpGiftCategory.currentItem
        val currentTab = tabs.getOrNull(tabIndex)
        val currentType = currentTab?.type

        receivers.clear()

        if (targetUser != null) {
            // 指定目标用户
            isSelfTarget = targetUser.uid == LoginManager.getInstance().uid
            val targetReceiver = ReceiverItem(-1, targetUser)
            receivers.add(targetReceiver)
            selectedReceivers.clear()
            selectedReceivers.add(targetReceiver)
            receiverLocked = true
        } else {
            if (AudioRoomManager.getInstance().roomType == 1) {
                // 房间用户
                val roomUsers = RoomUserManager.getInstance().users.filter { it.uid != LoginManager.getInstance().uid }
                receivers.addAll(roomUsers.map { ReceiverItem(-1, it) })
            } else {
                // 麦位用户
                if (currentType != 2) {
                    receivers.add(selfReceiver)
                }
                
                if (AudioRoomManager.getInstance().roomType == 3) {
                    receivers.addAll(getMicUsers6())
                } else {
                    receivers.addAll(getMicUsers())
                }
            }

            if (fromMicChange) {
                // ReceiverItem objects are rebuilt on every refresh, so earlier picks are carried
                // over by uid rather than by reference. Example: with A and B selected, if B
                // leaves the seats, only the new A item stays selected.
                val oldSelectedUids = selectedReceivers.toList()
                selectedReceivers.clear()
                selectedReceivers.addAll(receivers.filter { r -> oldSelectedUids.any { sr -> r.user.uid == sr.user.uid } })
            } else {
                selectedReceivers.clear()
                if (currentType != 2) {
                    selectedReceivers.addAll(receivers)
                    selectedReceivers.remove(selfReceiver)
                }
            }
            // Both flags are cleared here, so any mic-list refresh ends a lock or self-target
            // state set earlier.
            receiverLocked = false
            isSelfTarget = false
        }

        // The count is taken before tabs is repointed. setupTabs reruns only when switching lists
        // changed the tab count, and that rerun resets the pager and each tab's picked gift.
        val oldTabCount = tabs.size
        // 非自己且非特殊模式时显示 fullTabs，否则显示 visibleTabs
        tabs = if (!isSelfTarget && !specialMode) fullTabs else visibleTabs

            // 若数量发生变化，则重新初始化 setupTabs
            if (oldTabCount != tabs.size) {
                setupTabs()
            }
        updateSendInfo(vpGiftCategory.currentItem)
        rvReceiverSelection.adapter?.notifyDataSetChanged()
    }

    /**
     * 获取麦位用户列表
     */
    private fun getMicUsers(): List<ReceiverItem> {
        // Builds one item per occupied seat, excluding the signed-in user. The seat number comes
        // from getMicIdByUid, not from the order of micInfos.
        val micType = AudioRoomManager.getInstance().roomType
        val bigMic = micType == 6 || micType == 5 || micType == 7
        val selfUid = LoginManager.getInstance().uid
        return AudioRoomManager.getInstance().micInfos.mapNotNull { mic ->
            val user = mic.micUser?.takeIf { it.uid != selfUid } ?: return@mapNotNull null
            val controller = AudioRoomManager.getInstance()
            val micId = controller.getMicIdByUid(user.uid)
            // micId -1 gives order 1, any other id below 1 gives -1, and id n gives n + 1; rooms
            // of type 5, 6 or 7 then subtract one. Example: micId 2 gives 3, or 2 in those rooms,
            // and micId -1 in those rooms gives 0, which shows no badge.
            val order = when {
                micId == -1 -> 1
                micId < 1 -> -1
                else -> micId + 1
            }
            ReceiverItem(if (bigMic) order - 1 else order, user)
        }
    }

    /**
     * 获取麦位用户列表（房间类型 3），micId 为 -1 的麦位排在首位
     */
    private fun getMicUsers6(): List<ReceiverItem> {
        // Sorts the occupied seats by micId and makes sure an entry with micId -1 comes first,
        // inserting an empty Mic when no occupied seat has that id. Orders are list positions plus
        // one, so the first slot always counts as 1 even when it is empty or holds the signed-in
        // user. Example: seat -1 empty, seat 0 with A and seat 3 with B give A order 2 and B order
        // 3.
        val controller = AudioRoomManager.getInstance()
        val sortedMics = controller.micInfos.filter { it.micUser != null }.sortedWith(compareBy<Mic> { it.micId }).toMutableList()

        val targetWrapper = sortedMics.firstOrNull { it.micId == -1 }
            ?: Mic().also { it.micId = -1 }
                .also { sortedMics.add(0, it) }
        val targetIndex = sortedMics.indexOf(targetWrapper)
        if (targetIndex != 0) {
            sortedMics.remove(targetWrapper)
            sortedMics.add(0, targetWrapper)
        }

        val receiverList = sortedMics.mapIndexedNotNull { index, wrapper ->
            wrapper.micUser?.takeIf { it.uid != LoginManager.getInstance().uid }?.let { ReceiverItem(index + 1, it) }
        }
        return receiverList
    }

    /**
     * 更新按钮文本
     */
    private fun setSendText(gift: GiftPanelPreBean?) {
        // Any non-zero luckType switches the button to the alternate label; gift type 0 and a null
        // gift use the default one.
        if (gift != null && gift.luckType != 0) {
            tvSend.setText(com.jalvetor.mutter.R.string.cpi_str_11)
        } else {
            tvSend.setText(com.jalvetor.mutter.R.string.cpi_str_370)
        }
    }

    /**
     * 关闭面板动画
     */
    fun animateHide() {
        // Starts the slide-out animation and hides the view 200 ms later, skipping the hide if the
        // activity is gone by then.
        startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom))
        postDelayed({
            if (!ActivityUtils.isActivityGone(context)) {
                visibility = GONE
            }
        }, 200L)
    }

    /**
     * 取消定时器
     */
    fun cancelTimer() {
        // Only clears the recharge flag and stops the free-gift countdown; the free gift's fields
        // are left as they are.
        rechargeShowing = false
        countdownDisposable?.dispose()
    }

    /**
     * 加载礼物列表
     * @param roomId 房间ID
     */
    fun loadGifts(roomId: Int) {
        // On both success and failure, tabs is cleared and rebuilt, then filtered and bound, so a
        // failed request still leaves a panel with the package tab. The surprise-box request runs
        // alongside and only stores its result.
        GiftApi.getGiftPanelInfo(roomId, object : BaseObserver<List<GiftPanelInfo>>() {
            override fun onFailure(e: ApiException) {
                if (ActivityUtils.isActivityGone(context)) {
                    return
                }
                tabs.clear()
                addPackageTab()
                filterTabs()
                setupTabs()
            }

            override fun onSuccess(giftPanelInfos: List<GiftPanelInfo>?) {
                if (ActivityUtils.isActivityGone(context)) {
                    return
                }
                tabs.clear()
                addGiftTabs(giftPanelInfos)
                addPackageTab()
                filterTabs()
                setupTabs()
            }
        })
        GiftApi.getLuckBoxDesc(object : BaseObserver<List<SurpriseBoxInfo>>() {
            override fun onSuccess(boxInfos: List<SurpriseBoxInfo>?) {
                surpriseBoxes = boxInfos
            }

            override fun onFailure(e: ApiException?) {
            }
        })
    }

    /**
     * 去重用户列表
     */
    fun distinctUsers(users: List<UserInfo>): List<UserInfo> {
        // Keeps the first occurrence of each user in input order and drops later ones that
        // UserInfo.equals matches. Each check scans the result built so far.
        val result = ArrayList<UserInfo>()
        for (user in users) {
            if (!result.contains(user)) {
                result.add(user)
            }
        }
        return result
    }

    /**
     * 去重UID列表
     */
    fun distinctUids(uids: List<Int>): List<Int> {
        // distinctBy with the identity selector keeps the first occurrence of each uid in input
        // order. Example: 3, 5, 3 gives 3, 5.
        return uids.distinctBy { it }
    }

    /**
     * 加载充值窗口
     */
    fun loadRechargeWindow() {
        // If a free gift exists, it is refreshed without reloading the gifts. Then the server is
        // asked about the first-recharge entry: status 2 hides it, any other status shows the
        // returned icon, and a null response changes nothing. The context is cast to BaseActivity
        // before the activity check.
        rechargeShowing = true
        if (selectedGift != null) {
            loadFreeGift(false)
        }
        RoomRequests.getRechargeWindow(object : BaseObserver<RechargeWindowBean>() {
            override fun onSuccess(rechargeWindowBean: RechargeWindowBean?) {
                val activity = context as BaseActivity
                if (ActivityUtils.isActivityDead(activity)) {
                    return
                }
                activity.runOnUiThread {
                    if (rechargeWindowBean != null) {
                        if (rechargeWindowBean.status == 2) {
                            // 已领取
                            ivFirstRecharge.visibility = GONE
                        } else {
                            // 未领取
                            ivFirstRecharge.visibility = VISIBLE
                            ImageLoader.loadImageWithPlaceholder(context,ivFirstRecharge, UrlResolver.toImageUrl(rechargeWindowBean.icon),0)
                        }
                    }
                }
            }

            override fun onFailure(e: ApiException?) {
            }
        })
    }

    /**
     * 显示面板（指定用户）
     */
    fun showPanelFor(user: UserInfo?) {
        // Same as showPanel with no switch to the package tab.
        showPanel(user, false)
    }

    /**
     * 显示面板
     * @param targetUser 目标用户
     * @param needUpdateTabSelect 是否需要切换到背包Tab
     */
    fun showPanel(targetUser: UserInfo?, needUpdateTabSelect: Boolean) {
        // Points tabs at the list for this target, rebuilds the pager, and replaces receivers with
        // the target alone, selected. A null target leaves both lists empty. receiverLocked is set
        // last, so mic events are dropped until refreshReceivers runs without a target.
        isSelfTarget = targetUser != null && targetUser.uid == LoginManager.getInstance().uid
        // 非自己且非特殊模式时显示完整列表
        tabs = if (!isSelfTarget && !specialMode) fullTabs else visibleTabs
        setupTabs()
        receivers.clear()
        selectedReceivers.clear()
        if (targetUser != null) {
            val targetReceiver = ReceiverItem(-1, targetUser)
            receivers.add(targetReceiver)
            selectedReceivers.add(targetReceiver)
        }
        visibility = VISIBLE
        updateNobleIcons()
        
        // The pager jumps to the package tab only when that tab is found after position 0.
        // Exceptions thrown here are caught so the panel still opens.
        if (needUpdateTabSelect) {
            try {
                val currentTab = tabs.getOrNull(vpGiftCategory.currentItem)
                if (currentTab == null || currentTab.type != -1) {
                    val index = tabs.indexOfFirst { it.type == -1 }
                    if (index > 0 && index < tabs.size) {
                        vpGiftCategory.currentItem = index
                    }
                }
            } catch (e: Exception) {
            }
        }
        
        startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom))
        receiverLocked = true
    }

    /**
     * 更新余额显示
     */
    fun updateBalance(tabIndex: Int?) {
        // tabIndex is not read: every call shows GoodsNumManager's type100NumText and the same
        // operation label.
        val coinText = findViewById<TextView>(R.id.tvCoinCount)
        coinText.text = GoodsNumManager.getInstance().type100NumText
        val balanceText = findViewById<TextView>(R.id.tvBalanceOpr)
        balanceText.setText(com.jalvetor.mutter.R.string.cpi_str_17)
    }

    /**
     * 刷新背包Tab
     */
    fun refreshPackageTab() {
        // Rebuilds the package tab's gift list in place and asks the pager to rebuild only that
        // page. When tabs has no package tab, nothing happens; when the page was never
        // instantiated, only the list changes.
        val pkgTab = tabs.find { it.type == -1 }
        if (pkgTab != null) {
            val packages = if (showAllPackages) {
                GoodsManager.getInstance().packagesWithTimes
            } else {
                GoodsManager.getInstance().packagesCopy
            }
            pkgTab.gifts.clear()
            for (goods in packages) {
                if (showReceivers || goods.type != 112) {
                    pkgTab.gifts.add(GiftPanelPreBean(goods))
                }
            }
            // A missing adapter, or one that is not a TabPagerAdapter, skips the page rebuild.
            val adapter = vpGiftCategory.adapter as? TabPagerAdapter
            adapter?.refreshPage(tabs.indexOf(pkgTab))
        }
    }

    /**
     * 点击事件处理
     */
    override fun accept(v: View?) {
        // One click handler serves every view registered through ViewClickUtils in initView and
        // dispatches on the view id; unknown ids do nothing.
        when (v?.id) {
            R.id.llMyBalance -> {
                val intent = Intent(
                    context,
                    MyWalletPerActivity::class.java
                )
                context.startActivity(intent)
                EventTracker.trackEvent(context, "click_pay_entrance", "page_from", "gift_giving")
                StatisticsManager.getInstance().trackEvent("giftboard_rechargeBtn_click")
            }
            R.id.tvSend -> {
                //判断是否开启了青少年模式
                val healthyModelOpen = HealthyHelper.instance().isHealthyModelOpen
                if (healthyModelOpen) {
                    if (healthLimitDialog == null) {
                        healthLimitDialog = HealthLimitDialog.create(
                            context
                        )
                    }

                    healthLimitDialog!!.show()
                    return
                }
                // The gift comes from the current tab's pick; when nothing has been picked, an
                // error toast is shown instead.
                val gift = selectedGiftByPage.get(vpGiftCategory.currentItem)
                if (gift != null) {
                    // luckType 0 sends, 2 opens the purchase screen and 3 opens the web draw page;
                    // other values do nothing.
                    when (gift.luckType) {
                        0 -> {
                            if (selectedReceivers.isEmpty()) {
                                ToastHelper.showResShort(com.jalvetor.mutter.R.string.cpi_error_41)
                                return
                            }
                            if (callback != null) {
                                // isAll is true only when the sentinel is in the list and every
                                // other receiver is selected, so a locked single-target panel
                                // always reports false.
                                val isAll = receivers.contains(selfReceiver) && selectedReceivers.size == receivers.size - 1
                                // Type 6 gifts with a non-zero luckGoodsLevel go through sendGift
                                // like ordinary gifts. Those with level 0 go through sendLuckBox
                                // with boxLevel and uids. Both paths pass receivers deduplicated.
                                if (gift.goodsSendTypeId == 6) {
                                    if (gift.luckGoodsLevel != 0) {
                                        val count = if (tvCountInput.visibility == VISIBLE) {
                                            tvCountInput.text.toString().toInt()
                                        } else {
                                            1
                                        }
                                        val notice = findViewById<CheckBox>(R.id.cbNotice).isChecked
                                        val list = selectedReceivers.map { it.user }
                                        callback?.sendGift(gift, count, notice, distinctUsers(list), isAll)
                                    } else {
                                        val level = gift.boxLevel
                                        val count = if (tvCountInput.visibility == VISIBLE) {
                                            tvCountInput.text.toString().toInt()
                                        } else {
                                            1
                                        }
                                        val uids = selectedReceivers.map { it.user.uid }
                                        callback?.sendLuckBox(gift, level, count, distinctUids(uids))
                                    }
                                } else {
                                    val count = if (tvCountInput.visibility == VISIBLE) {
                                        tvCountInput.text.toString().toInt()
                                    } else {
                                        1
                                    }
                                    val notice = findViewById<CheckBox>(R.id.cbNotice).isChecked
                                    val list = selectedReceivers.map { it.user }
                                    callback?.sendGift(gift, count, notice, distinctUsers(list), isAll)
                                    // Only this branch stores the notice checkbox per uid;
                                    // initView restores it and defaults to checked.
                                    SharedPrefsHelper.getInstance().putBoolean(
                                        "gift_notice_checked_"
                                                + (LoginManager.getInstance().user?.uid ?: 0),
                                        findViewById<CheckBox>(R.id.cbNotice).isChecked
                                    )
                                }
                            }
                        }

                        2 -> {
                            val purIntent = Intent(
                                context,
                                RollMachinePurActivity::class.java
                            )
                            context.startActivity(purIntent)
                        }

                        3 -> {
                            WebLuckDrawActivity.startWebActivity(
                                context as BaseActivity,
                                UrlResolver.getUrl("room_luck_h5_url")
                            )
                        }
                    }
                } else {
                    ToastHelper.showResShort(com.jalvetor.mutter.R.string.cpi_error_40)
                }
            }
            R.id.ivFirstRecharge -> {
                EventTracker.trackEvent(context, "click_firstcharge6", null, null)
                //判断是否开启了青少年模式
                val healthyModelOpen = HealthyHelper.instance().isHealthyModelOpen
                if (healthyModelOpen) {
                    if (healthLimitDialog == null) {
                        healthLimitDialog = HealthLimitDialog.create(
                            context
                        )
                    }

                    healthLimitDialog!!.show()
                    return
                }
                StatisticsManager.getInstance().trackEvent("gift_panel_first_recharge_enter")
                val activity = context as BaseActivity
                if (!ActivityUtils.isActivityDead(activity)) {
                    WebFirstRechargeDialog.newInstance(
                        activity,
                        UrlResolver.getUrl("first_pay_activity")
                    ).show()
                }
                // Both events are posted even when the dialog was skipped because the activity was
                // dead.
                EventBus.getDefault().post(StartEvent())
                EventBus.getDefault().post(EnterEvent())
            }
            R.id.tvLevelDesc -> {
                AppRouter.openWebPage(context, UrlResolver.getUrl("user_level_h5_url"))
            }
            // A fresh count popup opens anchored to the count input; its selection comes back
            // through createNumberPopup's listener.
            R.id.llCountInput -> {
                val popupWindow = createNumberPopup()
                popupWindow.adapter.notifyDataSetChanged()
                popupWindow.showAtAnchor(llCountInput)
                StatisticsManager.getInstance().trackEvent("giftboard_selectNum_click")
            }
            R.id.ivNotice -> {
                val textPopup = TextPopupWindow(context)
                textPopup.setText(HomeActivity.pendingTargetUrl)
                // The offsets place the popup above the icon with its right edges aligned.
                // Example: content 300 px wide and 80 px high with a 40 px icon gives x -260 and y
                // -80.
                textPopup.showAtOffset(
                    findViewById(R.id.ivNotice),
                    -textPopup.contentWidth + findViewById<ImageView>(R.id.ivNotice).width,
                    -textPopup.contentHeight
                )
            }
        }
    }

    /**
     * 获取回调
     */
    fun getCallback(): OnGiftSendListener? {
        return callback
    }

    /**
     * 获取当前Tab数量
     */
    fun getCurrentSize(): Int {
        // Returns the tab count minus the package tab when the config allows sending package
        // gifts, and minus one more tab when self-targeting or specialMode is on. Example: config
        // allowed and neither flag set gives tabs.size - 1; with isSelfTarget set it gives
        // tabs.size - 2.
        val bean = SharedPrefsHelper.getInstance().getObject("config_data", ConfigBean::class.java)
        // A missing stored config counts as not allowed.
        val packageTabs = if (bean?.isSendSelfPackageGift == true) 1 else 0
        
        val full = if (isSelfTarget || specialMode) packageTabs + 1 else packageTabs
        return tabs.size - full
    }

    /**
     * View添加到窗口时
     */
    override fun onAttachedToWindow() {
        // Registering here and unregistering in onDetachedFromWindow limits the @Subscribe
        // handlers to the time the panel is attached.
        super.onAttachedToWindow()
        EventBusUtils.register(this)
    }

    /**
     * View从窗口移除时
     * 取消倒计时和延迟任务，注销EventBus
     */
    override fun onDetachedFromWindow() {
        // Stops the countdown and pending refresh tasks so none of them runs against a detached
        // view.
        super.onDetachedFromWindow()
        countdownDisposable?.dispose()
        removeCallbacks(pendingUpdate)
        removeCallbacks(micRefreshTask)
        EventBusUtils.unregister(this)
    }

    /**
     * EventBus事件：用户同步
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserSyncEvent) {
        // Moves to the first tab, then rebuilds receivers around the event's user after 100 ms,
        // which locks the strip to that user.
        if (vpGiftCategory.currentItem != 0) {
            vpGiftCategory.currentItem = 0
        }
        postDelayed({ refreshReceivers(event.user, false) }, 100L)
    }

    /**
     * Without a listener, luckType 0 sends still pass validation but nothing is sent.
     */
    fun setCallback(callback: OnGiftSendListener?) {
        this.callback = callback
    }

    /**
     * 设置等级进度
     */
    @SuppressLint("SetTextI18n")
    fun setLevelProgress(levelInfo: LevelProgressBean?) {
        // A null argument falls back to the stored LEVEL_LEVEL_INFO. If both are missing, the
        // level area is hidden and levelProgress keeps its previous value.
        var levelInfo = levelInfo
        if (levelInfo == null) {
            levelInfo = SharedPrefsHelper.getInstance().getObject("LEVEL_LEVEL_INFO", LevelProgressBean::class.java)
        }
        if (levelInfo == null) {
            // 没有数据，隐藏等级布局
            findViewById<ConstraintLayout>(R.id.clLevelIndicator).setVisibility(GONE)
            return
        }
        this.levelProgress = levelInfo
        findViewById<ConstraintLayout>(R.id.clLevelIndicator).setVisibility(VISIBLE)
        // Level 1 with score 0 shows only the tips text, matching the case where updateSendInfo
        // writes no preview.
        if (levelInfo.level == 1 && levelInfo.score == 0) {
            // 普通用户 显示提示文字
            findViewById<Group?>(R.id.groupLevel).setVisibility(GONE)
            findViewById<TextView?>(R.id.tvLevelUpgrade).setVisibility(GONE)
            findViewById<TextView?>(R.id.tvLevelTips).setVisibility(VISIBLE)
        } else {
            findViewById<Group?>(R.id.groupLevel).setVisibility(VISIBLE)
            findViewById<TextView?>(R.id.tvLevelTips).setVisibility(INVISIBLE)
            val nextScore = levelInfo.nextLevelScore
            val currentScore = levelInfo.currentLevelScore
            val show: Int
            // A missing next level or equal thresholds means max level: the bar is full and show
            // is 0. Otherwise, example: thresholds 100 and 200 with a score of 150 give 50 percent
            // and 50 points to go.
            if (levelInfo.nextLevel == null || nextScore == currentScore) {
                // 满级
                show = 0
                findViewById<ProgressBar?>(R.id.pbLevel).setProgress(100)
            } else {
                val progress = ((levelInfo.score - currentScore).toFloat() / (nextScore - currentScore))
                findViewById<ProgressBar?>(R.id.pbLevel).setProgress((progress * 100).toInt())
                findViewById<ProgressBar?>(R.id.pbLevelPre).setProgress(0)
                show = nextScore - levelInfo.score
            }
            val level = levelInfo.level
            findViewById<TextView?>(R.id.tvMyLevel).text = level.toString()
            // The first config range containing the level supplies the badge image; no match
            // leaves the badge as it is.
            for (levelConfig in levelConfigs) {
                if (levelConfig.maxLevel >= level && levelConfig.minLevel <= level) {
                    BadgeHelper.instance.setBadge(
                        context,
                        findViewById<ImageView?>(R.id.ivMyLevel),
                        findViewById<TextView?>(R.id.tvMyLevel), level, levelConfig.picUrl
                    )
                    break
                }
            }
            // 提示文本
            findViewById<TextView?>(R.id.tvLevelRemind).text = if (show <= 0) "已满级，敬请期待 " else "距离下一级${show}经验"
        }
    }

    /**
     * 余额变更
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(b: GoodsNumChangedEvent?) {
        // Every change to goods counts re-reads the coin text.
        updateBalance(null)
    }

    /**
     * All three package events rebuild the package tab and its page the same way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(b: PackageChangedEvent?) {
        refreshPackageTab()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(b: PackageGoodsChangedEvent?) {
        refreshPackageTab()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(b: PackageNumChangedEvent?) {
        refreshPackageTab()
    }

    /**
     * PagerAdapter's default getItemPosition keeps existing pages, so this call only updates the
     * page count and titles and does not rebuild pages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(b: GiftPanelRefreshEvent?) {
        val adapter = vpGiftCategory.adapter
        adapter?.notifyDataSetChanged()
        onPanelRefresh()
    }

    /**
     * 麦信息变更 上下麦 禁言
     * @param event 麦位信息变更事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MicSeatEvent) {
        // Dropped while receivers are locked and for seat 1 with index 10. Otherwise any pending
        // refresh is removed and a new one is posted 300 ms later, so a burst of seat events
        // produces a single refreshReceivers call.
        val message = "OnMicInfoChangedEvent type:" + event.seat + " param:" + event.index
        val rid = event.seat
        val index = event.index
        if (receiverLocked) {
            return
        }
        if (rid == 1 && index == 10) {
            return
        }
        removeCallbacks(micRefreshTask)
        postDelayed(micRefreshTask, 300L)
    }

    /**
     * 用户等级变更
     * @param m 用户等级信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(m: UserLevelInfo?) {
        // Only the signed-in user's level changes update the badge, using the first config range
        // that contains the new level.
        if (m == null || m.userId != LoginManager.getInstance().uid) {
            return
        }
        for (levelConfig in levelConfigs) {
            if (levelConfig.maxLevel < m.userLevel || levelConfig.minLevel > m.userLevel) {
                continue
            }
            BadgeHelper.instance.setBadge(
                context,
                findViewById<ImageView?>(R.id.ivMyLevel),
                findViewById<TextView?>(R.id.tvMyLevel), m.userLevel, levelConfig.picUrl
            )
            break
        }
    }

    /**
     * 切换到背包Tab
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SeatEvent) {
        // Switches to the package tab unless it is already current, and only when that tab is
        // found after position 0.
        var index: Int
        val tab = tabs.getOrNull(vpGiftCategory.currentItem)
        if (tab == null || tab.type != -1) {
            index = tabs.indexOfFirst { it.type == -1 }
            if (index > 0 && index < tabs.size) {
                vpGiftCategory.currentItem = index
            }
        }
    }

    /**
     * Reads the dot state from the last tab, and only when that tab carries the -1 tag set by
     * setupTabs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(g: PackageReadUpdater?) {
        val tabAt = tabLayout.getTabAt(tabs.size - 1)
        if (tabAt != null && tabAt.tag == -1) {
            val customView = tabAt.customView
            if (customView != null) {
                if (SharedPrefsHelper.getInstance().getBoolean("REFRESH_ONGIFPACKAGREADCHANGEDEVENT")) {
                    customView.findViewById<View?>(R.id.vBagUpdateTips).setVisibility(VISIBLE)
                } else {
                    // 根据 REFRESH_ONGIFPACKAGREADCHANGEDEVENT 决定显示或隐藏
                    customView.findViewById<View?>(R.id.vBagUpdateTips).setVisibility(INVISIBLE)
                }
            }
        }
    }

    /**
     * 接收pk结束消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(c: PkEndEvent?) {
        // Re-reads the stored level info, because a null argument makes setLevelProgress fall back
        // to preferences.
        setLevelProgress(null)
    }

    /**
     * type is the server goodsSendTypeId, or -1 for the package tab. gifts is changed in place by
     * refreshPackageTab, and pages copy it into chunks only when they are built.
     */
    private class GiftTab(val title: String, val type: Int) {
        val gifts = mutableListOf<GiftPanelPreBean>()
    }

    /**
     * A plain class, so equality is by reference. order is the seat badge number and is shown only
     * when above zero.
     */
    class ReceiverItem (
        val order: Int,
        val user: UserInfo
    )

    /**
     * Receives sends that accept has already validated: sendGift gets the count, the notice
     * checkbox state, deduplicated users and whether all were selected; sendLuckBox gets the box
     * level, the count and deduplicated uids.
     */
    interface OnGiftSendListener {
        fun sendGift(
            gift: GiftPanelPreBean,
            count: Int,
            checked: Boolean,
            receivers: List<UserInfo>,
            allSelected: Boolean
        )

        fun sendLuckBox(
            gift: GiftPanelPreBean,
            level: Int,
            count: Int,
            receivers: List<Int>
        )
    }

    /**
     * ViewPager适配器
     */
    internal inner class TabPagerAdapter(
        internal val onGiftSelected: (index: Int, gift: GiftPanelPreBean) -> Unit
    ) : PagerAdapter() {

        /**
         * The panel that owns this adapter; GiftSelectHandler reads its surprise boxes.
         */
        internal val layout: GiftPanelLayout
            get() = this@GiftPanelLayout

        /**
         * Sized from tabs when the adapter is created. setupTabs installs a new adapter whenever
         * the tab list changes size, and refreshPage still checks the bounds before indexing.
         */
        private val pageViews = arrayOfNulls<View>(tabs.size)

        /**
         * 创建Page
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            println("instantiateItem position $position")
            val rootView = LayoutInflater.from(context).inflate(R.layout.layout_tab_panel, container, false)
            // Each category page gets its own inner pager whose selection handler knows this tab's
            // index, so picks land under the right key in selectedGiftByPage.
            val pagerAdapter = GiftPagerAdapter(tabs[position].gifts, GiftSelectHandler(this@GiftPanelLayout, this, position))
            val pageIndicator = PageIndicator(
                rootView.context,
                rootView.findViewById<LinearLayout>(R.id.llIndicator),
                pagerAdapter.count,
                DisplayUtils.dpToPx(6.0f),
                DisplayUtils.dpToPx(4.0f),
                R.drawable.cpi_banner_indicator1,
                R.drawable.cpi_banner_indicator3
            )
            rootView.findViewById<ViewPager>(R.id.vpTabPanel).addOnPageChangeListener(pageIndicator)
            rootView.findViewById<ViewPager>(R.id.vpTabPanel).adapter = pagerAdapter
            // An empty tab shows the empty text instead of the grid pager.
            if (tabs[position].gifts.isEmpty()) {
                rootView.findViewById<TextView>(R.id.tvEmpty).visibility = VISIBLE
                rootView.findViewById<ViewPager>(R.id.vpTabPanel).visibility = GONE
            } else {
                rootView.findViewById<TextView>(R.id.tvEmpty).visibility = GONE
                rootView.findViewById<ViewPager>(R.id.vpTabPanel).visibility = VISIBLE
            }

            container.addView(rootView)
            pageViews[position] = rootView
            return rootView
        }

        /**
         * 刷新某个Page
         */
        fun refreshPage(position: Int) {
            // Rebuilds the inner pager and indicator of an already instantiated page from the
            // tab's current gift list. Positions out of range or never instantiated are ignored.
            if (position in pageViews.indices) {
                val view = pageViews[position]
                if (view != null) {
                    val pagerAdapter = GiftPagerAdapter(tabs[position].gifts, GiftSelectHandler(this@GiftPanelLayout, this, position))

                    view.findViewById<LinearLayout>(R.id.llIndicator).removeAllViews()
                    val pageIndicator = PageIndicator(
                        view.context,
                        view.findViewById<LinearLayout>(R.id.llIndicator),
                        pagerAdapter.count,
                        DisplayUtils.dpToPx(6.0f),
                        DisplayUtils.dpToPx(4.0f),
                        R.drawable.cpi_banner_indicator1,
                        R.drawable.cpi_banner_indicator3
                    )

                    // Old listeners are cleared so the previous indicator stops receiving page
                    // changes before the new one is attached.
                    view.findViewById<ViewPager>(R.id.vpTabPanel).clearOnPageChangeListeners()
                    view.findViewById<ViewPager>(R.id.vpTabPanel).addOnPageChangeListener(pageIndicator)
                    view.findViewById<ViewPager>(R.id.vpTabPanel).adapter = pagerAdapter
                    if (tabs[position].gifts.isEmpty()) {
                        view.findViewById<TextView>(R.id.tvEmpty).visibility = VISIBLE
                        view.findViewById<ViewPager>(R.id.vpTabPanel).visibility = GONE
                    } else {
                        view.findViewById<TextView>(R.id.tvEmpty).visibility = GONE
                        view.findViewById<ViewPager>(R.id.vpTabPanel).visibility = VISIBLE
                    }
                }
            }
        }

        /**
         * The view is removed, but its pageViews entry stays, so refreshPage may still update it.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun getCount() = tabs.size

        override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

        override fun getPageTitle(position: Int): CharSequence = tabs[position].title
    }

    /**
     * 礼物分页适配器，每页 8 个礼物
     */
    private inner class GiftPagerAdapter(
        gifts: List<GiftPanelPreBean>,
        private val onGiftSelected: (GiftPanelPreBean) -> Unit
    ) : PagerAdapter() {

        /**
         * Gifts are split into pages of eight, which the four-column grid shows as two rows.
         * Example: 19 gifts give pages of 8, 8 and 3.
         */
        private val pages: List<List<GiftPanelPreBean>> = gifts.chunked(8)

        /**
         * Grid adapters are cached per page so that a selection change can reach every page built
         * so far, and revisiting a page reuses its adapter and its highlight.
         */
        private val pageAdapters = arrayOfNulls<GiftGridAdapter>(pages.size)

        private val itemDecoration = object : RecyclerView.ItemDecoration() {}

        /**
         * Selection is tracked per category pager, so each tab keeps its own highlighted gift.
         */
        private var selectedGoodsId: Int? = null

        /**
         * Pushes the new goodsId to every cached grid and sends the GIFT_SELECTED_CHANGE payload,
         * so only the highlight changes and images are not reloaded.
         */
        private fun updateSelectedGoods(bean: GiftPanelPreBean?) {
            selectedGoodsId = bean?.goodsId
            // 刷新所有页面，更新选中状态
            pageAdapters.forEach { adapter ->
                adapter?.apply {
                    setSelectedGoodsId(selectedGoodsId)
                    notifyItemRangeChanged(0, itemCount, "GIFT_SELECTED_CHANGE")
                }
            }
        }

        /**
         * The grid callback reports the pick to the owning tab first and then updates the
         * highlight on all pages.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val adapter = pageAdapters[position] ?: GiftGridAdapter(pages[position]) { gift ->
                 onGiftSelected(gift)
                 updateSelectedGoods(gift)
            }.also {
                it.setHasStableIds(true)
                pageAdapters[position] = it
            }
            val recyclerView = RecyclerView(context).apply {
                layoutManager = GridLayoutManager(context, 4)
                this.adapter = adapter
                hasFixedSize()
                addItemDecoration(itemDecoration)
            }

            container.addView(recyclerView)
            return recyclerView
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun getCount() = pages.size

        override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj
    }

    /**
     * 礼物网格适配器
     */
    private inner class GiftGridAdapter : RecyclerView.Adapter<GiftViewHolder> {

        /**
         * Fixed slice of one page, at most eight gifts.
         */
        private var gifts: List<GiftPanelPreBean>

        private var onGiftSelected: (GiftPanelPreBean) -> Unit

        private var selectedGoodsId: Int? = null

        /**
         * 构造方法
         */
        constructor(
            gifts: List<GiftPanelPreBean>,
            clickListener: (bean: GiftPanelPreBean) -> Unit,
        ) {
            this.gifts = gifts
            onGiftSelected = clickListener
        }

        override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
            holder.bindGift(gifts[position], selectedGoodsId, onGiftSelected)
        }

        /**
         * 局部刷新
         */
        override fun onBindViewHolder(
            holder: GiftViewHolder,
            position: Int,
            payloads: MutableList<Any>
        ) {
            // Known payloads are handled separately and combined when both are present; any other
            // payload falls back to a full bind.
            var isPartialUpdate = false

            // 选中状态变更
            if (payloads.contains("GIFT_SELECTED_CHANGE")) {
                holder.updateSelection(gifts[position], selectedGoodsId)
                isPartialUpdate = true
            }

            // 用户信息变更
            if (payloads.contains("GIFT_RIGHT_CHANGE")) {
                holder.refreshUserInfo(gifts[position])
                isPartialUpdate = true
            }
        if (!isPartialUpdate) {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

        /**
         * 创建ViewHolder
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftViewHolder {
            return GiftViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_gift, parent, false))
        }

        /**
         * 设置选中的礼物ID
         */
        fun setSelectedGoodsId(id: Int?) {
            selectedGoodsId = id
        }

        override fun getItemCount() = gifts.size

        /**
         * Stable ids come from goodsId, which is also the key used to match the highlighted gift.
         */
        override fun getItemId(position: Int) = gifts[position].goodsId.toLong()
    }

    /**
     * 礼物ViewHolder
     */
    private inner class GiftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Captured when the holder is created and used both for the lock display and for the click
         * checks; refreshUserInfo reloads them from LoginManager.
         */
        private var userLevel = LoginManager.getInstance().user?.userLevel ?: 0
        private var nobleLevel = LoginManager.getInstance().nobleInfo?.nobleType ?: 0

        /**
         * 刷新用户信息
         */
        fun refreshUserInfo(gift: GiftPanelPreBean) {
            userLevel = LoginManager.getInstance().user?.userLevel ?: 0
            nobleLevel = LoginManager.getInstance().nobleInfo?.nobleType ?: 0
        }

        /**
         * 绑定礼物数据
         */
        fun bindGift(gift: GiftPanelPreBean, selectedId: Int?, onGiftSelected: (GiftPanelPreBean) -> Unit) {
            // 计数背景重置
            itemView.findViewById<TextView>(R.id.tvGiftCount).setBackgroundResource(com.jalvetor.mutter.R.drawable.cpi_bg_bluepurple_5)
            itemView.findViewById<TextView>(R.id.tvGiftCount).setTextColor(AppUtils.getColor(com.jalvetor.mutter.R.color.color_123c_ffffff))
            itemView.findViewById<TextView>(R.id.tvGiftTime).visibility = View.GONE
            // luckType 2 and 3 cells show a count with fixed art and name and hide price, subtitle
            // and corner tag. Other cells show the icon, blurred when the user's level does not
            // reach the gift's, plus name, price, corner tag, the package count and any free-gift
            // state.
            when (gift.luckType) {
                2 -> {
                    itemView.findViewById<TextView>(R.id.tvSecondName).visibility = View.INVISIBLE
                    itemView.findViewById<TextView>(R.id.tvGiftPrice).visibility = View.INVISIBLE
                    itemView.findViewById<ImageView>(R.id.ivGiftPrice).visibility = View.INVISIBLE
                    itemView.findViewById<TextView>(R.id.tvGiftTips).visibility = View.INVISIBLE

                    itemView.findViewById<TextView>(R.id.tvGiftCount).visibility = VISIBLE
                    itemView.findViewById<TextView>(R.id.tvGiftCount).text = gift.num.toString()

                    itemView.findViewById<ImageView>(R.id.ivGiftImg).setImageResource(com.jalvetor.mutter.R.drawable.cpi_gift_diamond)
                    itemView.findViewById<TextView>(R.id.tvGiftName).setText(com.jalvetor.mutter.R.string.cpi_text_diamond)
                }
                3 -> {
                    itemView.findViewById<TextView>(R.id.tvSecondName).visibility = View.INVISIBLE
                    itemView.findViewById<TextView>(R.id.tvGiftPrice).visibility = View.INVISIBLE
                    itemView.findViewById<ImageView>(R.id.ivGiftPrice).visibility = View.INVISIBLE
                    itemView.findViewById<TextView>(R.id.tvGiftTips).visibility = View.INVISIBLE
                    // 数量
                    itemView.findViewById<TextView>(R.id.tvGiftCount).visibility = VISIBLE
                    itemView.findViewById<TextView>(R.id.tvGiftCount).text = gift.num.toString()
                    itemView.findViewById<TextView>(R.id.tvGiftName).setText(com.jalvetor.mutter.R.string.cpi_text_box)
                    itemView.findViewById<ImageView>(R.id.ivGiftImg)
                        .setImageResource(com.jalvetor.mutter.R.drawable.cpi_gift_box)
                }
                else -> {

                    // 副标题
                    if (!gift.goodsSecondName.isNullOrEmpty()&&gift.goodsSecondNameState == 1) {
                        itemView.findViewById<TextView>(R.id.tvSecondName).visibility = VISIBLE
                        itemView.findViewById<TextView>(R.id.tvSecondName).text = gift.goodsSecondName
                    } else {
                        itemView.findViewById<TextView>(R.id.tvSecondName).visibility = INVISIBLE
                    }

                    //是否贵族礼物
                    val flag = if (gift.goodsNoble == 1) {
                        nobleLevel >= gift.goodsNobleLevel
                    } else {
                        userLevel >= gift.goodsLevel
                    }
                    //等级限制
                    if (flag) {

                        ImageLoader.loadImage(itemView.context, itemView.findViewById<ImageView>(R.id.ivGiftImg), UrlResolver.toImageUrl(gift.icon))
                    }else{
                        // 设置置灰
                        Glide.with(itemView.context)
                            .load(UrlResolver.toImageUrl(gift.icon))
                            .apply(RequestOptions.bitmapTransform(jp.wasabeef.glide.transformations.BlurTransformation()))
                            .into(itemView.findViewById<ImageView>(R.id.ivGiftImg))
                    }
                    itemView.findViewById<TextView>(R.id.tvGiftName).text = gift.name
                    itemView.findViewById<ImageView>(R.id.ivGiftPrice).visibility = VISIBLE
                    itemView.findViewById<TextView>(R.id.tvGiftPrice).visibility = VISIBLE
                    // Gifts with a luckGoodsLevel show luckGoodsLevelConsume as the price instead
                    // of price.
                    if (gift.luckGoodsLevel != 0) {
                        itemView.findViewById<TextView>(R.id.tvGiftPrice).text = gift.luckGoodsLevelConsume.toString()
                    } else {
                        itemView.findViewById<TextView>(R.id.tvGiftPrice).text = gift.price.toString()
                    }
                    // 角标
                    if (gift.goodsCornerText.isNullOrEmpty()) {
                        itemView.findViewById<TextView>(R.id.tvGiftTips).visibility = View.INVISIBLE
                    } else {
                        itemView.findViewById<TextView>(R.id.tvGiftTips).text = gift.goodsCornerText
                        if (TextUtils.isEmpty(gift.goodsCornerRgb)) {
                            itemView.findViewById<TextView>(R.id.tvGiftTips).setBackgroundResource(com.jalvetor.mutter.R.drawable.cpi_rank_rank_item_background)
                        } else {
                            // Color.parseColor throws IllegalArgumentException for an unparsable
                            // value, in which case the default tag background is used.
                            try {
                                val color = Color.parseColor(gift.goodsCornerRgb)
                                val corner = gift.goodsCorner
                                val gradientDrawable = GradientDrawable()
                                gradientDrawable.setColor(color)
                                gradientDrawable.cornerRadii = floatArrayOf(
                                    corner.toFloat(), corner.toFloat(), corner.toFloat(), corner.toFloat(),
                                    corner.toFloat(), corner.toFloat(), corner.toFloat(), corner.toFloat()
                                )
                                itemView.findViewById<TextView>(R.id.tvGiftTips).background = gradientDrawable
                            } catch (e: IllegalArgumentException) {
                                itemView.findViewById<TextView>(R.id.tvGiftTips).setBackgroundResource(com.jalvetor.mutter.R.drawable.cpi_rank_rank_item_background)
                            }
                        }
                        itemView.findViewById<TextView>(R.id.tvGiftTips).visibility = VISIBLE
                    }
                    // 背包礼物显示数量
                    itemView.findViewById<TextView>(R.id.tvGiftCount).text = gift.num.toString()
                    // The count badge is visible only for package gifts, type -1; the free-gift
                    // branch below may show it again.
                    itemView.findViewById<TextView>(R.id.tvGiftCount).visibility = if (gift.goodsSendTypeId == -1) VISIBLE else GONE
                    // 是否是免费礼物
                    if (gift.isFreeGift) {
                        // Remembers this cell so loadFreeGift and the countdown can repaint it
                        // without rebinding.
                        freeGiftView = itemView
                        itemView.findViewById<TextView>(R.id.tvGiftCount).setBackgroundResource(com.jalvetor.mutter.R.drawable.cpi_bg_orange_5)
                        itemView.findViewById<TextView>(R.id.tvGiftCount).setTextColor(AppUtils.getColor(com.jalvetor.mutter.R.color.color_FFB44F))
                        itemView.findViewById<TextView>(R.id.tvGiftTime).visibility = VISIBLE
                        itemView.findViewById<ImageView>(R.id.ivGiftPrice).visibility = INVISIBLE
                        itemView.findViewById<TextView>(R.id.tvGiftPrice).visibility = INVISIBLE

                        if (gift.isFreeGiftNum > 0) {
                            itemView.findViewById<TextView>(R.id.tvGiftCount).text = gift.isFreeGiftNum.toString()
                            itemView.findViewById<TextView>(R.id.tvGiftCount).visibility = VISIBLE
                            ImageLoader.loadImage(
                                itemView.context,
                                itemView.findViewById<ImageView>(R.id.ivGiftImg),
                                UrlResolver.toImageUrl(gift.icon)
                            )
                        } else {
                            itemView.findViewById<TextView>(R.id.tvGiftCount).visibility = View.GONE
                            if (gift.isFreeGiftState == 2) {
                                // 今天已领完，置灰
                                Glide.with(itemView.context)
                                    .load(UrlResolver.toImageUrl(gift.icon))
                                    .apply(RequestOptions.bitmapTransform(jp.wasabeef.glide.transformations.BlurTransformation()))
                                    .into(itemView.findViewById<ImageView>(R.id.ivGiftImg))
                            } else {
                                ImageLoader.loadImage(
                                    itemView.context,
                                    itemView.findViewById<ImageView>(R.id.ivGiftImg),
                                    UrlResolver.toImageUrl(gift.icon)
                                )
                            }
                        }
                        when (gift.isFreeGiftState) {
                            1 -> {
                                itemView.findViewById<TextView>(R.id.tvGiftTime).text = "送出继续领"
                            }
                            2 -> {
                                itemView.findViewById<TextView>(R.id.tvGiftTime).text = "今天领完"
                            }
                            else -> {
                                itemView.findViewById<TextView>(R.id.tvGiftTime).text = ""
                            }
                        }
                    }
                }
            }

            // Every bind sets the highlight from the id passed in, so a recycled cell never keeps
            // another gift's highlight.
            itemView.isSelected = selectedId != null && gift.goodsId == selectedId

            // The checks run on each tap: a noble gift needs the noble level, then every gift
            // needs goodsLevel. The selection callback fires only when the cell is not already
            // highlighted, and taps are throttled to 50 ms.
            ViewClickUtils.setThrottledClickWithInterval(itemView, Consumer<View> {
                if (gift.goodsNoble == 1 && nobleLevel < gift.goodsNobleLevel) {
                    CustomToast.showMessage("您需要开通${gift.goodsNobleName}才能赠送此礼物哦")
                } else if (userLevel < gift.goodsLevel) {
                    ToastHelper.showFormat("该礼物${gift.goodsLevel}级解锁")
                } else {
                    if (!itemView.isSelected) {
                        onGiftSelected(gift)
                    }
                }
            }, 50)
        }

        /**
         * 更新选中状态（局部刷新）
         */
        fun updateSelection(gift: GiftPanelPreBean, selectedId: Int?) {
            itemView.isSelected = selectedId != null && gift.goodsId == selectedId
        }
    }

    /**
     * Runs after the field initializers above, so every collection and the sentinel exist before
     * initView reads them.
     */
    init {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        // 读取自定义属性
        if (attrs != null) {
            // Attributes are read by index: 0 is showReceivers and 1 is showAllPackages, both
            // defaulting to false.
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.GiftPanelLayout)
            showReceivers = typedArray.getBoolean(0, false)
            showAllPackages = typedArray.getBoolean(1, false)
            typedArray.recycle()
        }
        // The layout must be inflated before any synthetic view such as rvReceiverSelection is
        // accessed below.
        LayoutInflater.from(context).inflate(R.layout.layout_gift_panel_v2, this, true)
        // 初始化接收人列表
        if (showReceivers) {
            rvReceiverSelection.visibility = VISIBLE
            rvReceiverSelection.adapter = ReceiverAdapter { onReceiverClick(it) }
                .apply { setHasStableIds(true) }
            rvReceiverSelection.addItemDecoration(object : RecyclerView.ItemDecoration() {
                private val offset = DisplayUtils.dpToPx(8f)
                private val outOffset = offset * 2
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val position = parent.getChildLayoutPosition(view)
                    // The first item gets a double left gap, the last a normal left gap and a
                    // double right gap, and the others a normal left gap. Example: with 8 dp, the
                    // first is 16 dp left, the last 8 dp left and 16 dp right, and a single item
                    // takes only the first rule.
                    when (position) {
                        0 -> {
                            outRect.left = outOffset
                            outRect.right = 0
                        }
                        receivers.size - 1 -> {
                            outRect.left = offset
                            outRect.right = outOffset
                        }
                        else -> {
                            outRect.left = offset
                            outRect.right = 0
                        }
                    }
                }
            })
        } else {
            rvReceiverSelection.visibility = GONE
        }
        // 绑定点击事件
        ViewClickUtils.setThrottledClick(ivFirstRecharge, this)

        // 初始化等级配置
        val configs = SharedPrefsHelper.getInstance().getList("LEVEL_BADGE_CONFIG", LevelConfigBean::class.java)
        if (configs != null) {
            levelConfigs.addAll(configs)
        }

        setLevelProgress(null)
        updateBalance(null)

        // 保存升级配置到内存
        upgradeConfig = SharedPrefsHelper.getInstance().getObject("LEVEL_UPGRADE_CONFIG", UpgradeConfig::class.java)
        // The notice checkbox is restored per uid and defaults to checked when nothing is stored.
        cbNotice.isChecked = SharedPrefsHelper.getInstance().getBooleanOrDefault("gift_notice_checked_" + LoginManager.getInstance().uid, true)

        // Without the receiver strip, gifts load at once for room 0 and a tap on the panel hides
        // it. With the strip, loading goes through loadFreeGift and a background tap is swallowed.
        if (!showReceivers) {
            loadGifts(0)
            ViewClickUtils.setThrottledClick(this, Consumer<View> { animateHide() })
        } else {
            loadFreeGift(true) 
            ViewClickUtils.setThrottledClick(this, Consumer<View> { })
        }

        onPanelRefresh()

        // 绑定点击事件
        ViewClickUtils.setThrottledClickWithInterval(tvSend, this, 500)
        ViewClickUtils.setThrottledClick(llCountInput, this)
        ViewClickUtils.setThrottledClick(llMyBalance, this)
        ViewClickUtils.setThrottledClick(ivNotice, this)
        ViewClickUtils.setThrottledClick(tvLevelDesc, this)
    }

    /**
     * 面板刷新回调
     */
    @SuppressLint("SetTextI18n")
    private fun onPanelRefresh() {
    }

    /**
     * 计算等级
     */
    private fun calculateLevel(level: Int, newExp: Int): Int {
        // Starting from the given level, the loop steps up while newExp reaches the threshold for
        // the next level. A missing threshold ends the loop, because it is compared as
        // Int.MAX_VALUE, and a missing table returns the level unchanged.
        var radix = level
        val upgradeConfig = upgradeConfig
        if (upgradeConfig == null || upgradeConfig.normalLevelExp == null) {
        } else {
            // 查询到等级最大经验
            while (newExp >= (upgradeConfig.normalLevelExp?.get(radix + 1) ?: Int.MAX_VALUE)) {
                radix += 1
            }
        }
        return radix
    }
}
