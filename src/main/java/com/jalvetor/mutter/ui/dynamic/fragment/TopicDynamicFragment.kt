/*
 * Shows a paged list of dynamics for one topic, loaded through TopicViewModel and drawn by an
 * inner RecyclerView adapter that reads the fragment's dynamicList directly. The first load runs
 * on the first resume. Later pages come from the refresh layout's load-more callback, and
 * onRefresh and the error retry load again from the start. Each request passes the current list,
 * the topic id and dataType, with true for first loads and false for load-more. When the model
 * publishes a list, the fragment copies it in, redraws, and ends the load-more animation, the host
 * activity's refresh and the loading dialog. EventBus events for likes, media updates and comments
 * are handed to the model.
 */
package com.jalvetor.mutter.ui.dynamic.fragment

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.common.dialog.LoadingDialog
import com.jalvetor.mutter.dynamic.publish.data.Counter
import com.jalvetor.mutter.dynamic.publish.data.MediaInfo
import com.jalvetor.mutter.dynamic.publish.data.RoomMessageHelper
import com.jalvetor.mutter.ui.dynamic.activity.TopicDetailsActivity
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.dynamic.bean.TopicInfo
import com.jalvetor.mutter.ui.dynamic.dialog.ReportDialog
import com.jalvetor.mutter.ui.dynamic.model.TopicViewModel
import com.jalvetor.mutter.ui.personalcenter.activity.ReportPerActivity
import com.jalvetor.mutter.ui.personalcenter.fragment.ToastHelper
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.view.PagePlaceholderView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The empty primary constructor is the one the system calls when it recreates the fragment, so
 * state must come from the arguments, not from fields.
 */
class TopicDynamicFragment() : BaseFragment(), OnRefreshLoadMoreListener {

    // Both values are kept in the arguments, which the system hands back when it recreates the
    // page.
    constructor(topicId: Int?, dataType: Int) : this() {
        arguments = Bundle().apply { putSerializable("topicId", topicId); putInt("dataType", dataType) }
    }
    /**
     * A null topic id is stored as a serializable so it survives the bundle. requireArguments
     * throws if the fragment has no arguments.
     */
    val topicId: Int? get() = requireArguments().getSerializable("topicId") as Int?
    val dataType: Int get() = requireArguments().getInt("dataType")

    /**
     * Built on the first report click and kept for later clicks.
     */
    private var reportDialog: ReportDialog? = null
    private val viewModel: TopicViewModel by viewModels()


    /**
     * The adapter has no list of its own, so every change to dynamicList must be followed by a
     * notify call.
     */
    private val adapter: DynamicAdapter by lazy { DynamicAdapter() }
    private val dynamicList = mutableListOf<DynamicInfoBean>()

    private val onItemClickListener: (Int) -> Unit = { position ->
        AppRouter.openPersonalCenter(loadingHelper, position, 0, 1)
    }

    /**
     * The toast shows only when the user likes their own dynamic, but the request goes to the
     * model in every case. A true praiseResult redraws the list.
     */
    private val onActionClickListener: (Int, Int, Int) -> Unit =
        { dynamicId: Int, uid: Int, type: Int ->
            val loginManager = LoginManager.getInstance()
            if (uid == loginManager.uid) {
                ToastHelper.showCustomToast()
            }
            viewModel.praiseDynamics(dynamicId, uid, type)
        }

    private val reportClickListener: (DynamicInfoBean?) -> Unit = { dynamic ->
        if (dynamic != null) {
            if (reportDialog == null) {
                // The dialog is built on the host activity.
                reportDialog = activity?.let { ReportDialog(it) }
            }
            // The dialog is reused, so it must report the item clicked this time.
            reportDialog!!.setListener(object : ReportDialog.ReportListener {
                override fun onReportConfirmed() {
                    openReportPage(dynamic)
                }

            })
            reportDialog!!.show()
        }
    }

    private fun openReportPage(dynamic: DynamicInfoBean?) {
        // The report page needs both the author's user id and the content id, so nothing opens
        // without content.
        if (dynamic != null && dynamic.content != null) {
            val bundle = Bundle()
            bundle.putString("DATA_ID", dynamic.content.userId.toString())
            bundle.putString("CONTENT_ID", dynamic.content.id.toString())
            bundle.putInt("DATA_TYPE", 20)
            loadingHelper.openActivity(ReportPerActivity::class.java, bundle)
        }
    }


    /**
     * Cleared after the first resume, so coming back to the page does not load it again.
     */
    private var needsInitialLoad = true

    override fun initViews() {
        registerBus()

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rvContent)
        recyclerView.adapter = adapter

        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(this)
        // Retry loads from the start and shows the loading dialog. The list or complete observer
        // dismisses it.
        requireView().findViewById<PagePlaceholderView>(R.id.errorLayout).setFailedCallback(object : PagePlaceholderView.ClickCallback {
            override fun onClick() {
                viewModel.postPageResult(
                    true,
                    dynamicList,
                    topicId,
                    dataType
                )
                LoadingDialog.getInstance(context).show()
            }

        })

        // Each published list ends every loading indicator, replaces the contents in place, and
        // turns load-more back on.
        viewModel.dynamicList.observe(viewLifecycleOwner, { dynamics: List<DynamicInfoBean> ->
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            if (activity is TopicDetailsActivity) {
                (activity as TopicDetailsActivity).resetRefresh()
            }
            dynamicList.clear()
            dynamicList.addAll(dynamics)
            adapter.notifyDataSetChanged()
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
            LoadingDialog.getInstance(context).dismiss()
        })

        viewModel.loadingState.observe(viewLifecycleOwner, { pageResult: Boolean? -> })
        // Ends the loading indicators when a load finishes without a new list, and leaves the
        // current rows as they are.
        viewModel.completeState.observe(viewLifecycleOwner,{
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            if (activity is TopicDetailsActivity) {
                (activity as TopicDetailsActivity).resetRefresh()
            }
            LoadingDialog.getInstance(context).dismiss()
        })



        viewModel.praiseResult.observe(viewLifecycleOwner, { result: Boolean? ->
            if (result == true) {
                adapter.notifyDataSetChanged()
            }
        })
        viewModel.topicInfo.observe(viewLifecycleOwner, { topicInfo: TopicInfo? ->
            if (activity is TopicDetailsActivity) {
                (activity as TopicDetailsActivity).updateTopicInfo(topicInfo)
            }
        })
        // Any non-null code redraws every row with the "voice" payload. That takes the partial
        // bindVoice path, not a full bind.
        viewModel.errorCode.observe(viewLifecycleOwner, { code: Int? ->
            if (code != null) {
                adapter.notifyItemRangeChanged(
                    0,
                    adapter.itemCount,
                    "voice"
                )
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_topic_dynamic
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs off the main thread, so the model receives the count on a background thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(imgClickEvent: Counter?) {
        if (imgClickEvent != null) {
            viewModel.likeDynamic(imgClickEvent.count)
        }
    }

    override fun onResume() {
        super.onResume()
        if (needsInitialLoad) {
            LoadingDialog.getInstance(context).show()
            viewModel.postPageResult(
                true,
                dynamicList,
                topicId,
                dataType
            )
            needsInitialLoad = false
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Lets outside callers reload from the start. The refresh layout's own refresh callback below
     * does nothing.
     */
    fun onRefresh() {
        viewModel.postPageResult(
            true,
            dynamicList,
            topicId,
            dataType
        )
    }


    /**
     * Pull-to-refresh does nothing in this fragment. The host activity's resetRefresh is called
     * when loads end.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {}
    /**
     * false asks for the next page after the items already in dynamicList.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        viewModel.postPageResult(
            false,
            dynamicList,
            topicId,
            dataType
        )
    }

    /**
     * 对外提供方法，允许外部调用滚动到顶部
     */
    fun scrollToTop() {
        // Does nothing when the view does not exist.
        val recyclerView = view?.findViewById<RecyclerView>(R.id.rvContent)
        recyclerView?.scrollToPosition(0)
    }



    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(mediaInfo: MediaInfo?) {
        if (mediaInfo != null) {
            viewModel.applyDynamicUpdate(mediaInfo)
        }
    }

    /**
     * Unlike the other two events, this one is delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomMessageHelper?) {
        if (event != null) {
            viewModel.handleCommentEvent(event)
        }
    }

    /**
     * An inner class, so it reads the fragment's dynamicList and click listeners.
     */
    private inner class DynamicAdapter : RecyclerView.Adapter<DynamicHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DynamicHolder {
            val holder = DynamicHolder.create(parent, false)
            // The flag is set once, when the holder is created, and rebinding does not reset it.
            holder.updateClickable(true)
            return holder
        }

        override fun onBindViewHolder(holder: DynamicHolder, position: Int) {
            holder.bindContent(
                dynamicList[position],
                null,
                onItemClickListener,
                onActionClickListener,
                reportClickListener
            )
        }

        /**
         * A non-empty payload, here only "voice" from the error observer, rebinds just the voice
         * part. With no payload, super falls back to the full two-argument bind.
         */
        override fun onBindViewHolder(holder: DynamicHolder, position: Int, payloads: MutableList<Any>) {
            if (payloads.isNotEmpty()) {
                holder.bindVoice(dynamicList[position])
            } else {
                super.onBindViewHolder(holder, position, payloads)
            }
        }

        /**
         * Counts the fragment's list, so it changes as soon as that list changes.
         */
        override fun getItemCount(): Int = dynamicList.size
    }

    companion object
}
