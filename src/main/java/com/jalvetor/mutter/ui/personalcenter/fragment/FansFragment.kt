/*
 * Shows a paged list of fan users in a RecyclerView with pull-to-refresh and load-more, driven by
 * an activity-scoped FocusViewModel. The fragment keeps its own page counter and calls
 * loadFansPage. Results come back through LiveData observers registered in initViews, which merge
 * entries into fansList; the adapter reads that list directly. A status observer ends the pending
 * refresh or load-more gesture and switches the placeholder view. Follow and unfollow taps on a
 * row go to the view model, and the result observers update the matching entry's userState and
 * redraw the list.
 */
package com.jalvetor.mutter.ui.personalcenter.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.user.LoginManager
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.item_fans.view.*

class FansFragment : BaseFragment(), OnRefreshLoadMoreListener {

    // Zero-based index of the last requested page. A value of 0 makes the list observer replace
    // fansList instead of appending to it, and it tells the status observer to finish a refresh
    // rather than a load-more.
    private var page = 0
    // The view model is scoped to the host activity, so its LiveData values outlive this
    // fragment's view and are replayed to new observers.
    private val viewModel by activityViewModels<FocusViewModel>()
    // Backing list shared by the adapter and the observers. It only holds entries with a non-null
    // toUserInfo, which bind depends on.
    private val fansList = mutableListOf<FocusTargetInfo>()

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is incremented before the request so the list observer sees page > 0 and
        // appends the results.
        page ++
        viewModel.loadFansPage(page)
    }

    override fun getLayoutId() = R.layout.fragment_fans

    override fun initViews() {
        requireView().findViewById<RecyclerView>(R.id.rvContent).adapter = FansAdapter()
        // This fragment handles both gestures through onRefresh and onLoadMore.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(this)

        viewModel.fansList.observe(viewLifecycleOwner, Observer<List<FocusTargetInfo>> {
            // The size is checked before null entries are filtered out. A page of 20 keeps
            // load-more enabled, while a page of 13 marks the end of the data.
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(it.size < 20)
            if (page == 0) {
                fansList.clear()
            }
            // Entries without user info are dropped so that bind can use toUserInfo with !!.
            fansList.addAll(it.filter { it.toUserInfo != null })
            if (fansList.isNotEmpty()) requireView().findViewById<PagePlaceholderView>(R.id.vPageState).hideFailedView()
            requireView().findViewById<RecyclerView>(R.id.rvContent).adapter?.notifyDataSetChanged()
        })
        // Empty and Failed end the pending gesture and choose the placeholder. The choice depends
        // on whether anything has been loaded so far, not only on the latest page.
        viewModel.fansStatus.observe(viewLifecycleOwner, Observer {
            if (it == PackageViewState.Done) {
                requireView().findViewById<PagePlaceholderView>(R.id.vPageState).hideFailedView()
            } else if (it == PackageViewState.Empty) {
                if (page == 0) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                } else {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                }
                if (fansList.isEmpty()) {
                    requireView().findViewById<PagePlaceholderView>(R.id.vPageState).showEmpty()
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
                } else {
                    requireView().findViewById<PagePlaceholderView>(R.id.vPageState).hideFailedView()
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
                }
            } else if (it == PackageViewState.Failed) {
                if (page == 0) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                } else {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                    // The page is rolled back so the next load-more asks for the same page again.
                    // For example, if page 2 fails, page becomes 1, and the next load-more
                    // requests 2 again.
                    page -= 1
                }
                if (fansList.isEmpty()) {
                    // The no-network view is shown only when nothing has been loaded. A failure on
                    // a later page keeps the existing rows visible.
                    requireView().findViewById<PagePlaceholderView>(R.id.vPageState).showNoNet()
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
                } else {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
                }
            }
        })

        // In the Triple, first is the target user id, second is the success flag, and third is an
        // optional error message from the server.
        viewModel.actionResult.observe(viewLifecycleOwner, Observer<Triple<Int, Boolean, String?>> {
            if (it == null) return@Observer
            if (it.second) {
                // userState 1 records that the current user now follows this fan. On redraw, bind
                // moves the row into the friend branch if toUserState is also 1, or into the
                // follow branch otherwise.
                fansList.find { one -> one.toUserId == it.first }?.let { f -> f.userState = 1 }
                requireView().findViewById<RecyclerView>(R.id.rvContent).adapter?.notifyDataSetChanged()
                ToastHelper.showFormat("关注成功")
            } else {
                // A null or empty message falls back to the generic network error text.
                if (it.third.isNullOrEmpty()) {
                    ToastHelper.showResShort(R.string.network_error)
                } else {
                    ToastHelper.showFormat(it.third)
                }
            }
            // The value is reset to null, and the observer returns early on null. Without this,
            // the same toast would show again when the observer is re-attached and LiveData
            // replays the last value.
            viewModel.actionResult.postValue(null)
        })

        // In the Pair, first is the user id and second is the success flag. On success the entry
        // drops back to userState 0, so bind shows the follow button again.
        viewModel.followResult.observe(viewLifecycleOwner, Observer<Pair<Int, Boolean>> {
            if (it == null) return@Observer
            if (it.second) {
                fansList.find { one -> one.toUserId == it.first }?.let { f -> f.userState = 0 }
                requireView().findViewById<RecyclerView>(R.id.rvContent).adapter?.notifyDataSetChanged()
                ToastHelper.showResShort(R.string.follow_cancel_success)
            } else {
                ToastHelper.showResShort(R.string.network_error)
            }
            viewModel.followResult.postValue(null)
        })

        // cancelResult is handled like followResult, but it shows no toast and does not handle
        // failure.
        viewModel.cancelResult.observe(viewLifecycleOwner, Observer<Pair<Int, Boolean>> {
            if (it == null) return@Observer
            if (it.second) {
                fansList.find { one -> one.toUserId == it.first }?.let { f -> f.userState = 0 }
                requireView().findViewById<RecyclerView>(R.id.rvContent).adapter?.notifyDataSetChanged()
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The page is reset so the first result replaces any entries kept from an earlier view.
        page = 0
        viewModel.loadFansPage(page)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting the page to 0 makes the list observer clear fansList before adding the fresh
        // first page.
        page = 0
        viewModel.loadFansPage(page)
    }

    inner class FansAdapter: RecyclerView.Adapter<FansHolder>() {

        override fun getItemCount() = fansList.size

        override fun getItemId(position: Int) = fansList[position].id.toLong()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FansHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_fans, parent, false))

        override fun onBindViewHolder(holder: FansHolder, position: Int) {
            holder.bind(fansList[position])
        }
    }

    inner class FansHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun bind(focusTargetInfo: FocusTargetInfo) {
            // The !! relies on the filter in the list observer.
            val targetUserInfo = focusTargetInfo.toUserInfo!!
            itemView.run {
                ImageLoader.loadImageWithPlaceholder(context, ivAvatar, UrlResolver.toImageUrl(targetUserInfo.avatar), R.mipmap.ic_pic_default_oval)
                tvName.text = targetUserInfo.userName
                val age = DateUtils.getAge(targetUserInfo.birthday)
                val constellation = DateUtils.getConstellationOfMillis(targetUserInfo.birthday)
                val city = targetUserInfo.city
                // For example, age 25, constellation X and city Y give "25岁·X·Y". Without a city,
                // the text is "25岁·X".
                val desc = if (city.isNullOrEmpty()) {
                    "${age}岁·$constellation"
                } else {
                    "${age}岁·${constellation}·${targetUserInfo.city}"
                }
                // The suffix is added only when the relative online text contains 刚刚 and the user
                // is not invisible.
                tvDesc.text = if (DateUtils.formatRelativeOnline(targetUserInfo.lastLoginTime).contains("刚刚") && !targetUserInfo.isInvisible) {
                    "$desc·刚刚"
                } else {
                    desc
                }
                // All three groups are hidden first because holders are recycled. Without this, a
                // reused row could keep the group shown for its previous item.
                groupFriend.visibility = View.GONE
                groupFollow.visibility = View.GONE
                groupFans.visibility = View.GONE
                if (focusTargetInfo.toUserInfo!!.uid == LoginManager.getInstance().uid) { // 自己不显示关注状态
                } else if (focusTargetInfo.userState == 1 && focusTargetInfo.toUserState == 1) {
                    // Both states equal to 1 mean the follow is mutual, and the row shows the
                    // friend group.
                    groupFriend.visibility = View.VISIBLE
                    ViewClickUtils.setThrottledClick(tvFriendStatus) {
                        // Cancelling needs confirmation in a dialog. The view model call runs only
                        // from onConfirm.
                        ConfirmDialog2(context).apply {
                            onConfirm = {
                                viewModel.cancelFiendUser(targetUserInfo.uid)
                            }
                            show()
                        }
                    }
                } else if (focusTargetInfo.userState == 1) {
                    // Only the current user follows this fan, so the follow group is shown and
                    // unfollowing also goes through a confirm dialog.
                    groupFollow.visibility = View.VISIBLE
                    ViewClickUtils.setThrottledClick(tvFollowStatus) {
                        ConfirmDialog2(context).apply {
                            onConfirm = {
                                viewModel.cancelFollowUser(targetUserInfo.uid)
                            }
                            show()
                        }
                    }
                } else {
                    // The current user does not follow this fan back, so following happens
                    // immediately without a dialog, and the click is tracked.
                    groupFans.visibility = View.VISIBLE
                    ViewClickUtils.setThrottledClick(tvFansStatus) {
                        viewModel.followUser(targetUserInfo.uid)
                        EventTracker.trackEvent(activity, "focuson_click", "page_from", "focus_list")
                    }
                }

                // Tapping anywhere on the row opens TalkActivity when viewModel.hasMore is true.
                // Otherwise it opens PersonalCenterActivity for this user.
                ViewClickUtils.setThrottledClick(this) {
                    if (viewModel.hasMore) {
                        TalkActivity.start(this@FansFragment.context, targetUserInfo.uid.toString())
                    } else {
                        // PersonalCenterActivity reads these extras. The user id is passed as a
                        // string.
                        val args = Bundle().apply {
                            putInt("DATA_PAGE_TYPE", 11536)
                            putString("DATA_USER_ID", targetUserInfo.uid.toString())
                        }
                        loadingHelper.startActivity(PersonalCenterActivity::class.java, args)
                    }
                }
            }
        }
    }
}
