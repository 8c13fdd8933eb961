/*
 * Shows the paged list of users being followed, taken from a FocusViewModel shared at activity
 * scope. Pull-to-refresh and load-more set the page counter and ask the view model for that page.
 * The list observer then rebuilds or extends focusList, and the status observer closes the
 * spinners and switches the placeholder between empty, no-network and hidden. The follow, unfollow
 * and unfriend result observers update the matching entry's userState and redraw the rows.
 * FocusHolder picks which of three button groups each row shows.
 */
package com.jalvetor.mutter.ui.personalcenter.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity
import com.jalvetor.mutter.ui.personalcenter.bean.FocusTargetInfo
import com.jalvetor.mutter.ui.personalcenter.dialog.ConfirmDialog2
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

class FollowFragment : BaseFragment(), OnRefreshLoadMoreListener {
    /**
     * Zero-based page index, shared by the refresh and load-more handlers and by both observers.
     * The observers use it to decide whether incoming data replaces the list or is appended, and
     * which spinner to close.
     */
    private var page = 0
    /**
     * Scoped to the host activity, so this fragment shares the view model with anything else in
     * that activity, and its LiveData keeps its values when the fragment's view is recreated.
     */
    private val viewModelDelegate = activityViewModels<FocusViewModel>()

    private val viewModel: FocusViewModel
        get() = viewModelDelegate.value

    /**
     * Backing store that FocusAdapter reads directly. Every change to it must be followed by
     * notifyDataSetChanged, or the RecyclerView goes out of sync.
     */
    private val focusList = mutableListOf<FocusTargetInfo>()

    override fun getLayoutId(): Int = R.layout.fragment_follow_layout

    override fun initViews() {
        requireView().findViewById<RecyclerView>(R.id.rvContent).adapter = FocusAdapter()
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(this)
        val focusStatus = Observer<List<FocusTargetInfo>> {
            // Page 0 means a fresh load or a refresh, so earlier rows are dropped. Any later page
            // is appended to what is already there.
            if (page == 0) {
                focusList.clear()
            }
            // Entries without toUserInfo are dropped here, because FocusHolder.bind unwraps that
            // field with !!.
            focusList.addAll(it.filter { f -> f.toUserInfo != null })
            if (!focusList.isNullOrEmpty()) {
                requireView().findViewById<PagePlaceholderView>(R.id.vPageState).hideFailedView()
            }
            requireView().findViewById<RecyclerView>(R.id.rvContent).adapter?.notifyDataSetChanged()
            // Uses the unfiltered batch size against a page size of 20. For example, 13 items
            // received turns load-more off, even if some of them were filtered out above.
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                .setNoMoreData(it.size < 20)
        }
        val packageStateObserver = Observer<PackageViewState> {
            when (it) {
                PackageViewState.Idle -> {}
                PackageViewState.Done -> {
                    requireView().findViewById<PagePlaceholderView>(R.id.vPageState).hideFailedView()
                }
                PackageViewState.Empty -> {
                    // Closes whichever spinner started this request: the refresh spinner for page
                    // 0, the load-more footer otherwise.
                    if (page == 0) requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh() else requireView().findViewById<SmartRefreshLayout>(
                        R.id.refreshLayout
                    ).finishLoadMore()
                    // An empty response shows the empty placeholder only when nothing is already
                    // listed. On a later page it just leaves the existing rows visible.
                    if (focusList.isNullOrEmpty()) {
                        requireView().findViewById<PagePlaceholderView>(R.id.vPageState).showEmpty()
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
                    } else {
                        requireView().findViewById<PagePlaceholderView>(R.id.vPageState)
                            .hideFailedView()
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
                    }
                }
                PackageViewState.Failed -> {
                    if (page == 0) requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh() else requireView().findViewById<SmartRefreshLayout>(
                        R.id.refreshLayout
                    ).finishLoadMore()
                    // Rolls the counter back so the next load-more asks for the same page again.
                    // For example, if page 2 fails, page becomes 1, and the next onLoadMore
                    // requests 2 once more.
                    if (page > 0) page -= 1
                    // With no rows to show, a failure shows the no-network placeholder and turns
                    // load-more off until a refresh succeeds.
                    if (focusList.isNullOrEmpty()) {
                        requireView().findViewById<PagePlaceholderView>(R.id.vPageState).showNoNet()
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
                    } else requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(
                        true
                    )
                }
            }
        }
        viewModel.followingList.observe(
            viewLifecycleOwner, focusStatus
        )
        viewModel.followingStatus.observe(viewLifecycleOwner, packageStateObserver)
        viewModel.followResult.observe(
            viewLifecycleOwner
        ) {
            // The value is set back to null after it is handled, so this skips that null, and a
            // new view's observer does not replay an old result.
            if (it == null) return@observe
            if (it.second) {
                // Matches the result's first element against toUserId. If no row matches, nothing
                // changes, but the list is still redrawn and the toast still shows.
                val user = focusList.firstOrNull { u -> u.toUserId == it.first }
                user?.userState = 0
                requireView().findViewById<RecyclerView>(R.id.rvContent).adapter?.notifyDataSetChanged()
                ToastHelper.showResShort(R.string.followed)
            } else {
                ToastHelper.showResShort(R.string.operate_failed)
            }
            // Clears the one-shot result. Because postValue is used, the null arrives later on the
            // main thread rather than during this callback.
            viewModel.followResult.postValue(null)
        }
        viewModel.actionResult.observe(
            viewLifecycleOwner
        ) {
            if (it == null) return@observe
            if (it.second) {
                val user = focusList.firstOrNull { u -> u.toUserId == it.first }
                user?.userState = 1
                requireView().findViewById<RecyclerView>(R.id.rvContent).adapter?.notifyDataSetChanged()
                ToastHelper.showFormat("关注成功")
            } else {
                // Shows the server-supplied message in the third element when there is one, and
                // the generic failure text otherwise.
                if (it.third.isNullOrEmpty()) ToastHelper.showResShort(R.string.operate_failed) else ToastHelper.showFormat(
                    it.third
                )
            }
            viewModel.actionResult.postValue(null)
        }
        viewModel.cancelResult.observe(
            viewLifecycleOwner
        ) {
            if (it == null) return@observe
            // Only success is acted on here: the matching row drops back to userState 0, and no
            // toast is shown.
            if (it.second) {
                val user = focusList.firstOrNull { u -> u.toUserId == it.first }
                user?.userState = 0
                requireView().findViewById<RecyclerView>(R.id.rvContent).adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Requests the first page when the activity is created, before any refresh gesture.
        page = 0
        viewModel.loadFollowingPage(page)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Moves forward before loading. If that page fails, the Failed branch of the status
        // observer undoes this increment.
        page += 1
        viewModel.loadFollowingPage(page)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 0
        viewModel.loadFollowingPage(page)
    }

    /**
     * Inner class, so it reads the fragment's focusList directly rather than keeping its own copy.
     */
    inner class FocusAdapter : RecyclerView.Adapter<FocusHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FocusHolder {
            val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_follow, parent, false)
            return FocusHolder(inflate)
        }

        override fun onBindViewHolder(holder: FocusHolder, position: Int) {
            holder.bind(focusList[position])
        }

        override fun getItemCount(): Int = focusList.size

        override fun getItemId(position: Int) = focusList[position].id.toLong()
    }


    inner class FocusHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(focusTargetInfo: FocusTargetInfo) {
            // The !! relies on the list observer having filtered out entries with a null
            // toUserInfo.
            with(focusTargetInfo.toUserInfo!!) {
                ImageLoader.loadImageWithPlaceholder(
                    itemView.context,
                    itemView.findViewById<RoundImageView>(R.id.ivAvatar),
                    UrlResolver.toImageUrl(avatar),
                    R.mipmap.icon_default_avatar_round_2
                )
                itemView.findViewById<TextView>(R.id.tvName).text = userName
                val age = DateUtils.getAge(birthday)
                val age2Constellation = DateUtils.getConstellationOfMillis(birthday)
                // Builds the subtitle as age·constellation, plus ·city when a city is present. For
                // example, age 25 and no city gives "25岁·" followed by the constellation.
                val desc =
                    if (city.isNullOrEmpty()) "${age}岁·$age2Constellation" else "${age}岁·$age2Constellation·$city"
                val lastLogin = DateUtils.formatRelativeTime(lastLoginTime)
                itemView.findViewById<TextView>(R.id.tvDesc).text =
                    if (lastLogin.contains("刚刚") && !isInvisible) "$desc·刚刚" else desc
                // The signed-in user's own row shows no relationship button at all.
                if (focusTargetInfo.toUserInfo!!.uid == LoginManager.getInstance().getUid()) {
                    itemView.findViewById<Group>(R.id.groupFriend).visibility = View.GONE
                    itemView.findViewById<Group>(R.id.groupFollow).visibility = View.GONE
                    itemView.findViewById<Group>(R.id.groupFans).visibility = View.GONE
                } else if (focusTargetInfo.toUserState == 1 && focusTargetInfo.userState == 1) {//是否互相关注
                    itemView.findViewById<Group>(R.id.groupFriend).visibility = View.VISIBLE
                    itemView.findViewById<Group>(R.id.groupFollow).visibility = View.GONE
                    itemView.findViewById<Group>(R.id.groupFans).visibility = View.GONE
                    // Listeners are set again on every bind because holders are recycled. Each
                    // bind replaces the previous listener, so the click always acts on the uid now
                    // bound.
                    ViewClickUtils.setThrottledClick(itemView.findViewById<TextView>(R.id.tvFriendStatus)) {
                        ConfirmDialog2(itemView.context).apply {
                            onConfirm = {
                                viewModel.cancelFiendUser(uid)
                            }
                        }.show()
                    }
                } else if (focusTargetInfo.userState == 1) {
                    itemView.findViewById<Group>(R.id.groupFollow).visibility = View.VISIBLE
                    itemView.findViewById<Group>(R.id.groupFriend).visibility = View.GONE
                    itemView.findViewById<Group>(R.id.groupFans).visibility = View.GONE
                    ViewClickUtils.setThrottledClick(itemView.findViewById<TextView>(R.id.tvFollowStatus)) {
                        ConfirmDialog2(itemView.context).apply { onConfirm = { viewModel.cancelFollowUser(uid) } }
                            .show()
                    }
                } else {
                    itemView.findViewById<Group>(R.id.groupFans).visibility = View.VISIBLE
                    itemView.findViewById<Group>(R.id.groupFriend).visibility = View.GONE
                    itemView.findViewById<Group>(R.id.groupFollow).visibility = View.GONE
                    ViewClickUtils.setThrottledClick(itemView.findViewById<TextView>(R.id.tvFansStatus)) {
                        viewModel.followUser(uid)
                    }
                }
                // A tap on the whole row opens a chat when viewModel.hasMore is true. Otherwise it
                // opens PersonalCenterActivity with a page type and the user id in the bundle.
                ViewClickUtils.setThrottledClick(itemView) {
                    if (viewModel.hasMore) {
                        TalkActivity.start(context, uid.toString())
                    } else {
                        val bundle = Bundle()
                        bundle.putInt(
                            "DATA_PAGE_TYPE",
                            11536
                        )
                        bundle.putString("DATA_USER_ID", uid.toString())
                        loadingHelper.startActivity(
                            PersonalCenterActivity::class.java,
                            bundle
                        )
                    }
                }
            }
        }
    }
}
