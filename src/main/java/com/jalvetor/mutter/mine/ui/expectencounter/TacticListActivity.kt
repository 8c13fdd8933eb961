/*
 * Shows a list of messages, with today's messages first, then one history marker item, then older
 * messages. The view model supplies the list and the unread count through LiveData. The activity
 * fills the observable tacticList that backs the lazily built adapter, and binds rows itself
 * through bind. Both delete paths call deleteTacticMessages and rebuild the whole list once that
 * call's LiveData emits: a swipe menu on message rows, or a confirm dialog on the history marker.
 */
package com.jalvetor.mutter.mine.ui.expectencounter

import ai.zile.app.base.adapter.BindingViewHolder
import ai.zile.app.base.adapter.ItemClickListener
import ai.zile.app.base.adapter.ViewHolderBinder
import ai.zile.app.base.ui.BaseActivity
import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar
import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvetor.mutter.R
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.databinding.MineExpectencounterTacticListBinding
import com.jalvetor.mutter.databinding.MineExpectencounterTacticListItemBinding
import com.jalvetor.mutter.mine.ui.expectencounter.adapter.TacticMessageAdapter
import com.jalvetor.mutter.mine.ui.expectencounter.bean.TacticMessageBean
import com.jalvetor.mutter.mine.ui.expectencounter.bean.TacticMessageHistoryBean
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DateUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/mine/ui/expectencounter/tacticlist")
class TacticListActivity : BaseActivity<TacticMessageViewModel, MineExpectencounterTacticListBinding>(),
    ItemClickListener<Any>, ViewHolderBinder {

    /**
     * Shared with the adapter. It holds TacticMessageBean rows plus at most one
     * TacticMessageHistoryBean per load, so each consumer checks the item type before using it.
     */
    val tacticList: ObservableArrayList<Any> = ObservableArrayList()
    /**
     * Built on first access through the adapter property, with this activity wired in as both the
     * row binder and the click listener.
     */
    private val adapterLazy = lazy {
        with(TacticMessageAdapter(mContext, tacticList)) {
            holderBinder = this@TacticListActivity
            itemClickListener = this@TacticListActivity
            this
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_expectencounter_tactic_list
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.0f).init()
    }

    override fun initView() {
        bindingView.setActivity(this)
        bindingView.lifecycleOwner = this
        with(bindingView.recyclerView) {
            layoutManager = LinearLayoutManager(context)
            setSwipeMenuCreator(swipeMenuCreator)
            // The menu first closes, and the position is checked against the current list size.
            // Only TacticMessageBean rows are deleted, by their id, and the list reloads after the
            // deletion emits.
            setOnItemMenuClickListener { bridge, adapterPosition ->
                bridge.closeMenu()
                if (adapterPosition < tacticList.size) {
                    val bean: Any = tacticList[adapterPosition]
                    if (bean is TacticMessageBean) {
                        viewModel.deleteTacticMessages(bean.id.toString())
                            .observe(this@TacticListActivity, Observer { loadTacticList() })
                    }
                }
            }
            // Reading the property here builds the lazy adapter, so its binder and listener are
            // set before the RecyclerView attaches.
            adapter = this@TacticListActivity.adapter
        }
        bindingView.placeholderView.setEmptyText(getString(R.string.mine_expectencounter_tactic_empty))
    }

    @SuppressLint("SetTextI18n")
    override fun loadData() {
        super.loadData()
        loadTacticList()
        viewModel.getUnreadCount().observe(this, Observer { unreadCount ->
            if (unreadCount != null) {
                bindingView.titleText.text = "今日已搭讪" + unreadCount + "人，请尽快回复消息喔~"
            }
        })
    }

    private fun loadTacticList() {
        // Each call observes a new LiveData from the view model and rebuilds tacticList from
        // scratch. Today's items are flagged isDay, which bind uses to enable swiping. The marker
        // is added only when oldList is non-empty. For example, 2 today and 3 old items give 6
        // rows, with the marker at position 2.
        viewModel.getTacticMessageList().observe(this, Observer { listInfo ->
            showContent()
            if (listInfo != null) {
                tacticList.clear()
                val todayList = listInfo.todayList
                if (todayList != null) {
                    tacticList.addAll(todayList.map { t ->
                        t.isDay = true
                        t as Any
                    })
                }
                val oldList = listInfo.oldList
                if (oldList != null) {
                    if (oldList.isNotEmpty()) {
                        tacticList.add(TacticMessageHistoryBean())
                    }
                    tacticList.addAll(oldList)
                }
            }
            // When listInfo is null the list is not cleared, so the empty view reflects whatever
            // rows remain from before.
            if (tacticList.size == 0) {
                bindingView.placeholderView.showEmpty()
            } else {
                bindingView.placeholderView.hideFailedView()
            }
        })
    }

    override fun onItemClick(v: View, item: Any) {
        if (item is TacticMessageHistoryBean) {
            val dialog = ConfirmDialog(this)
            dialog.setContentText(AppUtils.getString(R.string.dialog_delete_tactic_history_content_text))
            // The deletion is attached to the dialog's cancel listener and passes "0" instead of a
            // row id. The list reloads when the deletion's LiveData emits.
            dialog.setCancelListener { dialog ->
                viewModel.deleteTacticMessages("0")
                    .observe(this@TacticListActivity, Observer { loadTacticList() })
            }
            dialog.show()
        } else if (item is TacticMessageBean) {
            // Message rows open the profile of the message's toUserId.
            AppRouter.openPersonalCenter(this, item.toUserId.toString(), 0)
        }
    }


    fun openManageTactic() {
        ARouter.getInstance().build("/mine/ui/expectencounter/managetactic").navigation()
    }


    private val adapter: TacticMessageAdapter
        get() = adapterLazy.value

    /**
     * Adds one delete item, 80dp wide, full height and red, to the right swipe menu. bind then
     * decides per position whether that menu can open.
     */
    private val swipeMenuCreator: SwipeMenuCreator = SwipeMenuCreator { swipeLeftMenu, swipeRightMenu, viewType ->
        with(SwipeMenuItem(this@TacticListActivity)) {
            setWidth(DisplayUtils.dpToPx(80f))
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            setBackground(R.color.red)
            setTextColor(AppUtils.getColor(R.color.white))
            setText(AppUtils.getString(R.string.dialog_delete_tactic_message_content_text))
            swipeRightMenu.addMenuItem(this)
        }
    }

    /**
     * Only rows bound with the message item layout are treated as TacticMessageBean. The cast of
     * tacticList[position] depends on the adapter using this binding only for message beans. Any
     * other row, such as the history marker, has swiping disabled.
     */
    override fun bind(holder: BindingViewHolder<out ViewDataBinding>, position: Int, viewType: Int) {
        if (holder.binding is MineExpectencounterTacticListItemBinding) {
            val itemBinding = holder.binding as MineExpectencounterTacticListItemBinding
            val bean: TacticMessageBean = tacticList[position] as TacticMessageBean
            itemBinding.avatar.loadAvatar(bean.toUserPic, 0, 0)
            // Message types 2 and 3 show fixed bracketed labels instead of their content. Every
            // other type shows the text itself.
            when (bean.msgType) {
                2 -> {
                    itemBinding.nameText.text = "[语音]"
                }
                3 -> {
                    itemBinding.nameText.text = "[图片]"
                }
                else -> {
                    itemBinding.nameText.text = bean.content
                }
            }

            // The active-time label appears only when the relative time contains "刚刚". Any other
            // age clears the field, so a recycled view does not keep stale text.
            val activeStringByNow = DateUtils.formatRelativeTime(bean.lastUpdateTime)
            if (!TextUtils.isEmpty(activeStringByNow) && activeStringByNow.contains("刚刚")) {
                itemBinding.genderText.text =
                    String.format(AppUtils.getString(R.string.time_last_active_s), activeStringByNow)
            } else {
                itemBinding.genderText.text = ""
            }
            // Swipe-to-delete is enabled only for rows flagged isDay, which loadTacticList sets on
            // today's messages.
            bindingView.recyclerView.setSwipeItemMenuEnabled(position, bean.isDay)
        } else {
            bindingView.recyclerView.setSwipeItemMenuEnabled(position, false)
        }
    }
}
