/*
 * Shows the user's friends as a paged list and lets them invite one into the clan whose id was
 * passed in. Pages come from the activity-scoped FocusViewModel. onRefresh and onLoadMore set the
 * page counter and send the request, and the two LiveData observers read that same counter to
 * decide whether to clear the list and which indicator to close. FriendAdapter and FriendHolder
 * draw rows from the friends list. Tapping a row's status view sends the invite through
 * RoomShareViewModel and hands the result to ShareSuccessObserver.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.sub.shareroom

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.api.RoomApi
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity
import com.jalvetor.mutter.ui.personalcenter.bean.FocusTargetInfo
import com.jalvetor.mutter.ui.personalcenter.viewmodel.FocusViewModel
import com.jalvetor.mutter.ui.personalcenter.viewmodel.PackageViewState
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.talk.activity.TalkActivity
import com.jalvetor.mutter.utils.DateUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.GenderView
import com.jalvetor.mutter.view.PagePlaceholderView
import com.jalvetor.mutter.view.RoundImageView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import io.reactivex.functions.Consumer

class RoomShareFriendFragment() : BaseFragment(), OnRefreshLoadMoreListener {

    // clanId is kept in the arguments, which the system hands back when it recreates the page.
    constructor(clanId: Int) : this() { arguments = Bundle().apply { putInt("clanId", clanId) } }
    /**
     * Read from the arguments on every access; requireArguments throws if the fragment was created
     * without the clanId constructor.
     */
    val clanId: Int get() = requireArguments().getInt("clanId")

    companion object {
        // Id of the last user an invite was sent to; being in the companion, it is shared by every
        // instance of this fragment.
        var selectedUserId = ""
    }

    /**
     * Built on first use and bound to the hosting activity before any invite request goes out.
     */
    val shareViewModel by lazy {
        RoomShareViewModel(requireActivity().application).apply {
            bindActivity(requireActivity())
        }
    }

    /**
     * Zero-based index of the page last requested; the observers read it to tell a refresh result
     * (0) from a load-more result.
     */
    private var page = 0
    /**
     * Rows shown by the adapter; only entries with a non-null toUserInfo are ever added.
     */
    private val friends = arrayListOf<FocusTargetInfo>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_room_share_friend
    }

    override fun initViews() {
        requireView().findViewById<RecyclerView>(R.id.rvContent).adapter = FriendAdapter()
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(
            this
        )

        // A result for page 0 replaces the list, and any later page is appended to it.
        focusViewModel.friendList.observe(viewLifecycleOwner, Observer {
            if (page == 0) {
                friends.clear()
            }
            // Dropping entries without toUserInfo is what lets FriendHolder.bind use !! on it.
            friends.addAll(it.filter { it.toUserInfo != null })
            if (friends.isNotEmpty()) {
                requireView().findViewById<PagePlaceholderView>(R.id.vPageState).hideFailedView()
            }

            requireView().findViewById<RecyclerView>(R.id.rvContent).adapter?.notifyDataSetChanged()

            // A page shorter than 20 entries is taken as the last. For example, 12 rows turns
            // load-more off, while exactly 20 leaves it on, so one more request may come back
            // empty.
            requireView()
                .findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                .setNoMoreData(it.size < 20)
        })
        // Status updates close the pull-down or footer indicator and choose between the list, the
        // empty view and the no-network view.
        focusViewModel.friendStatus.observe(viewLifecycleOwner, Observer {
            when (it) {
                PackageViewState.Done -> {
                    requireView().findViewById<PagePlaceholderView>(R.id.vPageState).hideFailedView()
                }
                PackageViewState.Empty -> {
                    // Page 0 means the request came from onRefresh or the first load, so the
                    // pull-down indicator is closed; otherwise the load-more footer is.
                    if (page == 0) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    } else {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                    }
                    if (friends.isEmpty()) {
                        requireView().findViewById<PagePlaceholderView>(R.id.vPageState).showEmpty()
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
                    } else {
                        requireView().findViewById<PagePlaceholderView>(R.id.vPageState).hideFailedView()
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
                    }
                }
                PackageViewState.Failed -> {
                    if (page == 0) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    } else {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                        page -= 1
                    }
                    // With nothing to show, the no-network view takes the list's place and
                    // load-more is turned off, so only a pull-down retry remains.
                    if (friends.isEmpty()) {
                        requireView().findViewById<PagePlaceholderView>(R.id.vPageState).showNoNet()
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
                    } else {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
                    }
                }
                // Nothing has loaded yet, so the page keeps its current state.
                PackageViewState.Idle -> {}
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Resetting to 0 before the first request makes its result replace any rows kept from an
        // earlier view instead of appending to them.
        page = 0
        focusViewModel.loadFriendPage(page)
    }

    /**
     * Scoped to the activity, so friendList and friendStatus are shared with any other fragment of
     * that activity that uses FocusViewModel.
     */
    private val focusViewModel: FocusViewModel by activityViewModels()

    // Reloads the list from the first page.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 0
        focusViewModel.loadFriendPage(page)
    }

    // Loads the next page.
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is advanced before the request; a failed load steps it back so the same page
        // is requested again.
        page += 1
        focusViewModel.loadFriendPage(page)
    }

    inner class FriendAdapter : RecyclerView.Adapter<FriendHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendHolder {
            return FriendHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_on_bind_view_16, parent, false)
            )
        }

        override fun onBindViewHolder(holder: FriendHolder, position: Int) {
            holder.bind(friends[position])
        }

        override fun getItemId(position: Int): Long {
            return friends[position].id.toLong()
        }

        override fun getItemCount(): Int {
            return friends.size
        }
    }

    inner class FriendHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun bind(focusTargetInfo: FocusTargetInfo) {
            // Never null here, because of the filter in the friendList observer.
            val userInfo = focusTargetInfo.toUserInfo!!
            ImageLoader.loadImageWithPlaceholder(
                itemView.context,
                itemView.findViewById<RoundImageView>(R.id.ivAvatar),
                UrlResolver.toImageUrl(userInfo.avatar),
                R.drawable.common_default_img_small_php
            )
            itemView.findViewById<TextView>(R.id.tvName).text = userInfo.userName
            itemView.findViewById<GenderView>(R.id.sex).setSex(userInfo.sex)
            val age = DateUtils.getAge(userInfo.birthday)
            val cons = DateUtils.getConstellationOfMillis(userInfo.birthday)
            // For age 25, constellation C and no city, the text is "25岁·C"; a city adds one more
            // "·" segment.
            val desc = if (userInfo.city.isNullOrEmpty()) {
                "${age}岁·$cons"
            } else {
                "${age}岁·$cons·${userInfo.city}"
            }
            // The "刚刚" (just now) marker is added only when the relative last-login text contains
            // it and the user is not invisible.
            itemView.findViewById<TextView>(R.id.tvDesc)
                .text = DateUtils.formatRelativeTime(userInfo.lastLoginTime).let { it ->
                if (it.contains("刚刚") && !userInfo.isInvisible) desc + "·刚刚" else desc
            }
            // On a row tap, a true focusViewModel.hasMore opens a chat with the user; otherwise
            // their personal page opens with the given page type.
            ViewClickUtils.setThrottledClick(itemView, Consumer<View> {
                if (focusViewModel.hasMore) {
                    TalkActivity.start(context, userInfo.uid.toString())
                } else {
                    val bundle = Bundle().apply {
                        putInt("DATA_PAGE_TYPE", 11536)
                        putString("DATA_USER_ID", userInfo.uid.toString())
                    }
                    loadingHelper.startActivity(PersonalCenterActivity::class.java, bundle)
                }
            })
            ViewClickUtils.setThrottledClick(itemView.findViewById<TextView>(R.id.tvFriendStatus), Consumer<View> {
                // Each tap creates a new LiveData observed with the fragment as owner, and
                // ShareSuccessObserver fires once the view model stores a value in it.
                shareViewModel.sendInvite(1, RoomApi.toUserJsonString(UserInfo.BuildSelf()), clanId, userInfo.uid)
                    .observe(this@RoomShareFriendFragment, ShareSuccessObserver)
                // Set as soon as the request is sent, before any result arrives, so it holds this
                // id even if the invite fails.
                selectedUserId = userInfo.uid.toString()
            })
        }
    }
}
