/*
 * Shows the square's feed in a pull-to-refresh list, using a SquareDynamicViewModel scoped to the
 * parent fragment so the feed, success, error and change signals are shared with it. Refresh,
 * load-more, the retry button, the first resume and a publish event all call postRefreshResult
 * with the local dynamicList. The feed observer then replaces that list's contents and rebinds the
 * adapter. Counter, MediaInfo and RoomMessageHelper bus events are passed to the view model, and
 * its change signals trigger full or voice-only rebinds. The scroll listener logs one exposure
 * event per newly visible row, and the activity can ask for a delayed scroll-to-top refresh.
 */
package com.jalvetor.mutter.ui.dynamic.fragment

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.common.dialog.LoadingDialog
import com.jalvetor.mutter.dynamic.publish.data.Counter
import com.jalvetor.mutter.dynamic.publish.data.MediaInfo
import com.jalvetor.mutter.dynamic.publish.data.PublishEvent
import com.jalvetor.mutter.dynamic.publish.data.RoomMessageHelper
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.dynamic.model.SquareDynamicViewModel
import com.jalvetor.mutter.ui.home.activity.HomeActivity
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.PagePlaceholderView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.umeng.analytics.MobclickAgent
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_square_dynamic.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.max
import kotlin.math.min

// The defaults give the no-argument constructor the system recreates the page with; HomeActivity
// then replaces the recreated square with a new one, whose pages get SquareFragment's callbacks.
@AndroidEntryPoint
class SquareDynamicFragment(
    private val clickUserCallback: ((Int) -> Unit) = {},
    private val praiseCallback: ((Int, Int, Int) -> Unit) = { _, _, _ -> },
    private val reportCallback: ((DynamicInfoBean) -> Unit) = {}
) : Hilt_SquareDynamicFragment(), OnRefreshLoadMoreListener {

    // The owner is the parent fragment, so this instance is shared with anything else that asks
    // the parent for the same view model.
    private val viewModel by viewModels<SquareDynamicViewModel>({ requireParentFragment() })
    // The only source the adapter reads, so every change to it must be followed by a notify call.
    private val dynamicList = mutableListOf<DynamicInfoBean>()

    private val adapter by lazy { DynamicAdapter() }
    // Per fragment instance, so only the first onResume starts the initial load.
    private var firstLoad = true

    // Zero means never resumed, which keeps refreshIfStale inactive.
    private var lastResumeTime: Long = 0L

    private val scrollListener = object : RecyclerView.OnScrollListener() {

        // First and last positions of the window last reported; only this one window is kept.
        private val visibleRange = intArrayOf(0, -1)

        override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
            val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
            val first = manager.findFirstVisibleItemPosition()
            val last = manager.findLastVisibleItemPosition()
            // An empty list has no visible row (-1) and exposes nothing.
            if (first < 0) return
            val range = visibleRange

            // Counts rows newly exposed since the last report. With an initial range of 0..-1,
            // first 0 and last 4 gives 4 - 0 + 1 = 5, the five rows on screen.
            val count = when {
                first > range[1] || last < range[0] -> {
                    last - first + 1
                }
                else -> {
                    (max(range[1], last) - min(range[0], first) + 1) - (range[1] - range[0] + 1)
                }
            }

            // Only a growth moves the stored range, so shrinking windows leave the old one in
            // place.
            if (count > 0) {
                range[0] = first
                range[1] = last

                repeat(count) {
                    EventTracker.trackEvent(recyclerView.context, "feed_show", "page_from", "follow_list")
                }
            }
        }
    }

    // Posted rather than run directly, so the list jumps to the top before autoRefresh starts its
    // 100 ms delayed refresh.
    private val scrollToTopRunnable = Runnable {
        rvContent?.scrollToPosition(0)
        refreshLayout?.autoRefresh(100)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_square_dynamic
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initViews() {
        registerBus()
        rvContent.adapter = adapter
        rvContent.addOnScrollListener(scrollListener)
        refreshLayout.setOnRefreshLoadMoreListener(this)
        errorLayout.setFailedCallback(object : PagePlaceholderView.ClickCallback {
            override fun onClick() {
                // The same refresh request as a pull-down; the dialog is dismissed by either the
                // feed or the error observer.
                viewModel.postRefreshResult(true, dynamicList)
                LoadingDialog.getInstance(context).show()
            }
        })
        // Replaces the whole list on every emission and re-enables the gestures that the error
        // branch may have turned off.
        viewModel.feed.observe(viewLifecycleOwner) {
            refreshLayout.finishLoadMore()
            refreshLayout.finishRefresh()
            dynamicList.clear()
            dynamicList.addAll(it)
            adapter.notifyDataSetChanged()
            refreshLayout.setEnableRefresh(true)
            refreshLayout.setEnableLoadMore(true)
            LoadingDialog.getInstance(context).dismiss()
        }

        viewModel.success.observe(viewLifecycleOwner) {
            // The empty view needs both a successful result and no rows; errorLayout is always
            // hidden here.
            llEmpty.visibility = if (it == true && dynamicList.isEmpty()) View.VISIBLE else View.GONE
            errorLayout.visibility = View.GONE
        }

        viewModel.error.observe(viewLifecycleOwner) {
            refreshLayout.finishLoadMore()
            refreshLayout.finishRefresh()
            // With rows already shown, an error only stops the indicators. With none, the
            // placeholder takes over, and gestures are disabled until a feed emission turns them
            // back on.
            if (dynamicList.isEmpty() && it == true) {
                errorLayout.showNoNet()
                errorLayout.visibility = View.VISIBLE
                refreshLayout.setEnableRefresh(false)
                refreshLayout.setEnableLoadMore(false)
            }
            LoadingDialog.getInstance(context).dismiss()
        }

        viewModel.dataChanged.observe(viewLifecycleOwner) { if (it == true) adapter.notifyDataSetChanged() }
        // Every row gets the "voice" payload, which sends it to bindVoice instead of a full
        // bindContent.
        viewModel.removedIndex.observe(viewLifecycleOwner,  { if (it != null) adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "voice") })

        ViewClickUtils.setThrottledClick(tvMakeFriend, Consumer<View> {
            (activity as? HomeActivity)?.selectVoiceTab()
        })
    }

    // Load-more passes false; every other request in this class passes true.
    override fun onLoadMore(refreshLayout: RefreshLayout) { viewModel.postRefreshResult(false, dynamicList); EventTracker.trackEvent(activity, "square_refresh", "mode", "up_refresh") }

    override fun onRefresh(refreshLayout: RefreshLayout) {viewModel.postRefreshResult(true, dynamicList);EventTracker.trackEvent(activity, "square_refresh", "mode", "down_refresh")}

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PublishEvent?) {
        viewModel.postRefreshResult(true, dynamicList)
        (activity as? HomeActivity)?.showPushDialog("2")
    }

    // BACKGROUND delivery means likePost runs off the main thread; null events are ignored.
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: Counter?) {
        event?.let {
            viewModel.likePost(it.count)
        }
    }

    // Also delivered on a background thread, so applyLikeEvent is called off the main thread.
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: MediaInfo?) {
        event?.let {
            viewModel.applyLikeEvent(it)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomMessageHelper?) {
        event?.let {
            viewModel.onRemoveEvent(it)
        }
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(SquareDynamicFragment::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()
        // 必须首次加载执行
        if (firstLoad) {
            LoadingDialog.getInstance(context).show()
            viewModel.postRefreshResult(true, dynamicList)
            firstLoad = false
        }
        // Paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart(SquareDynamicFragment::class.java.simpleName)
        EventTracker.trackEvent(activity, "square_expo", "page_from", "square_friend")
        // Staleness is measured from the last resume, not from the last completed refresh.
        lastResumeTime = System.currentTimeMillis()
    }

    fun refreshIfStale(timeThresholdMs: Long) {
        // For example, with a threshold of 60000 and a resume 90 seconds ago, the check passes and
        // a scroll-to-top refresh is scheduled.
        if (lastResumeTime > 0 && System.currentTimeMillis() - lastResumeTime > timeThresholdMs) {
            restartScrollToTop()
        }
    }

    fun restartScrollToTop() {
        // Dropping any pending run first means repeated calls within 200 ms collapse into one; the
        // safe calls do nothing while there is no view.
        refreshLayout?.removeCallbacks(scrollToTopRunnable)
        refreshLayout?.postDelayed(scrollToTopRunnable, 200)
    }

    // Inner, so it binds straight from dynamicList and hands the constructor callbacks to each
    // row.
    private inner class DynamicAdapter : androidx.recyclerview.widget.RecyclerView.Adapter<DynamicHolder>() {
        override fun onBindViewHolder(holder: DynamicHolder, position: Int) {
            holder.bindContent(dynamicList[position], null, clickUserCallback, praiseCallback, reportCallback)
        }

        override fun onBindViewHolder(holder: DynamicHolder, position: Int, payloads: MutableList<Any>) {
            // Any non-empty payload list is treated as a voice update. An empty one goes through
            // super to the two-argument overload and a full bind.
            if (payloads.isNotEmpty()) {
                holder.bindVoice(dynamicList[position])
            } else {
                super.onBindViewHolder(holder, position, payloads)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DynamicHolder {
            return DynamicHolder.create(parent, false)
        }

        override fun getItemCount(): Int {
            return dynamicList.size
        }
    }
}
