/*
 * Shows a user's posts in a paged list, either for the viewer's own profile (self) or for another
 * user's. initViews reads the arguments, registers for bus events and builds the presenter and
 * adapter. When userId is all digits it shows a loading dialog and asks for the first page with
 * cursor 0. The presenter answers through the UserDynamicView callbacks, which replace
 * (showDynamic), append to (addDynamic) or trim (showDynamicLikes) dynamicList, the list the
 * adapter draws. Bus events patch the like and comment counts of matching posts in place, and item
 * actions go to presenter calls or the report screen depending on self.
 */
package com.jalvetor.mutter.ui.personalcenter.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.common.dialog.BottomListDialog
import com.jalvetor.mutter.common.dialog.LoadingDialog
import com.jalvetor.mutter.dynamic.publish.data.Counter
import com.jalvetor.mutter.dynamic.publish.data.MediaInfo
import com.jalvetor.mutter.dynamic.publish.data.RoomMessageHelper
import com.jalvetor.mutter.contract.presenter.UserDynamicPresenter
import com.jalvetor.mutter.contract.api.UserDynamicView
import com.jalvetor.mutter.ui.dynamic.activity.PublishDynamicActivity
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity
import com.jalvetor.mutter.ui.personalcenter.activity.ReportPerActivity
import com.jalvetor.mutter.ui.personalcenter.adapter.UserDynamicAdapter
import com.jalvetor.mutter.ui.personalcenter.bean.UserDynamicBean
import com.jalvetor.mutter.ui.personalcenter.dialog.ConfirmDeleteDialog
import com.jalvetor.mutter.ui.personalcenter.dialog.ReportUserDialog
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserDynamicFragment : BaseFragment(), UserDynamicView {

    /**
     * True when the profile is the viewer's own; it picks delete over report in onComment, the
     * empty-state texts, the toast in onPraise, the reload in onResume and whether
     * selectInitialTab is called.
     */
    private var self: Boolean = false
    /**
     * Loads in initViews and onResume run only when TextUtils.isDigitsOnly accepts this value,
     * which is then passed through toInt.
     */
    private var userId: String? = null

    companion object {
        /**
         * The keys "isSelf" and "userId" must match the ones initViews reads back, or the defaults
         * (false, null) apply.
         */
        fun newInstance(isSelf: Boolean, userId: String): UserDynamicFragment {
            return UserDynamicFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("isSelf", isSelf)
                    putString("userId", userId)
                }
            }
        }
    }
    private var adapter: UserDynamicAdapter? = null
    /**
     * This same instance is handed to the adapter, so it is only changed in place (clear, addAll,
     * remove) followed by a notify call; assigning a new list would leave the adapter drawing the
     * old one.
     */
    private val dynamicList: kotlin.collections.MutableList<com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean> = kotlin.collections.ArrayList()
    override fun getLayoutId(): Int = R.layout.fragment_user_dynamic
    private var presenter: UserDynamicPresenter? = null

    override fun initViews() {
        // 从 Arguments 获取自己的标识和用户ID
        arguments?.let { args ->
            self = args.getBoolean("isSelf", false)
            userId = args.getString("userId")
        }
        // Registers this fragment for the @Subscribe handlers below, so count updates from other
        // screens reach the list.
        registerBus()
        presenter = UserDynamicPresenter(this)
        // The adapter must exist before setupListeners runs, because setupListeners attaches the
        // item listener through adapter?.setListener and would silently skip it if adapter were
        // still null.
        adapter = UserDynamicAdapter(dynamicList)
        requireView().findViewById<RecyclerView>(R.id.userDynamicList).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.userDynamicList).adapter = adapter
        // With no change animation, rows redrawn by notifyItemChanged after a count update switch
        // at once instead of cross-fading.
        requireView().findViewById<RecyclerView>(R.id.userDynamicList).itemAnimator?.changeDuration = 0L

        setupListeners()
        // For example "123" shows the loading dialog and requests page cursor 0 for user 123;
        // "abc" skips both, leaving the list empty and no dialog shown.
        userId.takeIf { TextUtils.isDigitsOnly(it) }?.let { uid ->
            presenter?.run {
                this@UserDynamicFragment.activity?.let { LoadingDialog.getInstance(it).show() }
                loadDynamics(0, uid.toInt(), false)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Own posts changed on the detail screen mark the list stale; it then reloads from the start.
        if (self && SelfDynamicState.consumeDirty()) {
            // No loading dialog here; showDynamic replaces the whole list with the fresh first
            // page.
            userId.takeIf { TextUtils.isDigitsOnly(it) }?.let { uid -> presenter?.loadDynamics(0, uid.toInt(), false) }
        }
    }

    fun setupListeners() {
        ViewClickUtils.setThrottledClick(requireView().findViewById<TextView>(R.id.publishDynamic), Consumer<View> {
            loadingHelper?.navigateTo(PublishDynamicActivity::class.java)
        })

        // Paging cursor example: with loaded post ids 50, 42, 37 the request uses 37. The early
        // return leaves the spinner running until addDynamic stops it; with an empty list or no
        // presenter the spinner is stopped right away.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener { refreshlayout ->
            val data = if (dynamicList.isNullOrEmpty()) null else dynamicList
            if (data != null) {
                // 以最后一条动态的 id 作为分页游标
                val lastId = data.last().content?.id ?: 0
                presenter?.let {
                    // The user id falls back to 0 when userId is null.
                    it.loadDynamics(lastId, userId?.toInt() ?: 0, true)
                    return@setOnLoadMoreListener
                }
            }
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        }

        adapter?.setListener(object : UserDynamicAdapter.ItemActionListener {
            // For self a custom toast is shown first; then, for a position inside the list, the
            // presenter gets deleteDynamic with the post id, the author uid (each 0 when null) and
            // 10.
            override fun onPraise(position: Int) {
                if (self) {
                    ToastHelper.showCustomToast()
                }
                // Positions at or past the list size yield null, so a stale position from a list
                // that shrank makes no call.
                val bean = if (dynamicList.isNullOrEmpty() || position >= dynamicList.size) {
                    null
                } else {
                    dynamicList
                }?.get(position)
                bean?.let {
                    presenter?.deleteDynamic(it.content?.id ?: 0, it.userInfo?.uid ?: 0, 10)
                }
            }

            // Own profile: a bottom menu with one red delete entry (id 11) leads to a confirm
            // dialog. Another user's profile: a report dialog opens instead.
            override fun onComment(position: Int) {
                if (self) {
                    // getOrNull gives null for a position outside the list; the confirm step then
                    // returns before showing the loading dialog or calling the presenter.
                    val target = dynamicList.getOrNull(position)
                    activity?.let {
                        val items: kotlin.collections.MutableList<BottomListDialog.ListItem> = kotlin.collections.ArrayList()
                        items.add(
                            BottomListDialog.ListItem(
                                AppUtils.getString(R.string.delete),
                                11L,
                                R.color.color_FF3333
                            )
                        )
                        BottomListDialog(
                            it,
                            AppUtils.getString(R.string.cancel),
                            items,
                            object : BottomListDialog.ItemListener {
                                override fun onCancel() {}
                                // The selected item is not inspected; the menu holds only the
                                // delete entry, so any selection opens the confirm dialog.
                                override fun onItemSelected(item: BottomListDialog.ListItem, itemPosition: Int) {
                                    activity?.run {
                                        val confirmDeleteDialog = ConfirmDeleteDialog(this)
                                        confirmDeleteDialog.setListener(object : ConfirmDeleteDialog.ConfirmListener {
                                            override fun onConfirm(dialog: ConfirmDeleteDialog?) {
                                                presenter?.run {
                                                    val item = target ?: return@run
                                                    // showDynamicLikes, showDynamicComments and
                                                    // showDynamicTotal each dismiss this dialog when the
                                                    // presenter answers.
                                                    this@UserDynamicFragment.activity?.let { LoadingDialog.getInstance(it).show() }
                                                    // The post is the one captured when the menu opened, so
                                                    // a list changed before confirming cannot swap it.
                                                    loadFollowState(item.content.id)}
                                            }
                                        })
                                        confirmDeleteDialog.show()
                                    }
                                }
                            }).show()
                    }
                } else {
                    activity?.run {
                        val reportDialog = ReportUserDialog(this)
                        reportDialog.setListener(object : ReportUserDialog.OnReportConfirmListener {
                            override fun onConfirm() {
                                // The report screen gets the profile user id as DATA_ID, the post
                                // id as a string under CONTENT_ID and DATA_TYPE 20; with an empty
                                // list nothing opens.
                                val list = if (dynamicList.isNullOrEmpty()) {
                                    null
                                } else {
                                    dynamicList
                                }

                                if (list != null) {
                                    val bundle = Bundle()
                                    bundle.putString("DATA_ID", this@UserDynamicFragment.userId)
                                    bundle.putString("CONTENT_ID", list[position].content.id.toString())
                                    bundle.putInt("DATA_TYPE", 20)
                                    loadingHelper.navigateTo(ReportPerActivity::class.java, bundle)
                                }
                            }
                        })
                        reportDialog.show()
                    }

                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches this view from the presenter when the fragment is destroyed.
        presenter?.run { this.detachView(this@UserDynamicFragment) }
    }

    /**
     * Finds the first post whose content id equals msgInfo.index and copies enabled into isLiked,
     * total into likeCount and maxValue into commentCount. Example: post 42 with likeCount 3 and
     * an event with index 42, total 4 sets likeCount to 4 and redraws only that row; if nothing
     * differs, nothing is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(msgInfo: MediaInfo) {
        val iterator = dynamicList.iterator()
        var currData: DynamicInfoBean? = null
        while (iterator.hasNext()) {
            val bean = iterator.next()
            bean.content?.run {
                if (this.id == msgInfo.index) {
                    currData = bean
                    // This return leaves only the run block; the check below then breaks the loop
                    // once a match is held.
                    return@run
                }
            }
            if (currData != null) {
                break
            }
        }

        currData?.run {
            var exec = false
            if (this.isLiked != msgInfo.enabled) {
                this.isLiked = msgInfo.enabled
                exec = true
            }
            if (this.content != null && this.content.likeCount != msgInfo.total) {
                this.content.likeCount = msgInfo.total
                exec = true
            }
            if (this.content != null && this.content.commentCount != msgInfo.maxValue) {
                this.content.commentCount = msgInfo.maxValue
                exec = true
            }
            if (exec) {
                // indexOf gives the row position of the matched bean, so only that row is redrawn.
                adapter?.notifyItemChanged(dynamicList.indexOf(this))
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(user: Counter) {
        if (dynamicList.isNullOrEmpty()) {
            return
        }

        for ((index, bean) in dynamicList.withIndex()) {
            bean.content?.run {

                if (this.id == user.count) {
                    dynamicList[index].isLiked = true
                    this.likeCount++
                    adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(msgInfo: RoomMessageHelper?) {
        msgInfo?.run {
            for (bean in dynamicList) {
                if (bean.content.id == msgInfo.cardId) {
                    return
                }
            }
        }

    }

    /**
     * First-page result: a null bean or empty contentList shows the empty state; otherwise the
     * list is replaced and shown. On another user's profile the host is cast to
     * PersonalCenterActivity to call selectInitialTab.
     */
    override fun showDynamic(bean: UserDynamicBean?) {
        activity?.let { LoadingDialog.getInstance(it).dismiss() }
        val data = bean?.run { if (this.contentList.isNullOrEmpty()) null else bean }
        if (data != null) {
            dynamicList.clear()
            dynamicList.addAll(data.contentList)
            requireView().findViewById<RecyclerView>(R.id.userDynamicList).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.emptyView).visibility = View.GONE
            adapter?.notifyDataSetChanged()
            if (!self) {
                val activity = activity as PersonalCenterActivity?
                activity?.selectInitialTab()
            }
        } else {
            requireView().findViewById<RecyclerView>(R.id.userDynamicList).visibility = View.GONE
            requireView().findViewById<View>(R.id.emptyView).visibility = View.VISIBLE
            // Only the owner sees the publish button; each side gets its own empty-state text.
            if (self) {
                requireView().findViewById<TextView>(R.id.publishDynamic).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.noDataTip).setText(R.string.no_data_dynamic_for_self)
            } else {
                requireView().findViewById<TextView>(R.id.publishDynamic).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.noDataTip).setText(R.string.no_data_dynamic_for_user)
            }
        }

    }

    /**
     * Shows the request_failed_s text formatted with the number; unlike the other failure
     * callbacks it leaves any loading dialog showing.
     */
    override fun showDynamicCount(perCount: Int) {
        com.jalvetor.mutter.utils.ToastHelper.show(String.format(AppUtils.getString(R.string.request_failed_s), perCount))
    }

    override fun showDynamicEmpty() {}

    /**
     * Dismisses the loading dialog, then shows request_failed_s formatted with index.
     */
    override fun showDynamicComments(index: Int) {
        activity?.let { LoadingDialog.getInstance(it).dismiss() }
        com.jalvetor.mutter.utils.ToastHelper.show(String.format(AppUtils.getString(R.string.request_failed_s), index))
    }

    /**
     * Removes the first post whose content id equals index, then either switches to the same empty
     * state as showDynamic or redraws the list.
     */
    override fun showDynamicLikes(index: Int) {
        activity?.let { LoadingDialog.getInstance(it).dismiss() }
        val iterator = dynamicList.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next.content.id == index) {
                iterator.remove()
                break
            }
        }
        if (dynamicList.isEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.userDynamicList).visibility = View.GONE
            requireView().findViewById<View>(R.id.emptyView).visibility = View.VISIBLE
            if (self) {
                requireView().findViewById<TextView>(R.id.publishDynamic).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.noDataTip).setText(R.string.no_data_dynamic_for_self)
            } else {
                requireView().findViewById<TextView>(R.id.publishDynamic).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.noDataTip).setText(R.string.no_data_dynamic_for_user)
            }
        } else {
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Dismisses the loading dialog, then shows request_failed_s formatted with num.
     */
    override fun showDynamicTotal(num: Int) {
        activity?.let { LoadingDialog.getInstance(it).dismiss() }
        com.jalvetor.mutter.utils.ToastHelper.show(String.format(AppUtils.getString(R.string.request_failed_s), num))
    }

    /**
     * Turns off load-more on the refresh layout, so the pull-up listener no longer fires.
     */
    override fun showDynamicPage(num: Int) {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
    }

    /**
     * Appends a later page. A non-empty page is added and the spinner stopped by finishLoadMore,
     * whose returned layout makes the method return. A null or empty page instead turns on the
     * blank footer and finishes with no more data, which stops further paging.
     */
    override fun addDynamic(bean: UserDynamicBean?) {
        val addDynamic = bean?.contentList
        if (!addDynamic.isNullOrEmpty()) {
            dynamicList.addAll(addDynamic)
            adapter?.notifyDataSetChanged()
            if (requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore() != null) {
                return
            }
        }
        adapter?.setShowBlankAtEnd(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
    }


}
