/*
 * Shows recommended voice rooms in a two-column grid with pull-to-refresh, paging driven by
 * scrolling, and a full-width gift-notice row. loadRooms merges each server page into rooms, and
 * the inner Adapter reads that list directly; negative sentinel room numbers select the banner or
 * notice row types. The scroll listener requests the next page near the end of the list and posts
 * RoomListScrolledEvent(true) once scrolling passes one screen height. A refresh resets that
 * distance and posts false. onEvent turns gift broadcasts into coloured notice lines in a list
 * shared with VoiceRecommendFragment, and the lifecycle callbacks pass pause, resume and destroy
 * to the banner holder.
 */
package com.jalvetor.mutter.ui.home.fragment

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.balance.GoodsDownloadManager
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.home.room.state.RoomListScrolledEvent
import com.jalvetor.mutter.manage.api.message.system.GoodsGiftMessage
import com.jalvetor.mutter.http.exception.ApiException
import com.jalvetor.mutter.net.observer.BaseObserver
import com.jalvetor.mutter.room.AgreementManager
import com.jalvetor.mutter.room.PresentManager
import com.jalvetor.mutter.api.RoomRequests
import com.jalvetor.mutter.ui.home.bean.RoomsInfo
import com.jalvetor.mutter.ui.home.holder.BannerItemHolder2
import com.jalvetor.mutter.ui.home.holder.NoticeItemHolder
import com.jalvetor.mutter.ui.home.holder.RoomViewHolder
import com.jalvetor.mutter.ui.home.viewmodel.MainViewModel
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DisplayUtils
import kotlinx.android.synthetic.main.fragment_home_cp.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeCPFragment : BaseFragment() {
    /**
     * Set to true only by the scroll listener and cleared in the load callbacks, so at most one
     * scroll-triggered page request is in flight.
     */
    private var isLoading = false
    /**
     * Net vertical scroll in pixels since the last pull-to-refresh; upward scrolling subtracts.
     */
    private var scrollDistance = 0
    private var listType: String? = null
    private var isPaused = false
    private val rooms = ArrayList<RoomsInfo.AudioRoomInfo>()
    /**
     * Comma-separated room numbers sent with each request; for example, after rooms 12 and 15
     * arrive it holds "12,15". It is cleared only when a refresh succeeds.
     */
    private var roomNos = ""
    private var isFirstResume = true
    /**
     * Screen height read once, when the fragment instance is constructed.
     */
    private val scrollThreshold = DisplayUtils.getScreenHeight()
        /**
         * Scoped to the activity's ViewModelStore, so other users of that store get the same
         * MainViewModel instance.
         */
        private val mainViewModel: MainViewModel by createViewModelLazy(
            MainViewModel::class,
            { requireActivity().viewModelStore },
            { requireActivity().defaultViewModelProviderFactory }
        )
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Every call sends the same fixed arguments; only isRefresh, listType and the accumulated
     * roomNos differ between calls.
     */
    private fun loadRooms(isRefresh: Boolean) {
        RoomRequests.getRecommendedVoiceRooms(0, 30, isRefresh, listType, roomNos, 1, object : BaseObserver<RoomsInfo>() {
            override fun onFailure(e: ApiException?) {
                // Returns before any view call, so callbacks that arrive after the activity has
                // finished touch nothing.
                if (ActivityUtils.isActivityFinished(activity)) {
                    return
                }
                isLoading = false
                smartRefreshLayout.finishRefresh()
                smartRefreshLayout.finishLoadMore()
            }

            override fun onSuccess(roomsInfo: RoomsInfo?) {
                isLoading = false
                if (ActivityUtils.isActivityFinished(activity)) {
                    return
                }
                smartRefreshLayout.finishRefresh()
                smartRefreshLayout.finishLoadMore()
                // Clearing happens only after a successful response, so a failed refresh leaves
                // the old rooms on screen.
                if (isRefresh) {
                    roomNos = ""
                    rooms.clear()
                    recyclerView.adapter?.notifyDataSetChanged()
                }
                if (roomsInfo == null) {
                    return
                }
                // For an empty page, load-more stays enabled only if earlier rooms exist, and the
                // empty view appears only when the list has nothing at all.
                if (roomsInfo.data.isNullOrEmpty()) {
                    smartRefreshLayout.setEnableLoadMore(rooms.isNotEmpty())
                    if (rooms.isEmpty()) {
                        emptyView.showEmpty()
                    } else {
                        emptyView.hideFailedView()
                    }
                    return
                }
                for (audioRoomInfo in roomsInfo.data) {
                    // Only room numbers not yet in the list are appended to roomNos.
                    if (rooms.find { it.roomNo == audioRoomInfo.roomNo } == null) {
                        roomNos = if (TextUtils.isEmpty(roomNos)) {
                            "${audioRoomInfo.roomNo}"
                        } else {
                            "$roomNos,${audioRoomInfo.roomNo}"
                        }
                    }
                    rooms.add(audioRoomInfo)
                }
                // 插入公告占位项
                if (rooms.find { it.roomNo == -888 } == null) {
                    val audioRoomInfo = RoomsInfo.AudioRoomInfo().apply {
                        roomNo = -888
                    }
                    if (
                        isRefresh && rooms.size >= 4
                    ) {
                        rooms.add(4, audioRoomInfo)
                    }
                }
                smartRefreshLayout.setEnableLoadMore(rooms.isNotEmpty())
                if (rooms.isEmpty()) {
                    emptyView.showEmpty()
                } else {
                    emptyView.hideFailedView()
                }
                // The refresh path already notified after clearing, so a refresh that leaves the
                // list empty is not notified a second time.
                if (rooms.isNotEmpty()) {
                    recyclerView.adapter?.notifyDataSetChanged()
                }
            }
        })
    }

    /**
     * Created with the fragment and reattached in initViews, so it outlives a recreated view.
     */
    val adapter = Adapter()

    /**
     * The span lookup in initViews compares against these values to give banner and notice rows
     * both columns.
     */
    val bannerViewType = 104 // 自定义 ViewType
    val noticeViewType = 105 // 自定义 ViewType

    /**
     * Reads the outer rooms list with no copy, so every change to rooms must be followed by a
     * notify call before the RecyclerView lays out again.
     */
    inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

       /**
        * Keeps the most recently created banner holder so pause, resume and destroy can reach it.
        * It stays null until a -999 row is created.
        */
       private var bannerHolder: BannerItemHolder2? = null
        var noticeHolder: NoticeItemHolder? = null
            private set


        fun destroyBanner() {
            bannerHolder?.release()
        }

        fun resumeBanner() {
            bannerHolder?.resumeAutoScroll()
        }

        fun pauseBanner() {
            bannerHolder?.stopAutoScroll()
        }

        /**
         * A roomNo of -999 maps to the banner type and -888 to the notice type. Every other room
         * gets the default type 0 from the base adapter.
         */
        override fun getItemViewType(position: Int): Int {
            return when {
                rooms[position].roomNo == -999 -> bannerViewType
                rooms[position].roomNo == -888 -> noticeViewType
                else -> {
                    super.getItemViewType(position)
                }
            }


        }

        override fun getItemCount(): Int {
            return rooms.size
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return when (viewType) {
                bannerViewType -> {
                    val view = layoutInflater.inflate(
                        R.layout.item_banner2,
                        parent,
                        false
                    )
                    bannerHolder = BannerItemHolder2(view)
                    bannerHolder!!
                }
                noticeViewType -> {
                    val view = layoutInflater.inflate(
                        R.layout.item_notice,
                        parent,
                        false
                    )
                    noticeHolder = NoticeItemHolder(view)
                    noticeHolder!!
                }
                else -> {
                    val view = layoutInflater.inflate(
                        R.layout.item_room,
                        parent,
                        false
                    )
                    return RoomViewHolder(view, 1)
                }
            }


        }

        /**
         * The notice holder binds the shared noticeList instead of its rooms entry. The activity!!
         * call requires the fragment to be attached.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is BannerItemHolder2) {
                holder.bind(rooms[position], this@HomeCPFragment)
            } else if (holder is NoticeItemHolder) {
                holder.bindNoticesWithClick(noticeList, activity!!)
            } else if (holder is RoomViewHolder) {
                holder.bindRoom(rooms[position])
            }
        }

    }

    companion object {
        /**
         * Stores listType in the arguments bundle, so it survives recreation; onCreate reads it
         * back into listType.
         */
        fun newInstance(listType: String?): HomeCPFragment {
            val fragment = HomeCPFragment()
            val args = Bundle()
            args.putString(LIST_TYPE_KEY, listType)
            fragment.arguments = args
            return fragment
        }

        private const val LIST_TYPE_KEY = "homeListType"
    }

    override fun initViews() {
        registerBus()
        val layoutManager = GridLayoutManager(context, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Banner and notice rows span both columns; room rows take one column each.
                override fun getSpanSize(position: Int): Int {
                    return if (adapter.getItemViewType(position) == bannerViewType || adapter.getItemViewType(position) == noticeViewType)
                        2
                    else
                        1
                }
            }
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // A refresh resets the scroll distance and tells listeners the list is back above the
        // threshold. It also asks the shared view model for chat room messages.
        smartRefreshLayout.setOnRefreshListener {
                scrollDistance=0
            loadRooms(true)
                EventBus.getDefault().post( RoomListScrolledEvent(false))
            mainViewModel.chatRoomMessageList()
            GoodsDownloadManager.getInstance().requestType102()
        }
        // This only closes the footer; new pages are requested by the scroll listener.
        smartRefreshLayout.setOnLoadMoreListener { smartRefreshLayout.finishLoadMore() }
        smartRefreshLayout.setEnableRefresh(true)
        smartRefreshLayout.setEnableLoadMore(true)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                layoutManager?.let {
                    val lastVisibleItemPosition =
                        it.findLastCompletelyVisibleItemPosition()
                    // Paging starts at nine or more items once the last fully visible position is
                    // within the last four. With 20 items, position 16 triggers a load because 16
                    // >= 20 - 4.
                    if (rooms.size >= 9 && lastVisibleItemPosition >= rooms.size - 4) {
                        if (!isLoading) {
                            isLoading = true
                            loadRooms(false)
                        }
                    }
                }
                // Past the threshold, the distance keeps accumulating without posting again. With
                // a threshold of 2000, a move from 1900 by dy 150 to 2050 posts true, and later
                // scrolls return here. Scrolling back below the threshold posts nothing; only a
                // refresh posts false.
                if (scrollDistance > scrollThreshold) {
                    scrollDistance += dy
                    return
                }

                scrollDistance += dy
                if (scrollDistance >= scrollThreshold) {
                        EventBus.getDefault().post( RoomListScrolledEvent(true))
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_cp
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            listType = it.getString(LIST_TYPE_KEY)
        }
    }

    /**
     * Delivered on the main thread once registerBus in initViews has registered the fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: GoodsGiftMessage) {

        // globalType values 1, 2 and 3 select pink, purple and orange; any other value falls back
        // to pink.
        val spanStyleColor =
            when (message.globalType) {
                1 -> AppUtils.getColor(R.color.jalvetor_pink)
                2 -> AppUtils.getColor(R.color.jalvetor_purple)
                3 -> AppUtils.getColor(R.color.jalvetor_orange)
                else -> AppUtils.getColor(R.color.jalvetor_pink)
            }
        val userSpan = ForegroundColorSpan(AppUtils.getColor(R.color.text_white))
        val toSpan =  ForegroundColorSpan(AppUtils.getColor(R.color.text_white))
        val giftSpan = ForegroundColorSpan(spanStyleColor)
        val numSpan = ForegroundColorSpan(spanStyleColor)
        val agreementTypes= AgreementManager.getInstance().getAgreementByGoodsId(message.goodsId)
        val present = PresentManager.getInstance().getPresent(message.goodsId)
        // Messages whose goodsId matches neither a present nor an agreement are dropped.
        if (agreementTypes==null&&present==null)
            return
        val user = "${ message.user.userName} "
        // When both lookups succeed, the present wins for both the connecting word and the gift
        // text.
        val to = AppUtils.getString(if (present!=null) R.string.announcement_send2 else R.string.to)
        val toUser = " ${ message.toUser.userName } "
        val giftText = if (present!=null) {
             "${present.giftName}*${message.goodsNum}"
        } else {
             String.format(AppUtils.getString(R.string.contract_apply_global_notice), agreementTypes!!.name)
        }


        // White covers the sender, connecting word and receiver; the gift colour covers giftText.
        // If user is "Ann " (4), to is 4 characters and toUser is " Bo " (4), white spans 0 to 12
        // and the gift colour starts at 12.
        val noticeText = SpannableStringBuilder(user + to + toUser + giftText)
        noticeText.setSpan(
            userSpan,
            0,
            user.length + to.length + toUser.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        noticeText.setSpan(
            giftSpan,
            user.length + to.length + toUser.length,
            user.length + to.length + toUser.length + giftText.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // Caps the list at 20: a list of 20 drops its oldest, last entry before the newest is
        // inserted at index 0.
        if (noticeList.size > 19) {
            noticeList.removeAt(VoiceRecommendFragment.noticeTexts.size - 1)
        }
        noticeList.add(0, noticeText)
        // Rebinds the notice row only if its holder has been created; otherwise the row reads the
        // list when it is next bound.
        adapter.noticeHolder?.bindNotices(VoiceRecommendFragment.noticeTexts)
    }
    /**
     * The gift notices are the static list VoiceRecommendFragment also shows, so both tabs read
     * the same newest-first entries.
     */
    val noticeList: ArrayList<SpannableStringBuilder>
        get() = VoiceRecommendFragment.noticeTexts
    override fun onPause() {
        super.onPause()
        // Pauses the banner's auto-scroll while the fragment is not resumed.
        isPaused = true
        adapter.pauseBanner()
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
        adapter.resumeBanner()
        // Only the first resume triggers autoRefresh, which runs the refresh listener and so
        // loadRooms(true).
        if (isFirstResume) {
            smartRefreshLayout.autoRefresh()
            isFirstResume = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter.destroyBanner()
    }

    fun scrollToTopAndRefresh() {
        // The synthetic view reference is null when no view exists, so the call does nothing in
        // that case.
        if (smartRefreshLayout == null) {
            return
        }
        recyclerView.scrollToPosition(0)
        smartRefreshLayout.autoRefresh()
    }
}
