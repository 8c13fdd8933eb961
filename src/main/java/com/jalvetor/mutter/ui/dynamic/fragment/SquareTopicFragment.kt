/*
 * Shows one topic's posts in a pull-to-refresh list. initViews reads the topic id from the
 * arguments, hands it to the view model and observes its LiveData. Refresh, load-more, retry and
 * the first onResume all request data through setResult, passing the shared dataList. Each emitted
 * list replaces dataList before the adapter is notified. Bus events for likes, media and comments
 * are forwarded to the view model, and scrollToTop lets the host jump back up and refresh.
 */
package com.jalvetor.mutter.ui.dynamic.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.common.dialog.LoadingDialog
import com.jalvetor.mutter.dynamic.publish.data.Counter
import com.jalvetor.mutter.dynamic.publish.data.MediaInfo
import com.jalvetor.mutter.dynamic.publish.data.RoomMessageHelper
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.dynamic.model.SquareTopicViewModel
import com.jalvetor.mutter.view.PagePlaceholderView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_room_hot.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// The defaults give the no-argument constructor the system recreates the page with; HomeActivity
// then replaces the recreated square with a new one, whose pages get SquareFragment's callbacks.
class SquareTopicFragment constructor(
    private val clickUser: (Int) -> Unit = {},
    private val praise: (Int, Int, Int) -> Unit = { _, _, _ -> },
    private val report: (DynamicInfoBean) -> Unit = {},
    topicId: Int = 0
) : Hilt_SquareTopicFragment(),
    OnRefreshLoadMoreListener {

    private val viewModel: SquareTopicViewModel by viewModels()
    // Backing list for TopicAdapter; the items observer refills it, and every setResult call
    // receives it.
    private val dataList = arrayListOf<DynamicInfoBean>()

    private var topicId = 0
    private var lastResumeTime = 0L

    // The arguments bundle survives system recreation, so initViews can still read the id when the
    // constructor default of 0 is used.
    init {
        val args = Bundle()
        args.putInt(BUNDLE_TOPIC_ID, topicId)
        arguments = args
    }

    private val adapter by lazy {
        TopicAdapter()
    }

    override fun getLayoutId() = R.layout.fragment_room_hot

    // load more
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Passing false here, against true on refresh and retry, is the only difference between
        // the requests.
        viewModel.setResult(false, dataList)
    }

    override fun initViews() {
        val arguments = arguments
        topicId = arguments?.getInt(BUNDLE_TOPIC_ID, 0) ?: 0
        viewModel.topicId = topicId
        registerBus()

        rvContent.adapter = adapter
        refreshLayout.setOnRefreshLoadMoreListener(this)

        // Retry sends the same request as a refresh, and the loading dialog stays up until the
        // items or failure observer dismisses it.
        errorView.setFailedCallback(object : PagePlaceholderView.ClickCallback {
            override fun onClick() {
                viewModel.setResult(true, dataList)
                LoadingDialog.getInstance(context).show()
            }
        })

        viewModel.items.observe(viewLifecycleOwner, { list ->
            refreshLayout.finishLoadMore()
            refreshLayout.finishRefresh()

            // The list is replaced, not appended, so each emission must carry every item to show,
            // including earlier pages.
            dataList.clear()
            dataList.addAll(list)

            if (dataList.isEmpty()) {
                adapter.notifyDataSetChanged()
                errorView.showEmpty()
                errorView.visibility = View.VISIBLE
            } else {
                errorView.visibility = View.GONE
                adapter.notifyDataSetChanged()
            }

            refreshLayout.setEnableRefresh(true)
            refreshLayout.setEnableLoadMore(true)

            LoadingDialog.getInstance(context).dismiss()
        })
        viewModel.loading.observe(viewLifecycleOwner, { isFail ->
            refreshLayout.finishLoadMore()
            refreshLayout.finishRefresh()

            // A failure only switches to the no-network view when nothing is shown yet; existing
            // items stay and only the spinners stop.
            if (dataList.isEmpty()) {
                if(isFail) {
                    errorView.showNoNet()
                    errorView.visibility = View.VISIBLE

                    refreshLayout.setEnableRefresh(false)
                    refreshLayout.setEnableLoadMore(false)
                }
            }

            if (isFail) {
                // Resetting to false makes this observer run again with false, which only finishes
                // the already finished refresh and load-more.
                viewModel.loading.postValue(false)
                LoadingDialog.getInstance(context).dismiss()
            }
        })
        viewModel.hasMore.observe(viewLifecycleOwner, { hasMore ->
            if (hasMore == true) {
                adapter.notifyDataSetChanged()
            }
        })
        viewModel.error.observe(viewLifecycleOwner, { pos ->
            pos?.also {
                // The payload sends every row to the partial bind, which rebinds only the voice
                // part; pos is only checked for null.
                adapter.notifyItemRangeChanged(0, adapter.itemCount, "voice")
            }
        })
        val message = "SquareTopicFragment initData:$this >>> tabId:$topicId"
    }


    // Counter and MediaInfo arrive on a background thread, comments on the main thread; null
    // events are dropped.
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event : Counter?) {
        event?.also {
            viewModel.likeDynamic(it.count)
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event : MediaInfo?) {
        event?.also { viewModel.applyEvent(it) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event : RoomMessageHelper?) {
        event?.also { viewModel.handleCommentEvent(it) }
    }

    // Only the first resume loads; later resumes just record the time.
    private var needsRefresh = true
    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            LoadingDialog.getInstance(context).show()
            viewModel.setResult(true, dataList)
            needsRefresh = false
        }
        lastResumeTime = System.currentTimeMillis()
    }

    private val scrollToTopRunnable = Runnable {
        rvContent?.scrollToPosition(0)
        refreshLayout?.autoRefresh(100)
    }

    fun scrollToTop() {
        // Removing the pending task first means calls less than 200 ms apart cause one scroll and
        // refresh, timed from the last call.
        refreshLayout?.removeCallbacks(scrollToTopRunnable)
        refreshLayout?.postDelayed(scrollToTopRunnable, 200)
    }

    fun scrollToTopIfTimeout(timeout : Long) {
        // lastResumeTime is 0 before the first resume, so nothing happens. With timeout 60000 and
        // the last resume 70 s ago, 70000 > 60000 scrolls up and refreshes.
        if(lastResumeTime > 0 && (System.currentTimeMillis() - lastResumeTime) > timeout) {
            scrollToTop()
        }
    }

    // refresh
    override fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel.setResult(true, dataList)
    }

    private inner class TopicAdapter : RecyclerView.Adapter<DynamicHolder>() {
        override fun onBindViewHolder(holder: DynamicHolder, position: Int) {
            holder.bindContent(dataList[position], null, clickUser, praise, report)
        }

        override fun onBindViewHolder(
            holder: DynamicHolder,
            position: Int,
            payloads: MutableList<Any>,
        ) {
            // Any non-empty payload, not only "voice", takes the voice-only bind.
            if (payloads.isNotEmpty()) {
                holder.bindVoice(dataList[position])
            } else {
                // The base implementation falls through to the full bind above, using the
                // constructor's click, praise and report callbacks.
                super.onBindViewHolder(holder, position, payloads)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DynamicHolder {
            return DynamicHolder.create(parent, true)
        }

        override fun getItemCount(): Int {
            return dataList.size
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val BUNDLE_TOPIC_ID = "BUNDLE_TOPIC_ID"
    }
}
