/*
 * Shows a paged list of users, built from FocusTargetInfo entries, and lets the viewer open a
 * user's profile or like them back. The activity owns the `targets` list and the adapter reads it
 * directly. A refresh replaces the list, load-more appends to it, and a successful like removes
 * the tapped entry. Gestures and row taps call LikeListViewModel, and its LiveData results come
 * back through the observers registered in initViewAndData, which then update `targets`, the empty
 * view and the adapter.
 */
package com.jalvetor.mutter.ui.home.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.common.dialog.LoadingDialog
import com.jalvetor.mutter.home.room.state.BecameFriendsEvent
import com.jalvetor.mutter.ui.home.viewmodel.LikeListViewModel
import com.jalvetor.mutter.ui.personalcenter.bean.FocusTargetInfo
import com.jalvetor.mutter.ui.talk.activity.TalkActivity
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DateUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.refresh.AppRefreshFooter2
import com.jalvetor.mutter.view.refresh.AppRefreshHeader2
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_about_like.*
import kotlinx.android.synthetic.main.item_new_guardian.view.*
import org.greenrobot.eventbus.EventBus

class LikeListActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_about_like

    private val adapter by lazy { LikeAdapter() }

    private val viewModel by lazy { ViewModelProvider(this).get(LikeListViewModel::class.java) }

    /**
     * Backing list shared with LikeAdapter, which has no copy of its own, so each change here is
     * followed by notifyDataSetChanged.
     */
    val targets = mutableListOf<FocusTargetInfo>()
    /**
     * Set when a row's like button is tapped and read by the likeResult observer to find the row
     * to remove; it is never cleared, so it keeps pointing at the last tapped entry.
     */
    var selectedTarget: FocusTargetInfo? = null

    override fun initViewAndData(savedInstanceState: Bundle?) {
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        smartRefreshLayout.setRefreshHeader(AppRefreshHeader2(this).apply {
            setLottieAnimation("lottie_drop2.json")
        })
        smartRefreshLayout.setRefreshFooter(AppRefreshFooter2(this).apply {
            setLottieAnimation("lottie_drop2.json")
        })
        smartRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                viewModel.refreshList()
            }
        })
        smartRefreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                viewModel.moreList()
            }
        })
        // Both spinners are stopped because the result may answer either gesture or the initial
        // load; a null list is treated the same as an empty one.
        viewModel.refreshResult.observe(this, { list ->
            smartRefreshLayout.finishRefresh()
            smartRefreshLayout.finishLoadMore()

            targets.clear()
            list?.let { targets.addAll(it) }
            // For example, a refresh returning zero entries clears the old rows and shows the
            // empty state instead of a blank list.
            if (targets.size > 0) {
                vwfFiled.hideFailedView()
            } else {
                vwfFiled.showEmpty()
            }
            adapter.notifyDataSetChanged()
        })
        // A null result still stops the spinners but leaves the list and the empty view unchanged.
        viewModel.moreResult.observe(this, { list ->
            smartRefreshLayout.finishRefresh()
            smartRefreshLayout.finishLoadMore()
            list?.let {
                targets.addAll(it)
                adapter.notifyDataSetChanged()
            }
        })
        // Liking back makes both users friends: drop the entry and open the chat
        viewModel.likeResult.observe(this, {
            // Dismissed before the null check so that the dialog shown at tap time also closes
            // when the request yields no result.
            LoadingDialog.getInstance(this).dismiss()
            if (it == null) return@observe
            // The chat target comes from the view model's stored id, not from selectedTarget, so
            // the chat opens even if the row cannot be found.
            val targetId = viewModel.likeTargetId ?: return@observe
            ToastHelper.showFormat("恭喜，你们成为好友啦")

            // Removal goes by FocusTargetInfo equality; if a refresh has since replaced the list
            // and the entry is gone, nothing is removed.
            selectedTarget?.let { target ->
                this.targets.remove(target)
                adapter.notifyDataSetChanged()
            }

            EventBus.getDefault().post(BecameFriendsEvent())

            TalkActivity.start(this, targetId.toString())
        })
        // Initial load, issued after all observers are attached.
        viewModel.refreshList()
        vwfFiled.setTextColor(R.color.color_3f3e41)
    }

    inner class LikeAdapter : RecyclerView.Adapter<AccompanyHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccompanyHolder {
            return AccompanyHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_new_guardian, parent, false)
            )
        }

        /**
         * The count is read live from the activity's list, so it always matches the latest refresh
         * or append.
         */
        override fun getItemCount() = targets.size

        override fun onBindViewHolder(holder: AccompanyHolder, position: Int) {
            holder.bind(targets[position])
        }
    }

    inner class AccompanyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(item: FocusTargetInfo) {
            // Rows without user info only have their click handlers cleared, so a recycled view can
            // keep the previous row's text.
            val toUserInfo = item.toUserInfo ?: run {
                itemView.setOnClickListener(null)
                itemView.laFollowed.setOnClickListener(null)
                return
            }
            with(itemView) {
                tvName.text = toUserInfo.userName
                ImageLoader.loadImageWithFallback(
                    context,
                    ivAvatar,
                    UrlResolver.toImageUrl(toUserInfo.avatar),
                    R.drawable.user_avatar_default_icon
                )
                iv_gender.setSex(toUserInfo.sex)
                // Invisible takes precedence over online, so an invisible user who is online still
                // shows the invisible label.
                if (toUserInfo.isInvisible) {
                    tvTime.text = "隐身中"
                } else if (toUserInfo.isOnline) {
                    tvTime.text = "刚刚"
                } else {
                    tvTime.text =
                        DateUtils.formatRelativeTime(toUserInfo.lastLoginTime) + resources.getString(
                            R.string.login
                        )
                }

                // The age is inserted into the R.string.age format resource, then joined with the
                // constellation by spaces.
                val age = String.format(
                    AppUtils.getString(R.string.age),
                    DateUtils.getAge(toUserInfo.birthday)
                )
                val constellation =
                    DateUtils.getConstellationOfMillis(
                        toUserInfo.birthday
                    )
                // City is appended only when present, so the description is either "age
                // constellation" or "age constellation city".
                if (TextUtils.isEmpty(toUserInfo.city)) {
                    tvUserDesc.text = "${age} ${constellation}"
                } else {
                    tvUserDesc.text = "${age} ${constellation} ${toUserInfo.city}"
                }
                if (TextUtils.isEmpty(toUserInfo.intro)) {
                    tvDes.text = "此人很懒，什么也没有写"
                } else {
                    tvDes.text = toUserInfo.intro
                }

                // Listeners are reassigned on every bind, replacing the ones set for whatever row
                // this recycled view showed before.
                ViewClickUtils.setThrottledClick(itemView) {
                    AppRouter.openPersonalCenter(activityContext, toUserInfo.uid, 0, 1)
                }
                ViewClickUtils.setThrottledClick(laFollowed) {
                    // Recorded before the request so the likeResult observer knows which row to
                    // drop once the like succeeds.
                    selectedTarget = item

                    LoadingDialog.getInstance(context).show()
                    viewModel.like(toUserInfo.uid)
                }
            }
        }
    }
}
