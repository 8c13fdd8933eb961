/*
 * Shows the square's recommended feed as a refreshable list under an auto-playing image banner.
 * Pull-down refresh, pull-up load more, the error view's retry and the first resume all ask the
 * shared SquareRecommendViewModel for data and pass dynamicList along. Its LiveData observers then
 * copy results into dynamicList, notify DynamicAdapter and close the refresh, load-more and
 * loading-dialog states. EventBus events forward likes, media and comment updates to the view
 * model and replace the banner items. The three callbacks given at construction are handed to
 * every bound item holder.
 */
package com.jalvetor.mutter.ui.dynamic.fragment

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.common.dialog.LoadingDialog
import com.jalvetor.mutter.dynamic.publish.data.Counter
import com.jalvetor.mutter.dynamic.publish.data.MediaInfo
import com.jalvetor.mutter.dynamic.publish.data.RoomMessageHelper
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.room.SquareBannerManager
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.dynamic.model.SquareRecommendViewModel
import com.jalvetor.mutter.ui.room.bean.SquareBanner
import com.jalvetor.mutter.ui.room.bean.SquareBannerItem
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.view.PagePlaceholderView
import com.jalvetor.mutter.view.RoundImageView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.umeng.analytics.MobclickAgent
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.fragment_square_recommend.*
import kotlin.math.max
import kotlin.math.min
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements both refresh-layout callbacks itself and registers itself on the refresh layout in
 * initViews.
 */
@AndroidEntryPoint
class SquareRecommendFragment : Hilt_SquareRecommendFragment, OnRefreshLoadMoreListener {
    /**
     * Created once in initBanner and null before that, so refreshBanner skips the data update
     * until the banner is set up.
     */
    private var bannerAdapter: BannerImageAdapter<SquareBannerItem>? = null

    /**
     * The one list behind the banner adapter and the click handler; events clear and refill it in
     * place rather than replacing it, so both keep seeing current items.
     */
    private lateinit var bannerItems: ArrayList<SquareBannerItem>
    private val clickUserCallback: (Int) -> Unit
    private val dynamicAdapterDelegate = lazy { DynamicAdapter() }
    /**
     * Copy of the view model's latest items, read by the adapter by position and passed into
     * setResult on every load.
     */
    private val dynamicList = ArrayList<DynamicInfoBean>()
    /**
     * Zero until the first onResume, which lets refreshIfExpired ignore a page that was never
     * shown.
     */
    private var lastResumeTime = 0L
    /**
     * True only until the first onResume, so the loading dialog and the initial fetch happen once
     * per instance, not on every return to the page.
     */
    private var needsRefresh = true

    private val praiseCallback: (Int, Int, Int) -> Unit
    private val reportCallback: (DynamicInfoBean) -> Unit

    private val scrollListener = ScrollListener()

    /**
     * Lazy, so the view model is created on first use in initViews or onResume, and only when a
     * parent fragment exists, since requireParentFragment throws otherwise. Any fragment asking
     * the same parent store for this class gets the same instance.
     */
    private val viewModelDelegate = createViewModelLazy(
        SquareRecommendViewModel::class,
        { requireParentFragment().viewModelStore })

    // Reports a "feed_show" event for every item that newly becomes visible
    private class ScrollListener : RecyclerView.OnScrollListener() {
        // Last reported window of visible positions, as first and last. It starts at 0..0, so on
        // the first scroll position 0 counts as already reported: a window of 0..4 yields 4
        // events.
        private val visibleRange = intArrayOf(0, 0)

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val layoutManager = recyclerView.layoutManager
            val linearLayoutManager =
                if (layoutManager as? LinearLayoutManager != null) layoutManager as LinearLayoutManager?
                else null
            linearLayoutManager?.let {
                val findFirstVisibleItemPosition = it.findFirstVisibleItemPosition()
                val findLastVisibleItemPosition = it.findLastVisibleItemPosition()
                var size: Int
                // Overlapping windows report only how far the union grows beyond the stored
                // window. Stored 0..4 and visible 2..6 give a union of 0..6 with 7 positions,
                // minus 5, so 2 events; scrolling back to 1..3 gives 5 minus 5, so nothing is
                // reported.
                if (findFirstVisibleItemPosition <= visibleRange[1] && findLastVisibleItemPosition >= visibleRange[0]) {
                    size = visibleRange[1] - visibleRange[0] + 1
                    size = max(visibleRange[1], findLastVisibleItemPosition) - min(
                        visibleRange[0],
                        findFirstVisibleItemPosition
                    ) + 1 - size
                } else {
                    // When the windows do not overlap, the count is last - first + 1, the full
                    // window size. A window of 10..14 yields 5 events.
                    size = findLastVisibleItemPosition - findFirstVisibleItemPosition + 1
                }
                // The stored window only moves when something is reported. Small scrolls that add
                // nothing, and an empty list (no visible position), keep comparing against the
                // last reported range.
                if (size <= 0 || findFirstVisibleItemPosition < 0) return
                visibleRange[0] = findFirstVisibleItemPosition
                visibleRange[1] = findLastVisibleItemPosition
                // One event per newly shown position; the events carry no position, so only the
                // count matters.
                for (index in 0 until size) {
                    EventTracker.trackEvent(
                        recyclerView.context,
                        "feed_show",
                        "page_from",
                        "recommend_list"
                    )
                }
            }
        }
    }

    /**
     * The callbacks are stored unchanged and reach every DynamicHolder through bindContent.
     */
    constructor(
        clickUserCallback: (Int) -> Unit,
        praiseCallback: (Int, Int, Int) -> Unit,
        reportCallback: (DynamicInfoBean) -> Unit
    ) {
        this.clickUserCallback = clickUserCallback
        this.praiseCallback = praiseCallback
        this.reportCallback = reportCallback
    }

    // The system recreates the page with this constructor; HomeActivity then replaces the
    // recreated square with a new one, whose pages get SquareFragment's callbacks.
    constructor() : this({}, { _, _, _ -> }, {})


    /**
     * bannerItems is lateinit but filled here, so it is set before initBanner or any SquareBanner
     * event reads it.
     */
    init {
        this.bannerItems = ArrayList<SquareBannerItem>()
    }


    @SuppressLint("SetTextI18n")
    private fun showRecommendTips(i: Int) {
        // Only a positive count shows the tip; zero or a negative count does nothing.
        if (i > 0) {
            val tvRecommendTips = tvRecommendTips
            tvRecommendTips.removeCallbacks(hideTipsTask)
            // Resetting pageIndex to 0 makes the observer fire again with 0, which the check above
            // ignores, so a later re-observation does not replay the same tip.
            viewModel.pageIndex.value = 0

            tvRecommendTips.text = "为你推荐" + i + "条内容"
            tvRecommendTips.animate().translationY(0f).setDuration(200).start()
            // Because any pending hide was removed first, the 2200 ms countdown restarts from the
            // latest tip; the tip slides in over 200 ms, and hideTipsTask slides it back up by 26
            // dp.
            tvRecommendTips.postDelayed(hideTipsTask, 2200)
        }
    }

    /**
     * Uses null-safe view access because the delayed task can run after the view is gone.
     */
    private val hideTipsTask = Runnable {
        tvRecommendTips?.animate()?.translationY(-DisplayUtils.dpToPx(26f).toFloat())?.setDuration(200)
            ?.start()
    }

    /**
     * Passing false asks for the next page, while every refresh path passes true.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        viewModel.setResult(false, dynamicList)
        EventTracker.trackEvent(activity, "square_refresh", "mode", "up_refresh")
    }

    override fun onResume() {
        super.onResume()
        // The dialog is dismissed later by the items observer, or by the hasMore observer when
        // hasMore is true.
        if (needsRefresh) {
            LoadingDialog.getInstance(context).show()
            viewModel.setResult(true, dynamicList)
            SquareBannerManager.getLazyInstance().fetchSquareBanner()
            needsRefresh = false
        }
        // Banner auto-play runs only while the page is resumed and stops in onPause.
        myBanner?.start()
        MobclickAgent.onPageStart(SquareRecommendFragment::class.java.simpleName)
        EventTracker.trackEvent(
            activity,
            "square_expo",
            "page_from",
            "square_recommend"
        )
        // Timestamp read by refreshIfExpired.
        lastResumeTime = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()
        myBanner?.stop()
        MobclickAgent.onPageEnd(SquareRecommendFragment::class.java.simpleName)
    }

    fun scrollToTop() {
        val refreshLayout = refreshLayout
        // Dropping the pending task first collapses calls made within 200 ms into a single scroll
        // and refresh.
        refreshLayout?.removeCallbacks(scrollToTopTask)
        refreshLayout?.postDelayed(scrollToTopTask, 200)
    }

    /**
     * autoRefresh animates the header and leads to onRefresh through the listener set in
     * initViews, which reloads both the feed and the banner.
     */
    private val scrollToTopTask = Runnable {
        rvContent?.scrollToPosition(0)
        refreshLayout?.autoRefresh(100)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel.setResult(true, dynamicList)
        SquareBannerManager.getLazyInstance().fetchSquareBanner()
        EventTracker.trackEvent(activity, "square_refresh", "mode", "down_refresh")
    }

    /**
     * Registers for EventBus before anything else, so banner and feed events are received while
     * the view exists.
     */
    override fun initViews() {
        registerBus()
        initBanner()
        rvContent.adapter = dynamicAdapter
        rvContent.addOnScrollListener(scrollListener)
        refreshLayout.setOnRefreshLoadMoreListener(this)
        errorView.setFailedCallback(object : PagePlaceholderView.ClickCallback {
            override fun onClick() {
                viewModel.setResult(true, dynamicList)
                LoadingDialog.getInstance(context).show()
            }
        })
        // Observed with the fragment itself as owner, unlike the other observers, which use
        // viewLifecycleOwner.
        viewModel.pageIndex.observe(this, Observer { showRecommendTips(it) })
        // The items observer replaces dynamicList wholesale. An empty result also shows the empty
        // placeholder.
        viewModel.items.observe(viewLifecycleOwner, Observer { value ->
            refreshLayout.finishLoadMore()
            refreshLayout.finishRefresh()
            dynamicList.clear()
            dynamicList.addAll(value)
            if (dynamicList.isEmpty()) {
                errorView.showEmpty()
                errorView.visibility = View.VISIBLE
                dynamicAdapter.notifyDataSetChanged()
            } else {
                errorView.visibility = View.GONE
                dynamicAdapter.notifyDataSetChanged()
            }
            // Re-enables the gestures that the hasMore observer turns off when it shows the
            // no-network view.
            refreshLayout.setEnableRefresh(true)
            refreshLayout.setEnableLoadMore(true)
            LoadingDialog.getInstance(context).dismiss()
        })
        viewModel.hasMore.observe(viewLifecycleOwner, Observer { hasMore ->
            refreshLayout.finishLoadMore()
            refreshLayout.finishRefresh()
            // An empty list with hasMore true is treated as a failed load: the no-network view
            // appears and both gestures stay disabled until the items observer runs again.
            if (dynamicList.isEmpty() && hasMore) {
                errorView.showNoNet()
                errorView.visibility = View.VISIBLE
                refreshLayout.setEnableRefresh(false)
                refreshLayout.setEnableLoadMore(false)
            }
            // Posting false resets the flag once it has been handled; that false comes back
            // through this observer and only finishes the refresh states.
            if (hasMore) {
                viewModel.hasMore.postValue(false)
                LoadingDialog.getInstance(context).dismiss()
            }
        })
        // Rebinds all items when loading turns true; false or null does nothing.
        viewModel.loading.observe(viewLifecycleOwner, Observer {
            if (it == true) {
                dynamicAdapter.notifyDataSetChanged()
            }
        })
        viewModel.error.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                // The non-empty "voice" payload makes the adapter take the bindVoice path instead
                // of a full rebind. The range count is itemCount, so every item is included.
                dynamicAdapter.notifyItemRangeChanged(
                    0,
                    dynamicAdapter.itemCount,
                    "voice"
                )
            }
        })
    }

    private fun initBanner() {
        val banner = SquareBannerManager.getLazyInstance().squareBanner
        // Seeds the list from the manager's cached banner so an already fetched banner shows at
        // once; a null banner or null data leaves it empty.
        banner?.data?.let { bannerItems.addAll(it) }
        bannerAdapter = object : BannerImageAdapter<SquareBannerItem>(bannerItems) {

            override fun onCreateHolder(
                parent: ViewGroup, viewType: Int
            ): BannerImageHolder {
                return BannerImageHolder(RoundImageView(activity).apply {
                    layoutParams =
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    setCornerRadius(10)
                })
            }

            override fun onBindView(
                holder: BannerImageHolder,
                data: SquareBannerItem,
                position: Int,
                size: Int
            ) {
                ImageLoader.loadConvertedImage(
                    context, holder.imageView, UrlResolver.toImageUrl(data.pic)
                )
            }
        }
        // The synthetic view is typed Banner<*, *>, so it is cast to the adapter's item type.
        val typedBanner = myBanner as Banner<SquareBannerItem, BannerImageAdapter<SquareBannerItem>>
        typedBanner.setAdapter(bannerAdapter)
        myBanner.addBannerLifecycleObserver(activity)
        myBanner.setIndicator(CircleIndicator(activity))
        // The position indexes bannerItems directly, the same list the adapter shows.
        myBanner.setOnBannerListener { data: Any?, position: Int ->
            AppRouter.openLink(myBanner.context, bannerItems[position].targetUrl)
        }
        // An empty list hides the banner so it takes no space.
        if (bannerItems.size != 0) {
            myBanner.visibility = View.VISIBLE
            myBanner.start()
        } else myBanner.visibility = View.GONE
    }

    private fun refreshBanner() {
        if (bannerItems.size == 0) {
            myBanner.visibility = View.GONE
            myBanner.stop()
        } else {
            myBanner.visibility = View.VISIBLE
            bannerAdapter?.let {
                // setDatas receives the same list the adapter already holds, and the full notify
                // then redraws it.
                it.setDatas(bannerItems)
                it.notifyDataSetChanged()
                myBanner.start()
            }
        }
    }

    /**
     * Replaces the banner contents on the main thread, since refreshBanner touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SquareBanner) {
        bannerItems.clear()
        event.data?.let { bannerItems.addAll(it) }
        refreshBanner()
    }

    /**
     * Counter and MediaInfo events are delivered on a background thread and go straight to the
     * view model; null events are ignored, as with comment events.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(counter: Counter?) {
        counter?.let { viewModel.likeDynamic(it.count) }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(mediaInfo: MediaInfo?) {
        mediaInfo?.let { viewModel.applyEvent(it) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(comment: RoomMessageHelper?) {
        comment?.let { viewModel.handleCommentEvent(it) }
    }

    private inner class DynamicAdapter : RecyclerView.Adapter<DynamicHolder>() {

        override fun onBindViewHolder(holder: DynamicHolder, position: Int) {
            // The second argument scrolls to the top and refreshes at once, without the 200 ms
            // delay of scrollToTop.
            holder.bindContent(dynamicList[position], {
                rvContent.scrollToPosition(0)
                refreshLayout.autoRefresh(100)
            }, clickUserCallback, praiseCallback, reportCallback)
        }

        /**
         * Any payload at all takes the voice path; an empty payload list falls back to the full
         * bind above.
         */
        override fun onBindViewHolder(
            holder: DynamicHolder,
            position: Int,
            payloads: MutableList<Any>
        ) {
            when {
                payloads.isNotEmpty() -> {
                    holder.bindVoice(dynamicList[position])
                }
                else -> super.onBindViewHolder(holder, position, payloads)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DynamicHolder {
            return DynamicHolder.create(parent, true)
        }

        override fun getItemCount(): Int {
            return dynamicList.size
        }
    }

    private val dynamicAdapter: DynamicAdapter
        private get() = dynamicAdapterDelegate.value

    override fun getLayoutId(): Int {
        return R.layout.fragment_square_recommend
    }

    /**
     * Example: with a threshold of 60000 and the last resume 90 s ago, the difference exceeds
     * 60000, so the list scrolls to the top and refreshes. A page never resumed keeps
     * lastResumeTime at 0 and is skipped.
     */
    fun refreshIfExpired(threshold: Long) {
        if (lastResumeTime > 0 && System.currentTimeMillis() - lastResumeTime > threshold) {
            scrollToTop()
        }
    }

    private val viewModel: SquareRecommendViewModel
        private get() = viewModelDelegate.value

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
