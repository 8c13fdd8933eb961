/*
 * Shows a bottom sheet for an audio room with four tabs: a charm ranking, a contribution ranking,
 * a host's guard list and, for the room owner only, a gift record stream. Data comes from a
 * RoomRankingViewModel scoped to the hosting activity. requestRanking sends the first request for
 * the visible list, the observers registered in init merge each response into the dialog's own
 * lists, and showTab redraws the widgets from those lists. Per-list page counters on the view
 * model (-1 not yet requested, 0 first page, higher after load-more) decide whether a request is
 * sent, whether a response replaces or appends, and whether an old replayed value is ignored.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.analytics.EventParams
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.event.CloseEvent
import com.jalvetor.mutter.event.UserInfoPosition
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.common.dialog.BaseDialog
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.manage.bean.LevelConfigBean
import com.jalvetor.mutter.room.AudioRoomManager
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.bean.RadioGuardRankInfo
import com.jalvetor.mutter.ui.room.bean.RoomRankingInfo
import com.jalvetor.mutter.ui.room.bean.RoomStreamInfo
import com.jalvetor.mutter.ui.room.bean.resp.RankingListSfBean
import com.jalvetor.mutter.ui.room.viewmodel.RoomRankingViewModel
import com.jalvetor.mutter.utils.BadgeHelper
import com.jalvetor.mutter.utils.CommonUtils
import com.jalvetor.mutter.utils.DateUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.NumberUtils
import com.jalvetor.mutter.utils.SharedPrefsHelper
import com.jalvetor.mutter.utils.StringUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

/**
 * The activity is kept for three jobs: it scopes the view model, it is the lifecycle owner of
 * every observer, and it launches profile pages and analytics events.
 */
class RoomRankingDialog(private val activity: BaseActivity) : BaseDialog(activity, R.style.fullScreenDialog) {


    /**
     * Tab number read by showTab, the observers and the holders: 1 charm, 2 contribution, 3 guard,
     * 4 gift records. showTab writes it on every call, and each observer redraws only when this
     * value matches its own tab.
     */
    var currentTab = 2
    /**
     * Created in setupViews; before that, the ?. calls in showTab skip the refresh.
     */
    private var rankingAdapter: RankingAdapter?=null

    /**
    榜单数据
     */
    var currentRankList: ArrayList<RankingListSfBean>? = null
    /**
     * Holds the last non-null list delivered by the guard observer. GuardAdapter reads this field
     * directly, so the observer replaces it before calling notifyDataSetChanged.
     */
    var guardList: List<RadioGuardRankInfo>? = null
    var guardAdapter: GuardAdapter? = null
    /**
     * Holds the logged-in user's own entry in guardList, or null when they are not a guard. Its
     * first type is the guard type posted when tvPayGuard is tapped.
     */
    var selectedGuard: RadioGuardRankInfo? = null
    /**
     * Host whose guards are shown. Only showGuardRanking sets it. It feeds the guard header, the
     * uid in the guard request and the pay-guard event.
     */
    var userInfo: UserInfo? = null

    /**
     * 是否从守护入口进入
     */
    private var fromGuardEntry = false

    /**
     * 是否开启打赏流水（仅房主身份）
     */
    private var giftEnabled = false

    private var giftRecordAdapter: GiftRecordAdapter? = null

    /**
     * Holds one closure per observer registered through observeUntilDismiss. The dismiss listener
     * runs them all and then clears the list.
     */
    private val observerRemovers = mutableListOf<() -> Unit>()

    /**
     * The observers use the activity's lifecycle, not the dialog's, so LiveData would keep them,
     * and this dialog through them, after dismissal. Recording the matching removeObserver call
     * lets the dismiss listener detach each one.
     */
    private fun <T> observeUntilDismiss(data: LiveData<T>, observer: Observer<in T>) {
        data.observe(activity, observer)
        observerRemovers.add { data.removeObserver(observer) }
    }

    /**
     * The view model is scoped to the activity, so every RoomRankingDialog opened from that
     * activity shares one instance with its cached LiveData values and counters. This sharing is
     * why init resets the counters.
     */
    private val viewModel: RoomRankingViewModel by lazy {
        ViewModelProvider(activity).get(RoomRankingViewModel::class.java)
    }

    /**
     * 数据
     */
    var giftRecordList = mutableListOf<RoomStreamInfo>()
    /**
     * Period of tab 2. It also decides which counter the load-more listener advances and which
     * cached list showTab binds.
     */
    var rankPeriod = 2 // 1=日榜, 2=周榜 (默认周榜)
    /**
     * Period of tab 1, used the same way as rankPeriod for the charm lists.
     */
    var charmPeriod = 2 // 1=日榜, 2=周榜

    // 添加等级配置缓存
    private val levelConfigs = mutableListOf<LevelConfigBean>()
    /**
     * The dismiss listener sets this to false; each observer checks it first and does nothing once
     * it is false.
     */
    var isActive = true
    /**
     * Per-list caches that live as long as the dialog, so switching period or tab back redraws
     * from memory. showTab casts the selected one to ArrayList and stores it in currentRankList,
     * which RankingAdapter reads.
     */
    var dayRankList = mutableListOf<RankingListSfBean>()
    var weekRankList = mutableListOf<RankingListSfBean>()
    var dayCharmRankList = mutableListOf<RankingListSfBean>()
    var weekCharmRankList = mutableListOf<RankingListSfBean>()




    /**
     * Runs at construction, so all observers are registered before requestRanking sends any
     * request.
     */
    init {
        //获取等级配置
        val config = SharedPrefsHelper.getInstance()
            .getList<LevelConfigBean>("LEVEL_BADGE_CONFIG", LevelConfigBean::class.java)
        // Level configs are read once from shared preferences. If none are stored, the list stays
        // empty and no ranking row gets a level badge image.
        config?.let {
            levelConfigs.addAll(it)
        }

        // The shared view model outlives earlier dialogs, so every counter goes back to -1 here.
        // LiveData replays its last value to a new observer, and the -1 checks below make each
        // observer ignore that replay until this dialog requests the list.
        viewModel.dayContributionPage = -1
        viewModel.weekContributionPage = -1
        viewModel.dayCharmPage = -1
        viewModel.weekCharmPage = -1
        viewModel.streamListType = -1
        // Cleared so that a flag left set by an earlier dialog does not block this dialog's first
        // guard request.
        viewModel.isRefreshing = false
        // Observer for the daily charm ranking. Page 0 replaces the list and later pages append.
        // Rank 1 is moved to index 1, the centre podium cell: a first page [A, B, C, D] becomes
        // [B, A, C, D], and a single entry [A] becomes [blank, A].
        observeUntilDismiss(viewModel.dayCharmRank, object : Observer<RoomRankingInfo?>{
            override fun onChanged(roomRankingInfo: RoomRankingInfo?) {
                // A counter of -1 means this dialog never asked for the daily charm list, so
                // replays and late responses are dropped.
                if (!isActive || viewModel.dayCharmPage == -1){
                    return
                }
                // Stops the load-more spinner of the ranking refresh layout, whether or not data
                // came back.
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
                if (roomRankingInfo != null) {
                    // A my-rank of 0 later makes showTab show the not-on-list text.
                    viewModel.dayCharmMyRank = roomRankingInfo.myRank
                    roomRankingInfo.userRankInfoBeanList?.let {
                        if (viewModel.dayCharmPage == 0) {
                            dayCharmRankList.clear()
                        }
                        dayCharmRankList.addAll(it)
                        when {
                            // A single entry gets a blank bean in front so it sits at position 1,
                            // the centre view type. The head holders hide any entry whose user is
                            // null.
                            viewModel.dayCharmPage == 0 && dayCharmRankList.size == 1 -> {
                                dayCharmRankList.add(0, RankingListSfBean())
                            }

                            // The swap runs only on page 0; later pages are appended after the
                            // podium unchanged.
                            viewModel.dayCharmPage == 0 && dayCharmRankList.size > 1 -> {
                                dayCharmRankList[1].let { lastItem ->
                                    dayCharmRankList[1] = dayCharmRankList[0]
                                    dayCharmRankList[0] = lastItem
                                }
                            }
                        }
                    }
                }
                // Redraws only when tab 1 is visible; otherwise the list waits in its cache until
                // the next showTab.
                if (currentTab == 1){
                    showTab(1)
                }

            }

        })
        // Same handling as the daily charm ranking, for the weekly charm ranking with counter
        // weekCharmPage and my-rank weekCharmMyRank.
        observeUntilDismiss(viewModel.weekCharmRank, object : Observer<RoomRankingInfo?>{
            override fun onChanged(roomRankingInfo: RoomRankingInfo?) {
                if (!isActive || viewModel.weekCharmPage == -1){
                    return
                }
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
                if (roomRankingInfo != null) {
                    viewModel.weekCharmMyRank = roomRankingInfo.myRank
                    roomRankingInfo.userRankInfoBeanList?.let {
                        if (viewModel.weekCharmPage == 0) {
                            weekCharmRankList.clear()
                        }
                        weekCharmRankList.addAll(it)
                        when {
                            viewModel.weekCharmPage == 0 && weekCharmRankList.size == 1 -> {
                                weekCharmRankList.add(0, RankingListSfBean())
                            }

                            viewModel.weekCharmPage == 0 && weekCharmRankList.size > 1 -> {
                                weekCharmRankList[1].let { lastItem ->
                                    weekCharmRankList[1] = weekCharmRankList[0]
                                    weekCharmRankList[0] = lastItem
                                }
                            }
                        }
                    }
                }
                if (currentTab == 1){
                    showTab(1)
                }
            }

        })
        // Same handling for the daily contribution ranking: counter dayContributionPage, my-rank
        // dayContributionMyRank, shown on tab 2.
        observeUntilDismiss(viewModel.dayContributionRank, object : Observer<RoomRankingInfo?>{
            override fun onChanged(roomRankingInfo: RoomRankingInfo?) {
                if (!isActive || viewModel.dayContributionPage == -1){
                    return
                }
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
                if (roomRankingInfo != null) {
                    viewModel.dayContributionMyRank = roomRankingInfo.myRank
                    roomRankingInfo.userRankInfoBeanList?.let {
                        if (viewModel.dayContributionPage == 0) {
                            dayRankList.clear()
                        }
                        dayRankList.addAll(it)
                        when {
                            viewModel.dayContributionPage == 0 && dayRankList.size == 1 -> {
                                dayRankList.add(0, RankingListSfBean())
                            }

                            viewModel.dayContributionPage == 0 && dayRankList.size > 1 -> {
                                dayRankList[1].let { lastItem ->
                                    dayRankList[1] = dayRankList[0]
                                    dayRankList[0] = lastItem
                                }
                            }
                        }
                    }
                }
                // Contribution lists of both periods redraw through tab 2, and showTab picks the
                // list by rankPeriod.
                if (currentTab == 2){
                    showTab(2)
                }
            }

        })
        // Same handling for the weekly contribution ranking: counter weekContributionPage, my-rank
        // weekContributionMyRank, shown on tab 2.
        observeUntilDismiss(viewModel.weekContributionRank, object : Observer<RoomRankingInfo?>{
            override fun onChanged(roomRankingInfo: RoomRankingInfo?) {
                if (!isActive || viewModel.weekContributionPage == -1){
                    return
                }
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
                if (roomRankingInfo != null) {
                    viewModel.weekContributionMyRank = roomRankingInfo.myRank
                    roomRankingInfo.userRankInfoBeanList?.let {
                        if (viewModel.weekContributionPage == 0) {
                            weekRankList.clear()
                        }
                        weekRankList.addAll(it)
                        when {
                            viewModel.weekContributionPage == 0 && weekRankList.size == 1 -> {
                                weekRankList.add(0, RankingListSfBean())
                            }

                            viewModel.weekContributionPage == 0 && weekRankList.size > 1 -> {
                                weekRankList[1].let { lastItem ->
                                    weekRankList[1] = weekRankList[0]
                                    weekRankList[0] = lastItem
                                }
                            }
                        }
                    }
                }
                if (currentTab == 2){
                    showTab(2)
                }
            }

        })
        // The guard list has no paging counter. Each non-null list replaces guardList as a whole,
        // and only isActive filters emissions.
        observeUntilDismiss(viewModel.guardRankList, object : Observer<List<RadioGuardRankInfo>?>{
            override fun onChanged(list: List<RadioGuardRankInfo>?) {
                if (!isActive){
                    return
                }
                if (list != null) {
                    guardList = list
                    // Refreshes the guard RecyclerView right after guardList is replaced, because
                    // the adapter reads that field.
                    guardAdapter?.notifyDataSetChanged()
                    // The guard count header is written only for a non-empty list.
                    if (list.isNotEmpty()) {
                        findViewById<TextView>(R.id.tvGuardTopRanking).text =
                            String.format(context.getString(R.string.guard_num), list.size.toString())
                    }
                    //是否为该主播的守护
                    val myUid = LoginManager.getInstance().uid
                    // Finds the logged-in user's position; the shown rank is index + 1, so index 4
                    // shows rank 5. A result of -1 gives the not-a-guard text and the open-guard
                    // label; any other result gives the renew label.
                    val foundIndex = list.indexOfFirst { it.userId == myUid }
                    if (foundIndex == -1) {
                        findViewById<TextView>(R.id.tvLeftGuardRanking).text = "我还不是主播的守护"
                        findViewById<TextView>(R.id.tvPayGuard).text = "开通守护"
                    } else {
                        findViewById<TextView>(R.id.tvLeftGuardRanking).text =
                            String.format(context.getString(R.string.me_guard_ranking), (foundIndex + 1).toString())
                        findViewById<TextView>(R.id.tvPayGuard).text = "续费守护"
                    }
                    // Finds the same entry as foundIndex and keeps it for the pay-guard tap.
                    selectedGuard = guardList?.find {
                        it.userId == myUid
                    }
                }
                if (currentTab == 3) {
                    showTab(3)
                }
            }

        })
        // The gift record stream uses streamListType as its page counter: -1 drops the emission, 0
        // replaces giftRecordList and any higher value appends.
        observeUntilDismiss(viewModel.streamRankList, object : Observer<List<RoomStreamInfo>?>{
            override fun onChanged(list: List<RoomStreamInfo>?) {
                if (!isActive || viewModel.streamListType == -1){
                    return
                }
                // Stops the spinner of the gift list's own refresh layout, not the one used by the
                // ranking tabs.
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayoutRoom).finishLoadMore()
                if (list != null) {
                    if (viewModel.streamListType == 0){
                        giftRecordList.clear()
                    }
                    giftRecordList.addAll(list)
                }
                if (currentTab == 4) {
                    showTab(4)
                }

            }

        })
        // Draws the default tab once while the caches are empty. Every counter is -1 at this
        // point, so no empty placeholder shows yet.
        showTab(currentTab)
        // Turns off all observers once the dialog is closed: the flag stops them from reacting and
        // they are removed from the activity-scoped LiveData.
        setOnDismissListener {
            isActive = false
            observerRemovers.forEach { it() }
            observerRemovers.clear()
        }
    }

    /**
     * Redraws the whole dialog for tab n (1 daily/weekly charm ranking of the receivers, 2
     * daily/weekly contribution ranking of the givers, 3 guard list, 4 gift records) from the data
     * already cached; it never starts a request itself.
     */
    @SuppressLint("SetTextI18n")
    private fun showTab(n : Int) {
        // Stored first, so that code reading currentTab during this redraw sees the new tab, such
        // as the holders choosing their icon.
        currentTab = n
        // 更新Tab样式
        when (n) {
            // Charm tab: the ranking refresh layout and the period switch are shown, and the guard
            // widgets and gift list are hidden.
            1 -> {
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).visibility = View.VISIBLE
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayoutRoom).visibility = View.GONE
                findViewById<TextView>(R.id.tvTopDayB).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvTopWeekB).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvPayGuard).visibility = View.GONE
                findViewById<TextView>(R.id.tvLeftGuardRanking).visibility = View.GONE
                findViewById<TextView>(R.id.tvLeftRanking).visibility = View.VISIBLE
                // A value of 2 binds the weekly charm list and 1 binds the daily one. Any other
                // value leaves currentRankList as it was.
                when (charmPeriod) {
                    2 -> {
                        // The underline view and the highlight colour mark the selected period;
                        // the other period gets the grey colour.
                        currentRankList = weekCharmRankList as ArrayList<RankingListSfBean>
                        findViewById<View>(R.id.vwTpDayB).visibility = View.GONE
                        findViewById<View>(R.id.vwTopWeekB).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvTopDayB).setTextColor(
                            CommonUtils.getColor(
                                R.color.color_969696
                            )
                        )
                        findViewById<TextView>(R.id.tvTopWeekB).setTextColor(
                            CommonUtils.getColor(
                                R.color.color_FDF4FF
                            )
                        )
                        // A my-rank of 0 counts as not on the list.
                        if (viewModel.weekCharmMyRank == 0) {
                            findViewById<TextView>(R.id.tvLeftRanking).text = "我还没有上榜"
                        } else {
                            findViewById<TextView>(R.id.tvLeftRanking).text =
                                "我的排名：" + viewModel.weekCharmMyRank
                        }

                    }

                    1 -> {
                        currentRankList = dayCharmRankList as ArrayList<RankingListSfBean>
                        findViewById<View>(R.id.vwTpDayB).visibility = View.VISIBLE
                        findViewById<View>(R.id.vwTopWeekB).visibility = View.GONE
                        findViewById<TextView>(R.id.tvTopDayB).setTextColor(
                            CommonUtils.getColor(
                                R.color.color_FDF4FF
                            )
                        )
                        findViewById<TextView>(R.id.tvTopWeekB).setTextColor(
                            CommonUtils.getColor(
                                R.color.color_969696
                            )
                        )
                        if (viewModel.dayCharmMyRank == 0) {
                            findViewById<TextView>(R.id.tvLeftRanking).text = "我还没有上榜"
                        } else {
                            findViewById<TextView>(R.id.tvLeftRanking).text =
                                "我的排名：" + viewModel.dayCharmMyRank
                        }
                    }
                }

                // This refresh must come after currentRankList is assigned, because the adapter
                // reads that field for both count and items.
                rankingAdapter?.notifyDataSetChanged()

                // When opened from the guard entry, the guard header and guard list are hidden and
                // the tab buttons use another set of backgrounds. tvGift's background is set only
                // when the room owner can see it.
                if (fromGuardEntry){
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.rlTop).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.recyclerGuard).visibility = View.GONE
                    if (giftEnabled) {
                        findViewById<TextView>(R.id.tvGift).setBackgroundResource(R.drawable.common_button)
                        findViewById<TextView>(R.id.tvTopDay).setBackgroundResource(R.color.room_button2202)
                        findViewById<TextView>(R.id.tvTopWeek).setBackgroundResource(R.color.transparent)
                        findViewById<TextView>(R.id.tvGuard).setBackgroundResource(R.drawable.room_button2)
                    } else {
                        findViewById<TextView>(R.id.tvTopDay).setBackgroundResource(R.drawable.shape_geren_bun)
                        findViewById<TextView>(R.id.tvTopWeek).setBackgroundResource(R.color.transparent)
                        findViewById<TextView>(R.id.tvGuard).setBackgroundResource(R.drawable.room_button2)
                    }
                }else {
                    if (giftEnabled) {
                        findViewById<TextView>(R.id.tvGift).setBackgroundResource(R.drawable.common_button)
                        findViewById<TextView>(R.id.tvTopDay).setBackgroundResource(R.color.room_button2202)
                        findViewById<TextView>(R.id.tvTopWeek).setBackgroundResource(R.drawable.room_button2)
                    } else {
                        findViewById<TextView>(R.id.tvTopDay).setBackgroundResource(R.drawable.shape_geren_bun)
                        findViewById<TextView>(R.id.tvTopWeek).setBackgroundResource(R.drawable.room_button2)
                    }
                }
                // The full-leaderboard link is hidden on the charm tab for both periods.
                findViewById<TextView>(R.id.tvTotal).visibility = View.GONE
                // First shows the placeholder for an empty list. The check below hides it again
                // while the selected period's counter is still -1, so nothing claims an empty
                // ranking before any request was sent.
                if (currentRankList.isNullOrEmpty()) {
                    findViewById<ImageView>(R.id.ivNo).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvNo).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvNo).text = "虚位以待…."
                }else {
                    findViewById<ImageView>(R.id.ivNo).visibility = View.GONE
                    findViewById<TextView>(R.id.tvNo).visibility = View.GONE
                }
                if (charmPeriod == 2 &&  viewModel.weekCharmPage == -1){
                    findViewById<ImageView>(R.id.ivNo).visibility = View.GONE
                    findViewById<TextView>(R.id.tvNo).visibility = View.GONE
                }else if (charmPeriod == 1 &&  viewModel.dayCharmPage == -1){
                    findViewById<ImageView>(R.id.ivNo).visibility = View.GONE
                    findViewById<TextView>(R.id.tvNo).visibility = View.GONE
                }
            }

            // Contribution tab: same layout as tab 1, but bound to the contribution lists, with
            // rankPeriod selecting the period.
            2 -> {
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).visibility = View.VISIBLE
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayoutRoom).visibility = View.GONE
                findViewById<TextView>(R.id.tvTopDayB).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvTopWeekB).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvPayGuard).visibility = View.GONE
                findViewById<TextView>(R.id.tvLeftGuardRanking).visibility = View.GONE
                findViewById<TextView>(R.id.tvLeftRanking).visibility = View.VISIBLE
                // A value of 2 binds weekRankList and 1 binds dayRankList.
                when (rankPeriod) {
                    2 -> {
                        currentRankList = weekRankList as ArrayList<RankingListSfBean>
                        findViewById<View>(R.id.vwTpDayB).visibility = View.GONE
                        findViewById<View>(R.id.vwTopWeekB).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvTopDayB).setTextColor(
                            CommonUtils.getColor(
                                R.color.color_969696
                            )
                        )
                        findViewById<TextView>(R.id.tvTopWeekB).setTextColor(
                            CommonUtils.getColor(
                                R.color.color_FDF4FF
                            )
                        )
                        if (viewModel.weekContributionMyRank == 0) {
                            findViewById<TextView>(R.id.tvLeftRanking).text = "我还没有上榜"
                        } else {
                            findViewById<TextView>(R.id.tvLeftRanking).text =
                                "我的排名：" + viewModel.weekContributionMyRank
                        }
                        // Only the weekly contribution view shows the full-leaderboard link.
                        findViewById<TextView>(R.id.tvTotal).visibility = View.VISIBLE

                    }

                    1 -> {
                        currentRankList = dayRankList as ArrayList<RankingListSfBean>
                        findViewById<View>(R.id.vwTpDayB).visibility = View.VISIBLE
                        findViewById<View>(R.id.vwTopWeekB).visibility = View.GONE
                        findViewById<TextView>(R.id.tvTopDayB).setTextColor(
                            CommonUtils.getColor(
                                R.color.color_FDF4FF
                            )
                        )
                        findViewById<TextView>(R.id.tvTopWeekB).setTextColor(
                            CommonUtils.getColor(
                                R.color.color_969696
                            )
                        )
                        if (viewModel.dayContributionMyRank == 0) {
                            findViewById<TextView>(R.id.tvLeftRanking).text = "我还没有上榜"
                        } else {
                            findViewById<TextView>(R.id.tvLeftRanking).text =
                                "我的排名：" + viewModel.dayContributionMyRank
                        }
                        // Hidden again on the daily view, because the earlier tab may have left
                        // the link visible.
                        findViewById<TextView>(R.id.tvTotal).visibility = View.GONE
                    }
                }

                rankingAdapter?.notifyDataSetChanged()

                // Same guard-entry handling as tab 1, but the backgrounds mark tvTopWeek as the
                // selected button.
                if (fromGuardEntry){
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.rlTop).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.recyclerGuard).visibility = View.GONE
                    if (giftEnabled) {
                        findViewById<TextView>(R.id.tvGift).setBackgroundResource(R.drawable.common_button)
                        findViewById<TextView>(R.id.tvTopDay).setBackgroundResource(R.color.transparent)
                        findViewById<TextView>(R.id.tvTopWeek).setBackgroundResource(R.color.room_button2202)
                        findViewById<TextView>(R.id.tvGuard).setBackgroundResource(R.drawable.room_button2)
                    } else {
                        findViewById<TextView>(R.id.tvTopDay).setBackgroundResource(R.drawable.common_button)
                        findViewById<TextView>(R.id.tvTopWeek).setBackgroundResource(R.color.room_button2202)
                        findViewById<TextView>(R.id.tvGuard).setBackgroundResource(R.drawable.room_button2)
                    }
                }else {
                    if (giftEnabled) {
                        findViewById<TextView>(R.id.tvGift).setBackgroundResource(R.drawable.common_button)
                        findViewById<TextView>(R.id.tvTopDay).setBackgroundResource(R.color.transparent)
                        findViewById<TextView>(R.id.tvTopWeek).setBackgroundResource(R.drawable.room_button2_selected)
                    } else {
                        findViewById<TextView>(R.id.tvTopDay).setBackgroundResource(R.drawable.common_button)
                        findViewById<TextView>(R.id.tvTopWeek).setBackgroundResource(R.drawable.room_button2_selected)
                    }
                }
                if (currentRankList.isNullOrEmpty()) {
                    findViewById<ImageView>(R.id.ivNo).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvNo).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvNo).text = "虚位以待…."
                }else {
                    findViewById<ImageView>(R.id.ivNo).visibility = View.GONE
                    findViewById<TextView>(R.id.tvNo).visibility = View.GONE
                }
                // Same rule as tab 1: the placeholder stays hidden while the selected contribution
                // counter is -1.
                if (rankPeriod == 2 &&  viewModel.weekContributionPage == -1){
                    findViewById<ImageView>(R.id.ivNo).visibility = View.GONE
                    findViewById<TextView>(R.id.tvNo).visibility = View.GONE
                }else if (rankPeriod == 1 &&  viewModel.dayContributionPage == -1){
                    findViewById<ImageView>(R.id.ivNo).visibility = View.GONE
                    findViewById<TextView>(R.id.tvNo).visibility = View.GONE
                }
            }

            // Guard tab: both refresh layouts are hidden, the guard header and recyclerGuard are
            // shown, and the period switch is removed.
            3 -> {
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).visibility = View.GONE
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayoutRoom).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rlTop).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.recyclerGuard).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvPayGuard).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvLeftGuardRanking).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvLeftRanking).visibility = View.GONE
                findViewById<View>(R.id.vwTpDayB).visibility = View.GONE
                findViewById<View>(R.id.vwTopWeekB).visibility = View.GONE
                findViewById<TextView>(R.id.tvTopDayB).visibility = View.GONE
                findViewById<TextView>(R.id.tvTopWeekB).visibility = View.GONE
                // tvGift is styled only for the room owner, the only user who sees that button.
                if (giftEnabled) {
                    findViewById<TextView>(R.id.tvGift).setBackgroundResource(R.drawable.common_button)
                    findViewById<TextView>(R.id.tvTopDay).setBackgroundResource(R.color.transparent)
                    findViewById<TextView>(R.id.tvTopWeek).setBackgroundResource(R.color.transparent)
                    findViewById<TextView>(R.id.tvGuard).setBackgroundResource(R.drawable.room_button2_selected)
                } else {
                    findViewById<TextView>(R.id.tvTopDay).setBackgroundResource(R.drawable.common_button)
                    findViewById<TextView>(R.id.tvTopWeek).setBackgroundResource(R.color.transparent)
                    findViewById<TextView>(R.id.tvGuard).setBackgroundResource(R.drawable.room_button2_selected)
                }
                findViewById<TextView>(R.id.tvTotal).visibility = View.GONE

                // Sets the guard-specific empty text. Tabs 1, 2 and 4 rewrite tvNo's text when
                // they show their placeholder, so this text does not carry over to them.
                findViewById<TextView>(R.id.tvNo).text = "主播还没有守护哦，快来成为主播的第一个守护吧！"
                // 显示主播信息
                userInfo?.let {
                    // The header shows the host's avatar and name only after showGuardRanking has
                    // set userInfo.
                    ImageLoader.loadImageWithDefault(
                        context,
                        findViewById(R.id.ivGuardTopHead),
                        UrlResolver.toImageUrl(it.avatar)
                    )
                    findViewById<TextView>(R.id.tvGuardTopNme).text = it.userName

                    //如果是该主播，隐藏续费按钮 和 自己的排名
                    if (it.uid == LoginManager.getInstance().uid) {
                        // When the host is the logged-in user, the renew button and the user's own
                        // guard rank are hidden, overriding the visibility set above.
                        findViewById<TextView>(R.id.tvPayGuard).visibility = View.GONE
                        findViewById<TextView>(R.id.tvLeftGuardRanking).visibility = View.GONE
                    }
                }

                // The placeholder follows guardList and is then hidden again while isRefreshing is
                // false, which means no guard request has been sent in this dialog.
                if (guardList.isNullOrEmpty()) {
                    findViewById<ImageView>(R.id.ivNo).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvNo).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.ivNo).visibility = View.GONE
                    findViewById<TextView>(R.id.tvNo).visibility = View.GONE

                }
                if (!viewModel.isRefreshing){
                    findViewById<ImageView>(R.id.ivNo).visibility = View.GONE
                    findViewById<TextView>(R.id.tvNo).visibility = View.GONE
                }
            }
            // Gift record tab: uses the second refresh layout with recyclerRoom and hides every
            // ranking and guard widget.
            4 ->{
                if (fromGuardEntry){
                    findViewById<TextView>(R.id.tvGift).setBackgroundResource(R.drawable.shape_geren_bun)
                    findViewById<TextView>(R.id.tvTopDay).setBackgroundResource(R.color.transparent)
                    findViewById<TextView>(R.id.tvTopWeek).setBackgroundResource(R.color.transparent)
                    findViewById<TextView>(R.id.tvGuard).setBackgroundResource(R.drawable.room_button2)
                }else {
                    findViewById<TextView>(R.id.tvGift).setBackgroundResource(R.drawable.shape_geren_bun)
                    findViewById<TextView>(R.id.tvTopDay).setBackgroundResource(R.color.transparent)
                    findViewById<TextView>(R.id.tvTopWeek).setBackgroundResource(R.drawable.room_button2)
                }
                findViewById<TextView>(R.id.tvTotal).visibility = View.GONE
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).visibility = View.GONE
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayoutRoom).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rlTop).visibility = View.GONE
                findViewById<RecyclerView>(R.id.recyclerGuard).visibility = View.GONE
                findViewById<TextView>(R.id.tvPayGuard).visibility = View.GONE
                findViewById<TextView>(R.id.tvLeftGuardRanking).visibility = View.GONE
                findViewById<TextView>(R.id.tvLeftRanking).visibility = View.GONE
                findViewById<View>(R.id.vwTpDayB).visibility = View.GONE
                findViewById<View>(R.id.vwTopWeekB).visibility = View.GONE
                findViewById<TextView>(R.id.tvTopDayB).visibility = View.GONE
                findViewById<TextView>(R.id.tvTopWeekB).visibility = View.GONE
                // Refreshes the gift record list after the stream observer has filled or replaced
                // giftRecordList.
                giftRecordAdapter?.notifyDataSetChanged()
                // The placeholder shows for an empty gift list, unless the check below hides it.
                if (giftRecordList.size == 0){
                    findViewById<ImageView>(R.id.ivNo).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvNo).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvNo).text = "虚位以待…."
                }else {
                    findViewById<ImageView>(R.id.ivNo).visibility = View.GONE
                    findViewById<TextView>(R.id.tvNo).visibility = View.GONE
                }
                // A value of -1 means no gift request has been sent. Non-owners always stay here,
                // because requestRanking returns early for them.
                if (viewModel.streamListType == -1){
                    findViewById<ImageView>(R.id.ivNo).visibility = View.GONE
                    findViewById<TextView>(R.id.tvNo).visibility = View.GONE
                }

            }
        }
    }


    /**
     * Adapter with three view types: positions 0 and 2 are side podium cells (1003), position 1 is
     * the centre cell (1004), and later positions are plain rows (1001). GridSpanSizeLookup puts
     * positions 0 to 2 on one row, and the observers' swap places rank 1 at position 1.
     */
    inner class RankingAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemViewType(position: Int): Int {
            return when {
                position < 3 -> {
                    when (position) {
                        1 -> {
                            1004
                        }

                        else -> {
                            1003
                        }
                    }
                }

                else -> {
                    1001
                }
            }
        }

        /**
         * Any type other than 1003 or 1004 inflates the plain row layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                1003 -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_room_ranking_head_top, parent, false)
                    RankingHeadViewHolder(view)
                }

                1004 -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_room_ranking_head_top_one, parent, false)
                    RankingHeadTopViewHolder(view)
                }

                else -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_room_ranking_list, parent, false)
                    RankingViewHolder(view)
                }
            }
        }

        /**
         * Reads currentRankList at call time, so the count always matches the list showTab last
         * selected.
         */
        override fun getItemCount(): Int {
            return currentRankList?.size ?: 0
        }

        /**
         * Each holder receives the item and its position, and works out the shown rank or podium
         * image from the position.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is RankingViewHolder -> {
                    currentRankList?.get(position)?.let {
                        holder.bind(it, position)
                    }
                }

                is RankingHeadViewHolder -> {
                    currentRankList?.get(position)?.let {
                        holder.bind(it, position)
                    }
                }

                is RankingHeadTopViewHolder -> {
                    currentRankList?.get(position)?.let {
                        holder.bind(it, position)
                    }
                }
            }

        }
    }


    /**
     * Plain row for positions 3 and up. The podium swap only exchanges indexes 0 and 1, so
     * position + 1 still equals the rank here: index 3 shows 4.
     */
    inner class RankingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(data: RankingListSfBean, position: Int) {
            itemView.findViewById<TextView>(R.id.tvRanking).text = (position + 1).toString()
            // The rank value is shown with digit grouping and no decimals.
            itemView.findViewById<TextView>(R.id.tvWealth).text = NumberUtils.formatGrouped(data.rankVal.toDouble(), 0)
            itemView.findViewById<TextView>(R.id.tvName).text = data.user.userName
            ImageLoader.loadImageWithFallback(
                itemView.findViewById<RoundImageView>(R.id.ivHead).context,
                itemView.findViewById(R.id.ivHead),
                UrlResolver.toImageUrl(data.user.avatar),
                R.mipmap.defaultt_icon
            )
            // Tapping the avatar opens the profile with the user's uid and logs an enter_profile
            // event. An entry with a non-zero rankInvisibleId ignores the tap.
            ViewClickUtils.setThrottledClick(itemView.findViewById(R.id.ivHead), Consumer {
                // 查看用户详细信息
                if (data.user.rankInvisibleId != 0) {
                    return@Consumer
                }
                val bundle = Bundle().apply {
                    putInt("DATA_PAGE_TYPE", 11536)
                    putString("DATA_USER_ID", data.user.uid.toString())
                }
                activity.activityContext.startActivity(
                    PersonalCenterActivity::class.java,
                    bundle
                )
                val e = EventParams()
                    e.put("targetUserId",data.user.uid.toString())
                EventTracker.trackEventWithParams(activity,"enter_profile","page_from","room_conlist_headphoto",e)
            })
            // Tab 1 rows use a different icon beside the value than the other tabs.
            if (currentTab == 1) {
                itemView.findViewById<ImageView>(R.id.ivNum3).setImageResource(R.mipmap.room_upper_icon1)
            } else {
                itemView.findViewById<ImageView>(R.id.ivNum3).setImageResource(R.mipmap.room_upper_icon)
            }
            // The level badge is shown only for entries whose rankInvisibleId is 0; other entries
            // hide the whole level layout.
            if (data.user.rankInvisibleId == 0){
                val levelLayout = itemView.findViewById<ConstraintLayout>(R.id.levelLayout)
                levelLayout.visibility = View.VISIBLE
                val userLevel = data.user.userLevel
                itemView.findViewById<TextView>(R.id.levelNum).text = userLevel.toString()
                // Cleared first because views are recycled. If no config covers the level, the
                // image stays empty instead of keeping the previous row's badge.
                itemView.findViewById<ImageView>(R.id.levelImg).setImageDrawable(null)
                // The first config whose inclusive range contains the level is used. With ranges
                // 1-10 and 11-20, level 15 skips the first (max 10 < 15) and uses the second.
                for (config in levelConfigs) {
                    if (config.maxLevel < userLevel) continue
                    if (config.minLevel > userLevel) continue
                    BadgeHelper.showLevelBadge(
                        itemView.context,
                        itemView.findViewById<ImageView>(R.id.levelImg),
                        itemView.findViewById(R.id.levelNum),
                        userLevel,
                        config.picUrl
                    )
                    break
                }
            }else {
                itemView.findViewById<ConstraintLayout>(R.id.levelLayout).visibility = View.GONE
            }
        }
    }

    /**
     * Side podium cell for positions 0 and 2. After the swap, position 0 holds rank 2 and position
     * 2 holds rank 3, so position 0 gets the rank-2 image and panel and any other position gets
     * the rank-3 ones.
     */
    inner class RankingHeadViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        fun bind(data: RankingListSfBean, position: Int) {
            // A null user, as in a blank padding bean, hides the cell. Visibility is set back to
            // VISIBLE in the other branch because the holder is recycled.
            if (data.user == null) {
                itemView.visibility = View.GONE
                return
            } else {
                itemView.visibility = View.VISIBLE
            }
            if (position == 0){
                itemView.findViewById<ImageView>(R.id.ivRanking).setImageResource(R.mipmap.room_rank2)
                itemView.findViewById<View>(R.id.viewPanel1).setBackgroundResource(R.drawable.room_rank_panel2)
            }else {
                itemView.findViewById<ImageView>(R.id.ivRanking).setImageResource(R.mipmap.room_rank3)
                itemView.findViewById<View>(R.id.viewPanel1).setBackgroundResource(R.drawable.room_rank_panel3)
            }
            itemView.findViewById<TextView>(R.id.tvWealth2).text = NumberUtils.formatGrouped(data.rankVal.toDouble(), 0)
            itemView.findViewById<TextView>(R.id.tvName2).text = data.user.userName
            ImageLoader.loadImageWithFallback(
                itemView.findViewById<RoundImageView>(R.id.ivHead2).context,
                itemView.findViewById(R.id.ivHead2),
                UrlResolver.toImageUrl(data.user.avatar),
                R.mipmap.defaultt_icon
            )
            // Same profile-tap rule as the plain rows: a hidden-rank entry ignores the tap.
            ViewClickUtils.setThrottledClick(itemView.findViewById(R.id.ivHead2), Consumer {
                // 查看用户详细信息
                if (data.user.rankInvisibleId != 0) {
                    return@Consumer
                }
                val bundle = Bundle().apply {
                    putInt("DATA_PAGE_TYPE", 11536)
                    putString("DATA_USER_ID", data.user.uid.toString())
                }
                activity.activityContext.startActivity(
                    PersonalCenterActivity::class.java,
                    bundle
                )
                val e = EventParams()
                e.put("targetUserId",data.user.uid.toString())
                EventTracker.trackEventWithParams(activity,"enter_profile","page_from","room_conlist_headphoto",e)
            })
            if (currentTab == 1) {
                itemView.findViewById<ImageView>(R.id.ivNum2).setImageResource(R.mipmap.room_upper_icon1)
            } else {
                itemView.findViewById<ImageView>(R.id.ivNum2).setImageResource(R.mipmap.room_upper_icon)
            }
            // Same level-badge rule as the plain rows, using this cell's own views.
            if (data.user.rankInvisibleId == 0){
                val levelLayout = itemView.findViewById<ConstraintLayout>(R.id.levelLayout2)
                levelLayout.visibility = View.VISIBLE
                val userLevel = data.user.userLevel
                itemView.findViewById<TextView>(R.id.levelNum2).text = userLevel.toString()
                itemView.findViewById<ImageView>(R.id.levelImg2).setImageDrawable(null)
                for (config in levelConfigs) {
                    if (config.maxLevel < userLevel) continue
                    if (config.minLevel > userLevel) continue
                    BadgeHelper.showLevelBadge(
                        itemView.context,
                        itemView.findViewById<ImageView>(R.id.levelImg2),
                        itemView.findViewById(R.id.levelNum2),
                        userLevel,
                        config.picUrl
                    )
                    break
                }
            }else {
                itemView.findViewById<ConstraintLayout>(R.id.levelLayout2).visibility = View.GONE
            }
        }
    }

    /**
     * Centre podium cell at position 1, which holds rank 1 after the observers' swap. Otherwise it
     * binds the same fields as the side cells.
     */
    inner class RankingHeadTopViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        fun bind(data: RankingListSfBean, position: Int) {
            // A null user hides the centre cell, and the else branch restores it for recycled
            // holders.
            if (data.user == null) {
                itemView.visibility = View.GONE
                return
            } else {
                itemView.visibility = View.VISIBLE
            }
            itemView.findViewById<TextView>(R.id.tvWealth1).text = NumberUtils.formatGrouped(data.rankVal.toDouble(), 0)
            itemView.findViewById<TextView>(R.id.tvName1).text = data.user.userName
            ImageLoader.loadImageWithFallback(
                itemView.findViewById<ImageView>(R.id.ivHead1).context,
                itemView.findViewById(R.id.ivHead1),
                UrlResolver.toImageUrl(data.user.avatar),
                R.mipmap.defaultt_icon
            )
            ViewClickUtils.setThrottledClick(itemView.findViewById(R.id.ivHead1), Consumer {
                // 查看用户详细信息
                if (data.user.rankInvisibleId != 0) {
                    return@Consumer
                }
                val bundle = Bundle().apply {
                    putInt("DATA_PAGE_TYPE", 11536)
                    putString("DATA_USER_ID", data.user.uid.toString())
                }
                activity.activityContext.startActivity(
                    PersonalCenterActivity::class.java,
                    bundle
                )
                val e = EventParams()
                e.put("targetUserId",data.user.uid.toString())
                EventTracker.trackEventWithParams(activity,"enter_profile","page_from","room_conlist_headphoto",e)
            })
            if (currentTab == 1) {
                itemView.findViewById<ImageView>(R.id.ivNum1).setImageResource(R.mipmap.room_upper_icon1)
            } else {
                itemView.findViewById<ImageView>(R.id.ivNum1).setImageResource(R.mipmap.room_upper_icon)
            }
            if (data.user.rankInvisibleId == 0){
                val levelLayout = itemView.findViewById<ConstraintLayout>(R.id.levelLayout1)
                levelLayout.visibility = View.VISIBLE
                val userLevel = data.user.userLevel
                itemView.findViewById<TextView>(R.id.levelNum1).text = userLevel.toString()
                itemView.findViewById<ImageView>(R.id.levelImg1).setImageDrawable(null)
                // The first config whose range contains the level supplies the badge picture, the
                // same rule as the other holders.
                for (config in levelConfigs) {
                    if (config.maxLevel < userLevel) continue
                    if (config.minLevel > userLevel) continue
                    BadgeHelper.showLevelBadge(
                        itemView.context,
                        itemView.findViewById<ImageView>(R.id.levelImg1),
                        itemView.findViewById(R.id.levelNum1),
                        userLevel,
                        config.picUrl
                    )
                    break
                }
            }else {
                itemView.findViewById<ConstraintLayout>(R.id.levelLayout1).visibility = View.GONE
            }
        }
    }

    /**
     * Reads guardList directly, and returns a count of 0 while no guard list has been delivered.
     */
    inner class GuardAdapter : RecyclerView.Adapter<GuardViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuardViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_room_guard_ranking, parent, false)
            return GuardViewHolder(view)
        }

        override fun getItemCount(): Int {
            return guardList?.size ?: 0
        }

        override fun onBindViewHolder(holder: GuardViewHolder, position: Int) {
            guardList?.get(position)?.let {
                holder.bind(it, position)
            }
        }
    }

    inner class GuardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(item: RadioGuardRankInfo, position: Int) {
            itemView.findViewById<ImageView>(R.id.ivCopper).visibility = View.VISIBLE

            itemView.findViewById<ImageView>(R.id.ivRankingLeft).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvRankingLeft).text = "0"

            // Positions 0 to 2 show medal images, with the number text INVISIBLE so it still takes
            // space. From position 3 on, the image is GONE and the number is position + 1, so
            // index 3 shows 4.
            when (position) {
                0 -> {
                    itemView.findViewById<ImageView>(R.id.ivRankingLeft).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tvRankingLeft).visibility = View.INVISIBLE
                    itemView.findViewById<ImageView>(R.id.ivRankingLeft)
                        .setImageResource(R.mipmap.room_rank_icon1)
                }

                1 -> {
                    itemView.findViewById<ImageView>(R.id.ivRankingLeft).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tvRankingLeft).visibility = View.INVISIBLE
                    itemView.findViewById<ImageView>(R.id.ivRankingLeft)
                        .setImageResource(R.mipmap.room_rank_icon2)
                }

                2 -> {
                    itemView.findViewById<ImageView>(R.id.ivRankingLeft).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tvRankingLeft).visibility = View.INVISIBLE
                    itemView.findViewById<ImageView>(R.id.ivRankingLeft)
                        .setImageResource(R.mipmap.room_rank_icon3)
                }

                else -> {
                    itemView.findViewById<ImageView>(R.id.ivRankingLeft).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tvRankingLeft).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tvRankingLeft).text = (position + 1).toString()
                }
            }

            ImageLoader.loadImageWithDefault(
                context,
                itemView.findViewById(R.id.ivGuardHead),
                UrlResolver.toImageUrl(item.avatar)
            )

            itemView.findViewById<TextView>(R.id.tvGuardName).text = item.userName
            // The label depends only on the first type: 1, 2 and 3 each pick their own label, and
            // any other value, an empty list or a null list keeps the generic one.
            var text = "守护剩余"
            item.types?.let {
                if (it.isNotEmpty())
                text = when(it[0]){
                    1-> { "黄金守护剩余" }
                    2-> { "白银守护剩余" }
                    3-> { "青铜守护剩余" }
                    else -> { "守护剩余" }
                }
            }
            // expireSeconds is multiplied by 1000 before formatting, so 90 seconds is passed as
            // 90000.
            itemView.findViewById<TextView>(R.id.tvGuardTime)
                .text = text + DateUtils.formatTimeSpan(item.expireSeconds * 1000).toString()

            // All three type badges are reset, then each type in the list turns its badge on.
            // Types [1, 3] show the gold and copper badges; unknown values show none.
            itemView.findViewById<ImageView>(R.id.ivGold).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.ivSilver).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.ivCopper).visibility = View.GONE
            item.types?.let { types ->
                for (type in types) {
                    when (type){
                        1 -> { itemView.findViewById<ImageView>(R.id.ivGold).visibility = View.VISIBLE }
                        2 -> { itemView.findViewById<ImageView>(R.id.ivSilver).visibility = View.VISIBLE }
                        3 -> { itemView.findViewById<ImageView>(R.id.ivCopper).visibility = View.VISIBLE }
                    }
                }
            }

            // Guard avatars open the profile with no hidden-rank check, unlike the ranking rows.
            ViewClickUtils.setThrottledClick(itemView.findViewById(R.id.ivGuardHead), Consumer {
                // 查看用户详细信息
                val bundle = Bundle().apply {
                    putInt("DATA_PAGE_TYPE", 11536)
                    putString("DATA_USER_ID", item.userId.toString())
                }
                activity.activityContext.startActivity(
                    PersonalCenterActivity::class.java,
                    bundle
                )
                val e = EventParams()
                e.put("targetUserId",item.userId.toString())
                EventTracker.trackEventWithParams(activity,"enter_profile","page_from","room_conlist_headphoto",e)
            })
        }
    }
    /**
     * Binds giftRecordList, which the stream observer fills and which is never null.
     */
    inner class GiftRecordAdapter : RecyclerView.Adapter<GiftRecordViewHolder>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): GiftRecordViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_room_gift_record, parent, false)
            return GiftRecordViewHolder(view)
        }

        override fun getItemCount(): Int = giftRecordList.size

        override fun onBindViewHolder(holder: GiftRecordViewHolder, position: Int) {
            holder.bind(giftRecordList[position], position)
        }
    }

    inner class GiftRecordViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun bind(item: RoomStreamInfo, position: Int) {
            // 加载头像
            ImageLoader.loadImageWithPlaceholder(
                itemView.context,
                itemView.findViewById(R.id.ivUser),
                UrlResolver.toImageUrl(item.userHeadPic), R.mipmap.defaultt_icon
            )

            // 加载被赠送者头像
            ImageLoader.loadImageWithPlaceholder(
                itemView.context,
                itemView.findViewById(R.id.ivToUser),
                UrlResolver.toImageUrl(item.toUserHeadPic), R.mipmap.defaultt_icon
            )

            // 加载礼物图标
            ImageLoader.loadImageWithDefault(
                itemView.context,
                itemView.findViewById(R.id.ivGift),
                UrlResolver.toImageUrl(item.goodsIcon)
            )

            // 设置时间
            itemView.findViewById<TextView>(R.id.tvTime).text = DateUtils.formatFullDateTime(item.createTime)

            // 设置价值
            itemView.findViewById<TextView>(R.id.tvAll).text = "共计" + item.consumeWorth + "金币"

            // 设置礼物信息:  xxx 向 xxxx 赠送 xxxx * xx
            val tips = "${item.goodsName}*${item.goodsNum}"
            // Builds the line "sender 向 receiver 赠送 goods*count". Names and connecting words share
            // one colour, and the goods part uses another.
            val sb = SpannableStringBuilder()
            appendUserName(sb, item.userName, CommonUtils.getColor(R.color.color_FDF4FF))
            appendText(sb, " 向 ", CommonUtils.getColor(R.color.color_FDF4FF))
            appendUserName(sb, item.toUserName, CommonUtils.getColor(R.color.color_FDF4FF))
            appendText(sb, " 赠送 ", CommonUtils.getColor(R.color.color_FDF4FF))
            appendText(sb, tips, CommonUtils.getColor(R.color.color_FF842E))
            itemView.findViewById<TextView>(R.id.tvDes).text = sb
            // The sender and receiver avatars each open their own user's profile and log the same
            // enter_profile event.
            ViewClickUtils.setThrottledClick(itemView.findViewById(R.id.ivUser), Consumer {
                // 查看用户详细信息
                val bundle = Bundle().apply {
                    putInt("DATA_PAGE_TYPE", 11536)
                    putString("DATA_USER_ID", item.userId.toString())
                }
                activity.activityContext.startActivity(
                    PersonalCenterActivity::class.java,
                    bundle
                )
                val e = EventParams()
                e.put(
                    "targetUserId", item.userId.toString()
                )
                EventTracker.trackEventWithParams(
                    activity,
                    "enter_profile",
                    "page_from",
                    "room_conlist_headphoto",
                    e
                )
            })
            ViewClickUtils.setThrottledClick(itemView.findViewById(R.id.ivToUser), Consumer {
                // 查看用户详细信息
                val bundle = Bundle().apply {
                    putInt("DATA_PAGE_TYPE", 11536)
                    putString("DATA_USER_ID", item.toUserId.toString())
                }
                activity.activityContext.startActivity(
                    PersonalCenterActivity::class.java,
                    bundle
                )
                val e = EventParams()
                e.put("targetUserId",item.toUserId.toString())
                EventTracker.trackEventWithParams(activity,"enter_profile","page_from","room_conlist_headphoto",e)
            })

        }

        /**
         * Thin wrapper around appendClickableText; sb!! throws if it is passed null.
         */
        fun appendText(sb: SpannableStringBuilder?, text: String?, color: Int) {
            appendClickableText(sb!!, text, color, null)
        }

        /**
         * Wraps each name between two separators, so both separators are appended even when the
         * name is null or empty. A name containing a bidi override is passed through
         * toUnicodeEscaped and then fromUnicodeEscaped, and is appended only if the result is
         * non-empty.
         */
        private fun appendUserName(sb: SpannableStringBuilder, username: String?, color: Int) {
            appendSeparator(sb, ContextCompat.getColor(context, R.color.color_AE78F5))
            if (!username.isNullOrEmpty()) {
                val displayName = if (StringUtils.containsBidiOverride(username)) {
                    StringUtils.fromUnicodeEscaped(StringUtils.toUnicodeEscaped(username))
                } else {
                    username
                }
                if (!displayName.isNullOrEmpty()) {
                    appendText(sb, displayName, color)
                }
            }
            appendSeparator(sb, ContextCompat.getColor(context, R.color.color_AE78F5))
        }

        /**
         * Colours only the range just appended. SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from
         * extending over text appended later.
         */
        fun appendClickableText(
            sb: SpannableStringBuilder,
            text: String?,
            color: Int,
            onClick: View.OnClickListener?
        ) {
            val start = sb.length
            sb.append(text)
            val end = sb.length


            sb.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        /**
         * The separator gets the separator colour and then a RelativeSizeSpan of 0.01f, which
         * draws it at 1% of the normal text size.
         */
        fun appendSeparator(sb: SpannableStringBuilder, color: Int) {
            val start = sb.length
            sb.append("丨")
            val end = sb.length
            sb.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // make the separator almost invisible
            sb.setSpan(RelativeSizeSpan(0.01f), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Overrides that supply the hide and show animations from the dialog_top_bottom animation
     * resources.
     */
    override fun createHideAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.dialog_top_bottom_out)
    }

    override fun createShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.dialog_top_bottom_in)
    }

    /**
     * Sets the sheet height to 70% of the screen height (2400 px gives 1680 px) and full width,
     * pinned to the bottom of a RelativeLayout parent.
     */
    override fun createContentView(parent: ViewGroup?): View {
        val view = View.inflate(context, R.layout.dialog_room_ranking, null)
        // 设置弹窗高度为屏幕高度的70%
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            (DisplayUtils.getScreenHeight() * 0.7).toInt()
        )
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        view.layoutParams = params
        return view
    }

    /**
     * Only the room owner gets the gift record tab. giftEnabled also gates the gift request in
     * requestRanking and the tvGift styling in showTab.
     */
    override fun setupViews() {
        giftEnabled = AudioRoomManager.getInstance().isRoomOwner
        if (giftEnabled) {
            // 显示"打赏流水"按钮
            findViewById<TextView>(R.id.tvGift).visibility = View.VISIBLE
        }
        // Three columns: the first three items take span 1 each and share one row as the podium,
        // and every later row spans all three columns.
        val manager = GridLayoutManager(context, 3)
        manager.spanSizeLookup = GridSpanSizeLookup()
        // The grid below uses three columns; GridSpanSizeLookup gives positions 0 to 2 one column
        // each and every later row all three.
        findViewById<RecyclerView>(R.id.recycler).layoutManager = manager
        rankingAdapter = RankingAdapter()
        findViewById<RecyclerView>(R.id.recycler).adapter = rankingAdapter

        findViewById<RecyclerView>(R.id.recyclerRoom).layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        giftRecordAdapter = GiftRecordAdapter()
        findViewById<RecyclerView>(R.id.recyclerRoom).adapter = giftRecordAdapter

        findViewById<RecyclerView>(R.id.recyclerGuard).layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        guardAdapter = GuardAdapter()
        findViewById<RecyclerView>(R.id.recyclerGuard).adapter = guardAdapter

        // 上拉加载下一页
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            // Load-more for the shared ranking list. The visible list's counter is advanced before
            // the request, so the observer sees a value above 0 and appends instead of replacing.
            // Tabs 3 and 4 have no branch here.
            if (currentTab == 2) {
                if (rankPeriod == 2) {
                    // The arguments match requestRanking: the period first (2 weekly, 1 daily),
                    // then 0 for contribution requests and 1 for charm requests.
                    viewModel.weekContributionPage ++
                    viewModel.requestWeekContributionRank(
                        AudioRoomManager.getInstance().getRoomUid(),
                        AudioRoomManager.getInstance().getRoomType().toString(),
                        2,
                        0
                    )
                } else {
                    viewModel.dayContributionPage ++
                    viewModel.requestDayContributionRank(
                        AudioRoomManager.getInstance().getRoomUid(),
                        AudioRoomManager.getInstance().getRoomType().toString(),
                        1,
                        0
                    )
                }
            } else if (currentTab == 1) {
                if (charmPeriod == 2) {
                    viewModel.weekCharmPage ++
                    viewModel.requestWeekCharmRank(
                        AudioRoomManager.getInstance().getRoomUid(),
                        AudioRoomManager.getInstance().getRoomType().toString(),
                        2,
                        1
                    )
                } else {
                    viewModel.dayCharmPage ++
                    viewModel.requestDayCharmRank(
                        AudioRoomManager.getInstance().getRoomUid(),
                        AudioRoomManager.getInstance().getRoomType().toString(),
                        1,
                        1
                    )
                }
            }
        }

        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayoutRoom).setOnLoadMoreListener {
            if (currentTab == 4) {
                // Gift list paging: a streamListType above 0 makes the stream observer append to
                // giftRecordList.
                viewModel.streamListType ++
                viewModel.requestStreamRank(
                    AudioRoomManager.getInstance().getRoomUid(),
                    AudioRoomManager.getInstance().getRoomType().toString()
                )
            }
        }

        // Each tab button redraws from the cache first and then calls requestRanking. That call
        // only sends a request for a list still at -1, so revisiting a tab shows cached data
        // without fetching it again.
        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.tvGift), Consumer {
            showTab(4)
            requestRanking()
        })
        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.tvTopDay), Consumer {
            showTab(1)
            requestRanking()
        })
        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.tvTopWeek), Consumer {
            showTab(2)
            requestRanking()
        })
        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.tvGuard), Consumer {
            showTab(3)
            requestRanking()
        })

        // Changes the period of the visible tab only (tabs 1 and 2). On other tabs this tap just
        // redraws and calls requestRanking.
        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.tvTopDayB), Consumer {
            if (currentTab == 2){
                rankPeriod = 1
            }else if (currentTab == 1){
                charmPeriod = 1
            }
            showTab(currentTab)
            requestRanking()
        })
        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.tvTopWeekB), Consumer {
            if (currentTab == 2){
                rankPeriod = 2
            }else if (currentTab == 1){
                charmPeriod = 2
            }
            showTab(currentTab)
            requestRanking()
        })
        // Logs the click, dismisses, and then posts CloseEvent on the default EventBus.
        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.tvTotal), Consumer {
            EventTracker.trackEvent(activity,"click_all_leaderboard", null, null)
            dismiss()
            EventBus.getDefault().post(CloseEvent())
        })
        // Dismisses first and posts only when userInfo is set. The posted guard type is the first
        // type of the user's own guard entry, or 2 when they have none; for types [1, 3] it posts
        // 1.
        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.tvPayGuard), Consumer {
            dismiss()
            // 通知父页面打开开通守护窗口
            userInfo?.let {
                val manifestType = if (selectedGuard?.types?.firstOrNull() != null) {
                    selectedGuard?.types?.firstOrNull()!!
                } else {
                    2
                }
                EventBus.getDefault().post(UserInfoPosition(it, manifestType))
            }
        })
        // The host avatar in the guard header opens the host's profile. It does nothing until
        // showGuardRanking has set userInfo.
        ViewClickUtils.setThrottledClick(findViewById<RoundImageView>(R.id.ivGuardTopHead), Consumer {
            userInfo?.let {
                // 查看用户详细信息
                val bundle = Bundle().apply {
                    putInt("DATA_PAGE_TYPE", 11536)
                    putString("DATA_USER_ID", it.uid.toString())
                }
                activity.activityContext.startActivity(
                    PersonalCenterActivity::class.java,
                    bundle
                )
                val e = EventParams()
                e.put("targetUserId",it.uid.toString())
                EventTracker.trackEventWithParams(activity,"enter_profile","page_from","room_conlist_headphoto",e)
            }
        })
    }

    /**
     * 显示守护排行榜
     */
    fun showGuardRanking(userInfo: UserInfo?) {
        // A null host returns without showing the dialog.
        if (userInfo == null) return

        findViewById<TextView>(R.id.tvGuard).visibility = View.VISIBLE

        findViewById<RelativeLayout>(R.id.rlTop).visibility = View.VISIBLE

        // Set before showTab so that tabs 1 and 2 use the guard-entry styling. Nothing in this
        // class sets it back to false.
        fromGuardEntry = true
        this.userInfo = userInfo
        currentTab = 3
        // 显示守护榜
        showTab(3)
        // 加载守护排行数据
        requestRanking()
        // The dialog is shown only after the first guard request has been sent.
        show()
    }

    /**
     * 显示默认排行榜
     */
    fun showDefaultRanking() {
        // Opens on the contribution tab. rankPeriod starts at 2, so the weekly list shows unless
        // the period was changed earlier on this instance.
        currentTab = 2
        showTab(2)
        requestRanking()
        show()
    }

    /**
     * The three podium items take one grid column each; every later row spans all three.
     */
    private class GridSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        /**
         * Positions 0 to 2 take one of the three spans and share a row. With five items the rows
         * are [0, 1, 2], [3] and [4].
         */
        override fun getSpanSize(position: Int): Int {
            return if (position < 3) 1 else 3
        }
    }

    companion object

    /**
     * Sends at most one first-page request for the visible list. Each counter goes from -1 to 0
     * before its call, so the observer replaces its list, and a later tap finds 0 and sends
     * nothing. To fetch a loaded list again, its counter must go back to -1.
     */
    private fun requestRanking(){
        when (currentTab) {
            1 -> {
                if (charmPeriod == 2) {
                    if (viewModel.weekCharmPage == -1) {
                        viewModel.weekCharmPage = 0
                        viewModel.requestWeekCharmRank(
                            AudioRoomManager.getInstance().getRoomUid(),
                            AudioRoomManager.getInstance().getRoomType().toString(),
                            2,
                            1
                        )
                    }
                } else if (charmPeriod == 1) {
                    if (viewModel.dayCharmPage == -1) {
                        viewModel.dayCharmPage = 0
                        viewModel.requestDayCharmRank(
                            AudioRoomManager.getInstance().getRoomUid(),
                            AudioRoomManager.getInstance().getRoomType().toString(),
                            1,
                            1
                        )
                    }
                }
            }

            2 -> {
                if (rankPeriod == 2) {
                    if (viewModel.weekContributionPage == -1) {
                        viewModel.weekContributionPage = 0
                        viewModel.requestWeekContributionRank(
                            AudioRoomManager.getInstance().getRoomUid(),
                            AudioRoomManager.getInstance().getRoomType().toString(),
                            2,
                            0
                        )
                    }
                } else if (rankPeriod == 1) {
                    if (viewModel.dayContributionPage == -1) {
                        viewModel.dayContributionPage = 0
                        viewModel.requestDayContributionRank(
                            AudioRoomManager.getInstance().getRoomUid(),
                            AudioRoomManager.getInstance().getRoomType().toString(),
                            1,
                            0
                        )
                    }
                }
            }

            3 -> {
                // The guard request is sent only while isRefreshing is false, and the flag is then
                // set; init clears it for each new dialog.
                if (!viewModel.isRefreshing) {
                    viewModel.isRefreshing = true
                    viewModel.requestGuardRank(
                        AudioRoomManager.getInstance().getRoomUid(),
                        AudioRoomManager.getInstance().getRoomType().toString(),
                        userInfo?.uid.toString()
                    )
                }
            }

            4 -> {
                // Non-owners never request the gift stream, so streamListType stays at -1 for
                // them.
                if (!giftEnabled) {
                    return
                }
                if (viewModel.streamListType == -1) {
                    viewModel.streamListType = 0
                    viewModel.requestStreamRank(
                        AudioRoomManager.getInstance().getRoomUid(),
                        AudioRoomManager.getInstance().getRoomType().toString()
                    )
                }
            }
        }
    }
}
