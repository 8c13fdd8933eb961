/*
 * Shows the user's friends as a paged list with pull-to-refresh and load-more, backed by a
 * FocusViewModel shared with the host activity. The fragment asks for pages through
 * loadFriendPage(pageIndex), and three observers handle the replies. friendList fills or extends
 * focusList, friendStatus settles the refresh gesture and the placeholder, and cancelResult drops
 * removed friends. focusList is owned by the fragment and read directly by the inner adapter and
 * holder, so every change to it is followed by notifyDataSetChanged. Each row opens a chat or a
 * profile when tapped, and its status button starts a confirm-then-remove flow.
 */
package com.jalvetor.mutter.ui.personalcenter.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity
import com.jalvetor.mutter.ui.personalcenter.bean.FocusTargetInfo
import com.jalvetor.mutter.ui.personalcenter.dialog.FriendRemoveDialog
import com.jalvetor.mutter.ui.personalcenter.viewmodel.FocusViewModel
import com.jalvetor.mutter.ui.personalcenter.viewmodel.PackageViewState
import com.jalvetor.mutter.ui.talk.activity.TalkActivity
import com.jalvetor.mutter.utils.DateUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.PagePlaceholderView
import com.jalvetor.mutter.view.RoundImageView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class FriendFragment : BaseFragment(), OnRefreshLoadMoreListener {
    /**
     * Scoped to the activity, so other fragments in the same activity see the same list and status
     * LiveData. It is built with the activity's default factory.
     */
    private val viewModel: FocusViewModel by viewModels({ requireActivity() }, { requireActivity().defaultViewModelProviderFactory })
    private val focusList = mutableListOf<FocusTargetInfo>()
    /**
     * Zero means the first page. The observers compare against it to choose between replacing and
     * appending, and between finishRefresh and finishLoadMore.
     */
    private var pageIndex = 0

    override fun getLayoutId(): Int = R.layout.fragment_fans

    override fun initViews() {
        requireView().findViewById<RecyclerView>(R.id.rvContent)
            .adapter = FriendAdapter()
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(this)
        viewModel.friendList.observe(viewLifecycleOwner) {
            // A first-page reply replaces the list. Later pages are appended after what is already
            // shown.
            if (pageIndex == 0) focusList.clear()
            // Entries without toUserInfo are dropped here because bind dereferences it with !!.
            focusList.addAll(it.filter { it.toUserInfo != null })
            if (focusList.isNotEmpty()) requireView().findViewById<PagePlaceholderView>(R.id.vPageState).hideFailedView()
            requireView().findViewById<RecyclerView>(R.id.rvContent).adapter?.notifyDataSetChanged()
            // Pages are taken as at most 20 items. A reply of 13 marks the end, while exactly 20
            // allows one more load-more, which may then come back empty.
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                .setNoMoreData(it.size < 20)
        }
        viewModel.friendStatus.observe(viewLifecycleOwner) {
            when (it) {
                PackageViewState.Idle -> {}
                PackageViewState.Done -> {
                    requireView().findViewById<PagePlaceholderView>(R.id.vPageState).hideFailedView()
                }
                // Ends whichever gesture matches pageIndex. Load-more stays off only while nothing
                // is listed, so an empty later page leaves earlier rows usable.
                PackageViewState.Empty -> {
                    if (pageIndex == 0) requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    else requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                    if (focusList.isEmpty()) requireView().findViewById<PagePlaceholderView>(R.id.vPageState)
                        .showEmpty()
                    else requireView().findViewById<PagePlaceholderView>(R.id.vPageState)
                        .hideFailedView()
                    if (focusList.isEmpty()) requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        .setEnableLoadMore(false)
                    else requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        .setEnableLoadMore(true)
                }
                PackageViewState.Failed -> {
                    if (pageIndex == 0) requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    else requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                    // Steps back so the next load-more retries the same page. On the first page it
                    // stays at 0.
                    if (pageIndex > 0) --pageIndex
                    // The no-network placeholder is shown only when there is nothing to display;
                    // rows already loaded stay visible.
                    if (focusList.isEmpty()) requireView().findViewById<PagePlaceholderView>(R.id.vPageState)
                        .showNoNet()
                    if (focusList.isEmpty()) requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        .setEnableLoadMore(false)
                    else requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        .setEnableLoadMore(true)
                }
            }
        }
        // The pair holds the removed user's id (matched against toUserId) and a success flag.
        viewModel.cancelResult.observe(viewLifecycleOwner) { result ->
            if (result == null) return@observe
            if (result.second) {
                focusList.removeAll { it.toUserId == result.first }
                requireView().findViewById<RecyclerView>(R.id.rvContent)
                    .adapter?.notifyDataSetChanged()
                ToastHelper.showResShort(R.string.follow_cancel_success)
            } else {
                ToastHelper.showResShort(R.string.network_error)
            }
            // Resets to null so the guard above skips the stale value, and a re-attached observer
            // does not repeat the toast. postValue applies the reset asynchronously.
            viewModel.cancelResult.postValue(null)
        }
    }

    /**
     * Starts the first page load once the activity exists, resetting any earlier index.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        pageIndex = 0
        viewModel.loadFriendPage(pageIndex)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 0
        viewModel.loadFriendPage(pageIndex)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Incremented before the request; a failed load-more steps it back, so the next
        // load-more asks for the failed page again.
        ++pageIndex
        viewModel.loadFriendPage(pageIndex)
    }

    /**
     * Reads focusList by position with no copy, so the list must only change on the main thread
     * before a notify call.
     */
    inner class FriendAdapter: RecyclerView.Adapter<FriendHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): FriendHolder {
            return FriendHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_on_bind_view_4, parent, false))
        }

        override fun onBindViewHolder(holder: FriendHolder, position: Int) {
            holder.bind(focusList[position])
        }

        override fun getItemCount(): Int {
            return focusList.size
        }

        /**
         * Ids come from each entry's own id field rather than the position.
         */
        override fun getItemId(position: Int): Long {
            return focusList[position].id.toLong()
        }
    }

    inner class FriendHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(focusTargetInfo: FocusTargetInfo) {
            // Safe to force because the list observer keeps only entries whose toUserInfo is
            // non-null.
            val targetUserInfo = focusTargetInfo.toUserInfo!!
            ImageLoader.loadImageWithPlaceholder(
                itemView.context,
                itemView.findViewById<RoundImageView>(R.id.ivAvatar),
                UrlResolver.toImageUrl(targetUserInfo.avatar),
                R.mipmap.ic_pic_default_oval
            )
            itemView.findViewById<TextView>(R.id.tvName).text = targetUserInfo.userName
            val age = DateUtils.getAge(targetUserInfo.birthday)
            val constellation = DateUtils.getConstellationOfMillis(targetUserInfo.birthday)
            var city = ""
            // Joins age and constellation with "·" and appends the city only when it is non-empty.
            city = if (targetUserInfo.city.isNullOrEmpty()) "${age}岁·$constellation"
            else "${age}岁·$constellation·" + targetUserInfo.city
            // Adds a fixed suffix when the relative-online text contains the marker string and the
            // user is not invisible. Otherwise only the age/constellation/city text is shown.
            itemView.findViewById<TextView>(R.id.tvDesc).text = if (DateUtils.formatRelativeOnline(targetUserInfo.lastLoginTime).contains("刚刚") && !targetUserInfo.isInvisible) {
                "$city·刚刚"
            } else city
            ViewClickUtils.setThrottledClick(itemView) {
                // The view model's hasMore flag picks the destination: the chat screen when true,
                // the personal center screen when false.
                if (viewModel.hasMore) {
                    TalkActivity.start(context, targetUserInfo.uid.toString())
                } else {
                    val bundle = Bundle()
                    bundle.putInt("DATA_PAGE_TYPE", 11536)
                    // The target's uid is passed as a string under the key the activity is started
                    // with.
                    bundle.putString("DATA_USER_ID", targetUserInfo.uid.toString())
                    loadingHelper.startActivity(PersonalCenterActivity::class.java, bundle)
                }
            }
            ViewClickUtils.setThrottledClick(itemView.findViewById<TextView>(R.id.tvFriendStatus)) {
                val dialog = FriendRemoveDialog(itemView.context)
                // Removal is requested only after confirmation. The outcome arrives through the
                // cancelResult observer, which removes the row and shows a toast.
                dialog.setOnConfirm {
                    viewModel.cancelFiendUser(targetUserInfo.uid)
                }
                dialog.show()
            }
        }
    }
}
