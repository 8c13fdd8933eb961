/*
 * Shows the home list of private chats, groups, a helper row and a find-friend row in a swipeable
 * RecyclerView, with a slide-down panel that filters and sorts it and a banner that asks for
 * notification permission. Rows come from FriendManager2's friend list, which is passed to
 * friendViewModel.loadFriends; the adapter, the swipe menu and the menu-click handler then read
 * friendViewModel.getListByType(filterMode) directly, so filterMode decides which list every index
 * refers to. The view model's LiveData signals (itemChanged, itemInserted, itemRemoved,
 * headerChanged, likeIntroduce) turn into adapter notify calls. EventBus handlers forward IM,
 * friend and group changes to the view model's update methods. While the fragment is hidden, some
 * of these handlers only set needsRefresh, and the reload runs when the fragment is shown again.
 * initViews must run before the filter, sort and scroll methods do anything, because they return
 * early or do nothing until the views and layoutManager exist.
 */
package com.jalvetor.mutter.ui.home.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.ObservableArrayList
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.common.dialog.BottomListDialog
import com.jalvetor.mutter.chat.im.ChatManager
import com.jalvetor.mutter.im.callback.ResultCallback
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.manage.api.message.chat.BaseChatMessage
import com.jalvetor.mutter.manage.api.message.chat.BaseGroupChatMessage
import com.jalvetor.mutter.manage.api.message.system.GoodsGiftMessage
import com.jalvetor.mutter.room.FriendManager2
import com.jalvetor.mutter.room.StatisticsManager
import com.jalvetor.mutter.talk.history.holder.FriendListChangedEvent
import com.jalvetor.mutter.talk.history.holder.GroupChatChangedEvent
import com.jalvetor.mutter.talk.history.holder.PrivateChatChangedEvent
import com.jalvetor.mutter.talk.history.holder.PrivateChatMessageAddedEvent
import com.jalvetor.mutter.talk.history.holder.ChatMessageInsertedEvent
import com.jalvetor.mutter.talk.history.holder.FriendRelationChangedEvent
import com.jalvetor.mutter.h.a.view.GroupView
import com.jalvetor.mutter.h.a.view.UserStatusSource
import com.jalvetor.mutter.model.EnabledBean
import com.jalvetor.mutter.home.friend.event.FriendApplyChangedEvent
import com.jalvetor.mutter.model.NotificationSettingsClosedEvent
import com.jalvetor.mutter.model.PositionBean
import com.jalvetor.mutter.home.room.state.BoolSwitch
import com.jalvetor.mutter.home.room.state.UnreadCountChangedEvent
import com.jalvetor.mutter.ui.callback.ActivityPermissionCallback
import com.jalvetor.mutter.ui.callback.ShopView
import com.jalvetor.mutter.ui.cp.activity.GiftNoticeActivity
import com.jalvetor.mutter.ui.cp.activity.GrantActivity
import com.jalvetor.mutter.ui.cp.activity.UserSearchResultActivity
import com.jalvetor.mutter.ui.cp.presenter.FriendListPresenter
import com.jalvetor.mutter.ui.home.activity.HomeActivity
import com.jalvetor.mutter.ui.home.bean.LikeIntroduce
import com.jalvetor.mutter.ui.home.bean.UserInfo
import com.jalvetor.mutter.ui.home.fragment.seekfriend.HomeSeekFriendViewmodel
import com.jalvetor.mutter.ui.home.viewmodel.FriendViewModel
import com.jalvetor.mutter.ui.home.viewmodel.MainViewModel
import com.jalvetor.mutter.ui.personalcenter.activity.FocusActivity
import com.jalvetor.mutter.ui.room.view.TextDrawableView
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean
import com.jalvetor.mutter.ui.talk.bean.GroupTalkHistoryBean
import com.jalvetor.mutter.ui.talk.bean.MsgListBean
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DateUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.LogUtils
import com.jalvetor.mutter.utils.NumberUtils
import com.jalvetor.mutter.utils.SharedPrefsHelper
import com.jalvetor.mutter.utils.StatusBarUtils
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.AvatarView
import com.jalvetor.mutter.view.RoundImageView
import com.jalvetor.mutter.view.TopSmoothScroller
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.umeng.analytics.MobclickAgent
import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeMenuBridge
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import io.reactivex.functions.Consumer
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.TextMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FriendFragment : BaseFragment(), ShopView, Consumer<View>, GroupView {
    /**
     * Created in initViews after the observers and bus registration are set up, so a non-null
     * value also marks initViews as done; every observer and bus handler checks it for null first.
     */
    private var messageAdapter: MessageHomeAdapter? = null
    /**
     * Null until initViews, so scrollToUnread does nothing before the list is set up.
     */
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Holds a FriendListPresenter; pull-to-refresh calls requestUserStatus(0L) on it, and its
     * results come back through onGroupLoaded or onGroupJoined.
     */
    private var friendPresenter: UserStatusSource? = null
    /**
     * Handles the tap on the notification banner; it is created in initViews and receives the host
     * activity cast to BaseActivity.
     */
    private var permissionCallback: ActivityPermissionCallback? = null
    /**
     * Set when a reload event arrives while the fragment is hidden; onHiddenChanged(false) clears
     * it and reloads the friend list once, however many events were skipped.
     */
    private var needsRefresh = false

    private var pageMode = 0 // 页面模式：100 或 200
    private var filterMode = 0 // 过滤模式：1 全部，2 特别关心，3 好友
    /**
     * Starts at 0, which matches no option, so the first selectSort call with any of 1 to 3 always
     * passes the same-mode check.
     */
    private var sortMode = 0 // 排序方式：1 默认排序，2 亲密值排序，3 活跃时间排序

    val timestamp: Long = 0
    private var likeIntroduce: LikeIntroduce? = null
    private val mainViewModel = MainViewModel()
    private var initialLoad = true
    /**
     * Scoped to this fragment through ViewModelProvider(this), so it lives as long as the fragment
     * rather than the activity.
     */
    val friendViewModel: FriendViewModel by lazy {
        ViewModelProvider(this).get(
            FriendViewModel::class.java
        )
    }


    /**
     * Builds the right-hand swipe menu for each row. The delete item is added first and the pin
     * item second, and the menu-click handler in initViews relies on this order by treating
     * position 0 as delete and 1 as pin.
     */
    private val swipeMenuCreator =
        SwipeMenuCreator { leftMenu, rightMenu, position ->
            val width = DisplayUtils.dpToPx(80f)
            // Both items are 80dp wide and as tall as the row; setting a height of 0 further down
            // hides an item for that row.
            val deleteItem = SwipeMenuItem(context)
            deleteItem.setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setBackgroundColorResource(R.color.num_bg_011c)
                .setTextColor(AppUtils.getColor(R.color.num_text_0204))
                .setText(AppUtils.getString(R.string.delete_conversation)) // 文字。
            rightMenu.addMenuItem(deleteItem)

            val stickItem = SwipeMenuItem(context)
            stickItem.setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setBackgroundColorResource(R.color.num_bg_0085)
                .setTextColor(AppUtils.getColor(R.color.num_text_0204))
                .setText(AppUtils.getString(R.string.top_conversation)) // 文字。
            // The position is checked against the filtered list first, because the footer row at
            // index size has no bean; the footer keeps the default delete and pin labels.
            if (friendViewModel.getListByType(filterMode) != null && position < friendViewModel.getListByType(filterMode)!!.size) {
                val bean = friendViewModel.getListByType(filterMode)!![position]
                if (bean.conversation != null) {
                    // A row that is already pinned gets the unpin label, which matches the toggle
                    // in the menu-click handler that inverts isTop.
                    if (bean.conversation.isTop()) {
                        stickItem.setText(AppUtils.getString(R.string.delete_top_conversation))
                    }
                }
                // Rows for which isSpecialUser is true and find-friend rows get zero-height items,
                // so no visible actions appear when they are swiped.
                if (isSpecialUser(bean) || bean.isFindFriend) {
                    deleteItem.setHeight(0)
                    stickItem.setHeight(0)
                }
            }

            // Added after the height checks so that the same item object, with any zero height
            // already set, is what appears at index 1.
            rightMenu.addMenuItem(stickItem)
        }

    /**
     * Current header labels; selectFilter and selectSort each write both of them into tvAllMsg and
     * tvDefaultSort, so each header always shows the latest choice.
     */
    private var allMsgLabel: String = "全部消息"
    private var defaultSortLabel: String = "默认排序"

    private val seekFriendModel: HomeSeekFriendViewmodel by lazy {
        HomeSeekFriendViewmodel(
            activity!!.application
        ).also {
            it.bindActivity(activity as FragmentActivity)
        }
    }

    /**
     * Backs FindFriendListAdapter. Pull-to-refresh clears it, code outside this class can reach it
     * through getFindFriendList, and FindFriendHolder binds only while it is empty.
     */
    private val findFriendList: ObservableArrayList<UserInfo> = ObservableArrayList<UserInfo>()
    private val findFriendAdapter = FindFriendListAdapter()

    /**
     * 更新通知权限提示条显隐。
     */
    private fun updateNotificationBanner() {
        // Runs from initViews, when the fragment is shown again, and on
        // NotificationSettingsClosedEvent, so the banner follows the system setting each time the
        // screen may have changed.
        if (AppUtils.isNotificationEnabled(context)) {
            requireView().findViewById<LinearLayout>(R.id.ly_notification_authority_id).setVisibility(View.GONE)
        } else {
            requireView().findViewById<LinearLayout>(R.id.ly_notification_authority_id).setVisibility(View.VISIBLE)
            // The click handler is attached only when the banner is shown; accept then sends
            // ly_notification_authority_id to permissionCallback.
            ViewClickUtils.setThrottledClick(requireView().findViewById<LinearLayout>(R.id.ly_notification_authority_id), this)
        }
    }

    /**
     * Slides the filter panel up and out. It is called after every filter or sort choice and when
     * the panel background is tapped.
     */
    private fun slideOutChoice() {
        val anim = createHideAnimation()
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            // The panel is set to GONE only after the 200 ms slide ends; otherwise it would
            // disappear before the animation could be seen.
            override fun onAnimationEnd(animation: Animation) {
                requireView().findViewById<LinearLayout>(R.id.ll_choice_id).setVisibility(View.GONE)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        requireView().findViewById<LinearLayout>(R.id.ll_choice_id).startAnimation(anim)
    }

    /**
     * Moves from the panel's own position up to -200dp; a TranslateAnimation only changes where
     * the view is drawn, which is why the listener sets GONE at the end.
     */
    private fun createHideAnimation(): Animation {
        var startY = 0f
        val endY = DisplayUtils.dpToPx(-200f).toFloat() // 开始位置是0，结束是-200dp
        val animation = TranslateAnimation(0f, 0f, startY, endY)
        animation.setDuration(200) // 200ms动画
        return animation
    }

    /**
     * The reverse of createHideAnimation, from -200dp down to 0 over 200 ms; the llSelect click
     * sets the panel VISIBLE before starting it.
     */
    private fun createShowAnimation(): Animation {
        var startY = DisplayUtils.dpToPx(-200f).toFloat() // 开始位置是-200dp，结束是0
        var endY = 0f
        val animation = TranslateAnimation(0f, 0f, startY, endY)
        animation.setDuration(200) // 200 ms动画
        return animation
    }

    /**
     * Switches the row list between mode 1, 2 and 3 and marks only the matching option as
     * selected. The adapter reads getListByType(filterMode) on each call, so notifyDataSetChanged
     * is enough to show the other list.
     */
    fun selectFilter(mode: Int) {
        // The analytics event is tracked before the guards, so it is counted even when the view is
        // missing or the mode does not change.
        StatisticsManager.getInstance().trackEvent("chat_friend_filter_click")
        // Returns when the view is not yet created or is already destroyed; onResume and
        // onHiddenChanged may call this at either time.
        if (view?.findViewById<TextView>(R.id.tv_choice_all_id) == null) {
            return
        }
        // A repeat choice does nothing, so onResume calling selectFilter(1) does not rebuild the
        // list each time. filterMode starts at 0, so the first call with 1 gets through.
        if (mode == filterMode) {
            return
        }

        filterMode = mode
        when (filterMode) {
            1 -> {
                allMsgLabel = "全部消息"
                requireView().findViewById<TextView>(R.id.tv_choice_all_id).setSelected(true)
                requireView().findViewById<TextView>(R.id.tv_harem_friends_id).setSelected(false)
                requireView().findViewById<TextView>(R.id.tv_cp_friend_id_id).setSelected(false)
            }

            2 -> {
                allMsgLabel = "只看特别关心消息"
                requireView().findViewById<TextView>(R.id.tv_choice_all_id).setSelected(false)
                requireView().findViewById<TextView>(R.id.tv_harem_friends_id).setSelected(true)
                requireView().findViewById<TextView>(R.id.tv_cp_friend_id_id).setSelected(false)
            }

            3 -> {
                allMsgLabel = "只看好友消息"
                requireView().findViewById<TextView>(R.id.tv_choice_all_id).setSelected(false)
                requireView().findViewById<TextView>(R.id.tv_harem_friends_id).setSelected(false)
                requireView().findViewById<TextView>(R.id.tv_cp_friend_id_id).setSelected(true)
            }
        }
        requireView().findViewById<TextView>(R.id.tvAllMsg).setText(allMsgLabel)
        requireView().findViewById<TextView>(R.id.tvDefaultSort).setText(defaultSortLabel)
        // The adapter is null until initViews creates it; without this check a filter change made
        // before then would only update the labels.
        if (messageAdapter != null) {
            messageAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Sets the sort used for the rows. It follows the same guards as selectFilter but does not
     * track an event, and it calls sortList on the view model instead of refreshing the adapter
     * itself.
     */
    fun selectSort(mode: Int) {
        if (view?.findViewById<TextView>(R.id.tv_default_id_id) == null) {
            return
        }
        // An unchanged mode returns here, so sortList runs only on a real change; for example,
        // picking 2 while sortMode is already 2 does nothing.
        if (mode == sortMode) {
            return
        }

        sortMode = mode
        when (sortMode) {
            1 -> {
                defaultSortLabel = "默认排序"

                requireView().findViewById<TextView>(R.id.tv_default_id_id).setSelected(true)
                requireView().findViewById<TextView>(R.id.tv_cp_num_id_id).setSelected(false)
                requireView().findViewById<TextView>(R.id.tv_brisk_time_id).setSelected(false)
            }

            2 -> {
                defaultSortLabel = "亲密值排序"
                requireView().findViewById<TextView>(R.id.tv_default_id_id).setSelected(false)
                requireView().findViewById<TextView>(R.id.tv_cp_num_id_id).setSelected(true)
                requireView().findViewById<TextView>(R.id.tv_brisk_time_id).setSelected(false)
            }

            3 -> {
                defaultSortLabel = "活跃时间排序"
                requireView().findViewById<TextView>(R.id.tv_default_id_id).setSelected(false)
                requireView().findViewById<TextView>(R.id.tv_cp_num_id_id).setSelected(false)
                requireView().findViewById<TextView>(R.id.tv_brisk_time_id).setSelected(true)
            }
        }
        requireView().findViewById<TextView>(R.id.tvAllMsg).setText(allMsgLabel)
        requireView().findViewById<TextView>(R.id.tvDefaultSort).setText(defaultSortLabel)
        // Redrawing the rows after sorting is left to the view model's LiveData signals, which
        // observeViewModel turns into adapter calls.
        friendViewModel.sortList(sortMode)
    }

    fun setLikeIntroduce(likeIntroduce: LikeIntroduce?) {
        this.likeIntroduce = likeIntroduce
    }

    /**
     * Asks the view model for the next unread row and smooth-scrolls to it with TopSmoothScroller;
     * a position below 0 means there is nothing to scroll to.
     */
    fun scrollToUnread() {
        val position = friendViewModel.nextUnreadPosition()
        LogUtils.log("FriendFragment:定位下标$position")
        if (position >= 0) {
            val smoothScroller: RecyclerView.SmoothScroller =
                TopSmoothScroller(this.activity)
            smoothScroller.targetPosition = position
            // layoutManager is null until initViews, so a call made earlier only logs the
            // position.
            if (layoutManager != null) {
                layoutManager!!.startSmoothScroll(smoothScroller)
            }
        }
    }

    // 加入群聊成功通知
    override fun onGroupJoined(groupId: Int) {
        // Ends the pull-to-refresh spinner before rebuilding the rows from the current
        // FriendManager2 friend list.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout_id)
            .finishRefresh()
        friendViewModel.loadFriends(FriendManager2.getInstance().getFriends())
    }

    /**
     * Sets up the list, swipe menu, refresh, header mode and click handlers once. Observers and
     * bus registration come before the adapter exists, and the observers tolerate that by checking
     * messageAdapter for null.
     */
    override fun initViews() {
        // Because of this guard, the whole setup runs only once for this fragment instance; a
        // later call leaves everything as it is.
        if (messageAdapter != null) {
            return
        }
        // Pushes the top bar down by the status bar height so it is not drawn under the status
        // bar; this works only because rl_top's parent is a LinearLayout.
        val linearParams = requireView().findViewById<RelativeLayout>(R.id.rl_top)
            .getLayoutParams() as LinearLayout.LayoutParams
        linearParams.topMargin = StatusBarUtils.getStatusBarHeight()
        // Observers are attached to the fragment's own lifecycle, so they deliver only while the
        // fragment is at least started.
        observeViewModel()
        registerBus()
        permissionCallback = NotificationPermissionPresenter(this)
        friendPresenter = FriendListPresenter(this)
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The change animation is turned off next because rows are updated often through
        // notifyItemChanged; without this, each update would cross-fade the row.
        requireView().findViewById<SwipeRecyclerView>(R.id.recyclerview_id)
            .setLayoutManager(layoutManager)
        //关闭change类型变化动画
        if (requireView().findViewById<SwipeRecyclerView>(R.id.recyclerview_id)
                .getItemAnimator() != null
        ) {
            (requireView().findViewById<SwipeRecyclerView>(
                R.id.recyclerview_id
            )
                .getItemAnimator() as SimpleItemAnimator?)
                ?.setSupportsChangeAnimations(false)
        }

        // Turns off swiping for row 0 here; each holder's bind then sets swipe for its own
        // position again.
        requireView().findViewById<SwipeRecyclerView>(R.id.recyclerview_id)
            .setSwipeItemMenuEnabled(
                0,
                false
            )
        // The creator is called for each row when its menu is built, and it reads the filtered
        // list as it is at that moment.
        requireView().findViewById<SwipeRecyclerView>(R.id.recyclerview_id)
            .setSwipeMenuCreator(this.swipeMenuCreator)
        // Handles taps on the swipe menu items, where menuBridge.getPosition() is the item's index
        // in the order swipeMenuCreator added them: 0 for delete and 1 for pin.
        requireView().findViewById<SwipeRecyclerView>(R.id.recyclerview_id)
            .setOnItemMenuClickListener(object : OnItemMenuClickListener {
                override fun onItemClick(menuBridge: SwipeMenuBridge, position: Int) {
                    // The menu is closed first, so it also closes on the early return for an
                    // out-of-range position such as the footer.
                    menuBridge.closeMenu()
                    if (friendViewModel.getListByType(filterMode) == null || position >= friendViewModel.getListByType(
                            filterMode
                        )!!.size
                    ) return
                    // The uid is read now, before the dialog opens, so the delete applies to this
                    // user even if the list changes while the dialog is open.
                    val userData = friendViewModel.getListByType(filterMode)!![position].userData
                    val userId = userData.getUid()
                    // 0 asks for confirmation and then deletes the chat history; 1 toggles the pin
                    // state.
                    when (menuBridge.getPosition()) {
                        0 -> // 删除聊天记录
                            AppUtils.showConfirmDialog(
                                this@FriendFragment.context,
                                AppUtils.getString(R.string.clear_message_history_confirm_s),
                                AppUtils.getString(R.string.confirm),
                                object : BottomListDialog.ItemListener {
                                    override fun onItemSelected(
                                        item: BottomListDialog.ListItem,
                                        position: Int
                                    ) {
                                        // The delete runs only after the user confirms; cancelling
                                        // does nothing.
                                        ChatManager.getInstance()
                                            .deletePrivateMessages(userId.toString(),
                                                object : ResultCallback<Boolean> {
                                                    // A failure leaves the row as it is and shows
                                                    // request_failed_s filled in with the numeric error
                                                    // code.
                                                    override fun onError(errorCode: RongIMClient.ErrorCode) {
                                                        ToastHelper.show(
                                                            String.format(
                                                                AppUtils.getString(
                                                                    R.string.request_failed_s
                                                                ),
                                                                errorCode.value
                                                            )
                                                        )
                                                    }

                                                    // On success the row is first removed from the view
                                                    // model, then the IM conversation is removed and its
                                                    // unread state cleared; the results of the last two
                                                    // are not checked.
                                                    override fun onSuccess(b: Boolean?) {
                                                        friendViewModel.removeConversation(userId.toString())
                                                        RongIMClient.getInstance()
                                                            .removeConversation(
                                                                Conversation.ConversationType.PRIVATE,
                                                                userId.toString(),
                                                                null
                                                            )
                                                        ChatManager.getInstance()
                                                            .clearPrivateUnreadStatus(
                                                                userId.toString(),
                                                                object : ResultCallback<Boolean> {
                                                                    override fun onError(errorCode: RongIMClient.ErrorCode) {}

                                                                    override fun onSuccess(b: Boolean?) {}
                                                                }
                                                            )
                                                    }
                                                })
                                    }

                                    override fun onCancel() {}
                                })

                        1 -> {
                            // Holds the negation of the row's current isTop, so a pinned row
                            // passes false and an unpinned row passes true; a row without a
                            // conversation, or out of range, passes false.
                            val isCancelTop =
                                if (friendViewModel.getListByType(filterMode) != null && position < friendViewModel.getListByType(
                                        filterMode
                                    )!!.size
                                ) {
                                    if (friendViewModel.getListByType(filterMode)!![position].conversation != null
                                    ) {
                                        !friendViewModel.getListByType(
                                            filterMode
                                        )!![position].conversation.isTop()
                                    } else {
                                        false
                                    }
                                } else {
                                    false
                                }
                            // Passes a null callback, so the reload below does not wait for the
                            // pin change to be stored.
                            RongIMClient.getInstance().setConversationToTop(
                                Conversation.ConversationType.PRIVATE, userId.toString(), isCancelTop,
                                true, null
                            )
                            // Rebuilds all rows from FriendManager2 straight away, which picks up
                            // the new pin order if the IM client has already stored it.
                            FriendManager2.getInstance().run {
                                friendViewModel.loadFriends(getFriends())
                            }
                        }
                    }
                }
            })
        // Assigning the adapter here also marks initViews as complete for the guard at its top.
        messageAdapter = MessageHomeAdapter() // 设置适配器，显示数据
        requireView().findViewById<SwipeRecyclerView>(R.id.recyclerview_id)
            .setAdapter(messageAdapter)
        // Load-more is turned off because the list is loaded as a whole; only pull-to-refresh
        // remains.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout_id)
            .setEnableLoadMore(false)
        // A pull clears the find-friend rows and the cached group list, then asks the presenter
        // for fresh data; onGroupLoaded, onGroupJoined or the headerChanged observer stops the
        // spinner.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout_id)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    findFriendList.clear()
                    findFriendAdapter.notifyDataSetChanged()
                    // Setting groupList to null makes FriendManager2 drop its stored groups, so
                    // the next group load cannot reuse them.
                    FriendManager2.getInstance().groupList = null
                    // friendPresenter is set earlier in this same method, so this check only
                    // matters if the method's order changes.
                    if (friendPresenter != null) {
                        friendPresenter!!.requestUserStatus(0L)
                    }
                }
            })

        // 判断权限
        updateNotificationBanner()

        // 100 shows the title and hides iv_choice_id; 200 shows iv_choice_id, hides the title and
        // sets FL's bottom margin to 0. Any other value, including the default 0, changes none of
        // them.
        when (pageMode) {
            100 -> {
                requireView().findViewById<ImageView>(R.id.iv_choice_id).setVisibility(View.GONE)
                requireView().findViewById<TextView>(R.id.tvTitle).setVisibility(View.VISIBLE)
            }

            200 -> {
                requireView().findViewById<ImageView>(R.id.iv_choice_id).setVisibility(View.VISIBLE)
                requireView().findViewById<TextView>(R.id.tvTitle).setVisibility(View.GONE)
                (requireView().findViewById<FrameLayout>(R.id.FL)
                    .getLayoutParams() as FrameLayout.LayoutParams).bottomMargin =
                    0
            }
        }
        requireView().findViewById<TextView>(R.id.tvTitle).getPaint().setFakeBoldText(true)
        requireView().findViewById<TextView>(R.id.tv_choice_all_id).setSelected(true)
        requireView().findViewById<TextView>(R.id.tv_default_id_id).setSelected(true)
        // With no logged-in user the LLOnlineFriend entry keeps whatever visibility the layout
        // gives it.
        val user = LoginManager.getInstance().user
        if (user != null) {
            // accostStatus above 0 shows the LLOnlineFriend entry; 0 or less hides it.
            if (user.accostStatus > 0) {
                requireView().findViewById<TextView>(R.id.LLOnlineFriend).setVisibility(View.VISIBLE)
            } else {
                requireView().findViewById<TextView>(R.id.LLOnlineFriend).setVisibility(View.GONE)
            }
        }

        // Every control below sends its clicks to accept, which chooses what to do by view id.
        ViewClickUtils.setThrottledClick(requireView().findViewById<ImageView>(R.id.iv_choice_id), this)
        ViewClickUtils.setThrottledClick(requireView().findViewById<TextView>(R.id.LLGroup), this)
        ViewClickUtils.setThrottledClick(requireView().findViewById<TextView>(R.id.LLOnlineFriend), this)
        ViewClickUtils.setThrottledClick(requireView().findViewById<TextView>(R.id.LLLObby), this)
        ViewClickUtils.setThrottledClick(requireView().findViewById<TextView>(R.id.iv_address_book), this)
        ViewClickUtils.setThrottledClick(requireView().findViewById<LinearLayout>(R.id.ll_choice_id), this)
        ViewClickUtils.setThrottledClick(requireView().findViewById<TextView>(R.id.tv_choice_all_id), this)
        ViewClickUtils.setThrottledClick(requireView().findViewById<TextView>(R.id.tv_harem_friends_id), this)
        ViewClickUtils.setThrottledClick(requireView().findViewById<TextView>(R.id.tv_cp_friend_id_id), this)

        ViewClickUtils.setThrottledClick(requireView().findViewById<TextView>(R.id.tv_cp_num_id_id), this)
        ViewClickUtils.setThrottledClick(requireView().findViewById<TextView>(R.id.tv_default_id_id), this)
        ViewClickUtils.setThrottledClick(requireView().findViewById<TextView>(R.id.tv_brisk_time_id), this)
        ViewClickUtils.setThrottledClick(requireView().findViewById<TextView>(R.id.vwNotice), this)
        ViewClickUtils.setThrottledClick(requireView().findViewById<LinearLayout>(R.id.llSelect), this)

        // Calls the EnabledBean handler directly with a new bean, so the first load of rows
        // follows the same rules as that event: it loads now unless enabled is false and the
        // fragment is hidden.
        onEvent(EnabledBean())
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun accept(view: View) {
        when (view.id) {
            // Opening the gift notices clears the gift badge only when it is visible, writes
            // IS_HAVE_GLOBAL_NOTIFY as false and posts UnreadCountChangedEvent so unread totals
            // elsewhere are recalculated.
            R.id.vwNotice -> {
                if (requireView().findViewById<TextView>(R.id.tvGifNum).getVisibility() == View.VISIBLE) {
                    requireView().findViewById<TextView>(R.id.tvGifNum).setVisibility(View.INVISIBLE)
                    SharedPrefsHelper.getInstance()
                        .putBoolean("IS_HAVE_GLOBAL_NOTIFY", false)
                    EventBus.getDefault().post(UnreadCountChangedEvent())
                }
                // The gift notice screen opens whether or not the badge was showing.
                loadingHelper.startActivity(GiftNoticeActivity::class.java)
            }

            R.id.iv_address_book -> FocusActivity.startChat(view.context, 2, true)
            // The same icon does different things by page mode: in 100 it opens
            // UserSearchResultActivity with search_mode 0, and in 200 it acts as a back button for
            // the host activity.
            R.id.iv_choice_id -> if (pageMode == 100) {
                val args = Bundle()
                args.putInt("search_mode", 0)
                loadingHelper.startActivityWithData(
                    UserSearchResultActivity::class.java, args
                )
            } else if (pageMode == 200) {
                // getActivity() is null once the fragment is detached, and then the click is
                // ignored.
                if (getActivity() != null) {
                    (getActivity())?.onBackPressed()
                }
            }

            // Opens the group square through an ARouter path, so no activity class is referenced
            // here.
            R.id.LLGroup -> ARouter.getInstance()
                .build("/home/fragment/seekfriend/groupsquare")
                .navigation()

            R.id.LLLObby -> {
                // Joins lobby chat room "1"; FriendAcceptObserver opens the lobby on success, else
                // shows the error code.
                mainViewModel.rongStatus.observe(this, FriendAcceptObserver())
            }

            // Opens the online-friend list through an ARouter path.
            R.id.LLOnlineFriend -> ARouter.getInstance()
                .build("/home/friend/onlinefriend")
                .navigation()

            // Makes the filter panel visible before the slide-in starts; slideOutChoice sets it
            // back to GONE when its slide ends.
            R.id.llSelect -> {
                requireView().findViewById<View>(R.id.ll_choice_id).setVisibility(View.VISIBLE)
                requireView().findViewById<View>(R.id.ll_choice_id)
                    .startAnimation(createShowAnimation())
            }

            // Tapping the panel itself closes it without changing the filter or sort.
            R.id.ll_choice_id -> slideOutChoice()
            // Each filter and sort option applies its mode and then closes the panel; a repeated
            // choice only closes the panel because of the same-mode checks.
            R.id.tv_choice_all_id ->                 //全部消息
                {
                    selectFilter(1)
                    slideOutChoice()
                }

            R.id.tv_harem_friends_id ->                 //只看特别关心消息
                {
                    selectFilter(2)
                    slideOutChoice()
                }

            R.id.tv_cp_friend_id_id ->                 //只看好友消息
                {
                    selectFilter(3)
                    slideOutChoice()
                }

            R.id.tv_default_id_id ->                 //默认排序
                {
                    selectSort(1)
                    slideOutChoice()
                }

            R.id.tv_cp_num_id_id ->                 //亲密值排序
                {
                    selectSort(2)
                    slideOutChoice()
                }

            R.id.tv_brisk_time_id ->                 //活跃时间排序
                {
                    selectSort(3)
                    slideOutChoice()
                }

            R.id.ly_notification_authority_id ->                 //通知栏权限设置
                permissionCallback?.onActivityPermissions(getActivity() as BaseActivity?)

            else -> {}
        }
    }

    /**
     * Only calls the parent; this class releases nothing itself when it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NotificationSettingsClosedEvent?) {
        // HomeActivity posts NotificationSettingsClosedEvent when the notification settings screen (request 2001, opened
        // by PushPermissionDialog) returns, so the banner re-reads the permission state.
        updateNotificationBanner()
    }

    /**
     * Hiding resets the filter to 1. Showing checks the notification banner again, runs any reload
     * deferred by needsRefresh and asks HomeActivity to show its push dialog with "1".
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            LogUtils.log("onHiddenChanged:好友会话列表：隐藏")
            // This resets the filter on hide, so the list is back on mode 1 when the fragment is
            // next shown.
            selectFilter(1)
        } else {
            updateNotificationBanner()
            LogUtils.log("onHiddenChanged:好友会话列表：展示")
            // The flag is cleared before reloading, so the deferred reload runs once even when
            // several events were skipped while hidden.
            if (needsRefresh) {
                needsRefresh = false
                friendViewModel.loadFriends(FriendManager2.getInstance().getFriends())
            }
            // The push dialog is requested only when the host is a HomeActivity; other hosts skip
            // it.
            if (getActivity() != null && getActivity() is HomeActivity) {
                val homeActivity = getActivity() as HomeActivity?
                homeActivity?.showPushDialog("1")
            }
        }
    }

    /**
     * Ends the analytics page timing that onResume starts under the same name.
     */
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("FriendFragment")
    }

    /**
     * The analytics page name must match the one in onPause so the page time is counted.
     */
    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("FriendFragment")

        // Each resume puts the filter back on 1; this is a no-op when it is already 1.
        selectFilter(1)
    }

    /**
     * Starts a group list load with an empty callback, so the rows are not rebuilt when it
     * finishes; the BoolSwitch handler uses a callback that does rebuild them.
     */
    fun loadGroupList() {
        FriendManager2.getInstance().loadGroupList { }
    }

    /**
     * Exposes the live list, so changes made through it show in FindFriendListAdapter only once
     * someone calls notify on that adapter.
     */
    fun getFindFriendList(): ObservableArrayList<UserInfo> {
        return findFriendList
    }

    fun getFindFriendAdapter(): FindFriendListAdapter {
        return findFriendAdapter
    }

    /**
     * Does nothing once the fragment has no activity, so a group load finishing after the fragment
     * is detached does not touch the view model.
     */
    fun refreshFriends() {
        if (getActivity() != null) {
            friendViewModel.loadFriends(FriendManager2.getInstance().getFriends())
        }
    }

    /**
     * Turns the view model's signals into adapter updates. Each observer ignores a null value and
     * does nothing until the adapter exists.
     */
    fun observeViewModel() {
        // A changed index redraws only that row.
        friendViewModel.itemChanged.observe(this, object : Observer<Int?> {
            override fun onChanged(integer: Int?) {
                if (integer == null || messageAdapter == null) {
                    return
                }
                messageAdapter?.notifyItemChanged(integer)
            }
        })
        // An inserted index is announced as a single insertion, so the list animates in one row.
        friendViewModel.itemInserted.observe(
            this,
            object : Observer<Int?> {
                override fun onChanged(integer: Int?) {
                    if (integer == null || messageAdapter == null) {
                        return
                    }
                    messageAdapter?.notifyItemInserted(integer)
                }
            })
        // A removal redraws the whole list instead of one row, so the rows after the removed one
        // rebind at their new positions.
        friendViewModel.itemRemoved.observe(this, object : Observer<Int?> {
            override fun onChanged(integer: Int?) {
                if (integer == null || messageAdapter == null) {
                    return
                }
                messageAdapter?.notifyDataSetChanged()
            }
        })
        // The header signal also ends pull-to-refresh and posts UnreadCountChangedEvent, so a
        // finished reload both stops the spinner and lets unread totals elsewhere update.
        friendViewModel.headerChanged.observe(this, object : Observer<Int?> {
            override fun onChanged(integer: Int?) {
                if (integer == null || messageAdapter == null) {
                    return
                }
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout_id)
                    .finishRefresh()
                EventBus.getDefault()
                    .post(
                        UnreadCountChangedEvent()
                    )
                messageAdapter?.notifyDataSetChanged()
            }
        })
        // Stores the new LikeIntroduce and redraws only row 0.
        friendViewModel.likeIntroduce.observe(this, object : Observer<LikeIntroduce?> {
            override fun onChanged(likeIntroduce: LikeIntroduce?) {
                if (likeIntroduce == null) {
                    return
                }
                setLikeIntroduce(likeIntroduce)
                messageAdapter?.notifyItemChanged(0)
            }
        })
    }

    /**
     * Returns true only for a row that is not the helper and whose user has status 2, either from
     * its own userInfo or, when friendStatus is -1000, from the cache entry for its uid. The swipe
     * menu gives such rows no actions, and bindUnreadCount hides their top area and clears their
     * unread count.
     */
    fun isSpecialUser(data: MsgListBean): Boolean {
        if (!data.isHelper) {
            // Both userData and userInfo are checked for null, so a row with neither simply is not
            // special.
            if (data.userData != null && data.userData.userInfo != null && data.userData.userInfo.status == 2) {
                return true
            }

            // Rows with friendStatus -1000 are looked up in the view model's userInfoCache by uid
            // string; a missing entry means the row is not special.
            if (data.userData != null && data.userData.friendStatus == -1000) {
                val bean = friendViewModel.userInfoCache.get(data.userData?.uid.toString())
                if (bean != null && bean.status == 2) {
                    return true
                }
            }
        }
        return false
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    /**
     * enabled true always reloads. When enabled is false the reload is deferred while hidden and
     * runs straight away when visible.
     */
    fun onEvent(b: EnabledBean) {
        if (b.enabled) {
            friendViewModel.loadFriends(FriendManager2.getInstance().getFriends())
        } else if (this.isHidden()) {
            needsRefresh = true
        } else {
            friendViewModel.loadFriends(FriendManager2.getInstance().getFriends())
        }
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    /**
     * A friend list change reloads at once when the fragment is visible; otherwise it only sets
     * needsRefresh for onHiddenChanged to handle.
     */
    fun onEvent(b: FriendListChangedEvent?) {
        if (this.isHidden()) {
            needsRefresh = true
        } else {
            friendViewModel.loadFriends(FriendManager2.getInstance().getFriends())
        }
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    /**
     * A new custom chat message updates the sender's private row, with true as the second
     * argument.
     */
    fun onEvent(bean: CustomTalkHistoryBean) {
        val sendUserId = bean.sendUserId
        friendViewModel.updatePrivateConversation(sendUserId, true)
    }


    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    /**
     * Updates the private row for the uid carried in the event's text, with true, in the same way
     * as the CustomTalkHistoryBean handler.
     */
    fun onEvent(stringWrapper: PrivateChatMessageAddedEvent) {
        friendViewModel.updatePrivateConversation(stringWrapper.text, true)
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    /**
     * Updates the group row named by the event's text; this is the only handler here that goes to
     * updateGroupConversation.
     */
    fun onEvent(stringHolder: GroupChatChangedEvent) {
        friendViewModel.updateGroupConversation(stringHolder.text)
    }


    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    /**
     * Updates the private row for the uid in the text, with false as the second argument.
     */
    fun onEvent(bean: PrivateChatChangedEvent) {
        friendViewModel.updatePrivateConversation(bean.text, false)
    }


    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    /**
     * The position field is turned into a string and used as the uid of the private row to update,
     * with false.
     */
    fun onEvent(position: PositionBean) {
        friendViewModel.updatePrivateConversation(position.position.toString(), false)
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    fun onEvent(event: FriendRelationChangedEvent) {
        // TalkActivity posts the uid whose friend relation just changed.
        friendViewModel.updatePrivateConversation(event.value.toString(), false)
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    fun onEvent(a: FriendApplyChangedEvent?) {
        // The friend-request list changed (FriendRequestManager), so the rows are redrawn.
        if (messageAdapter != null) {
            messageAdapter?.notifyDataSetChanged()
        }
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    /**
     * A gift message changes no row; it only posts UnreadCountChangedEvent again so unread totals
     * elsewhere update.
     */
    fun onEvent(message: GoodsGiftMessage?) {
        EventBus.getDefault().post(UnreadCountChangedEvent())
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    /**
     * Passes event.bean to whichever onEvent overload matches its type, so the message is handled
     * exactly as if it had been posted on its own.
     */
    fun onEvent(event: ChatMessageInsertedEvent) {
        // TalkSettingActivity posts the custom message it just inserted into a private chat.
        onEvent(event.bean)
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    /**
     * The rows are rebuilt only in the load callback, after the new group list has arrived, rather
     * than straight after the load starts.
     */
    fun onEvent(event: BoolSwitch?) {
        // BoolSwitch is posted when the clan changes (system message 50006, clan disbanded, group
        // page opened or a group message received), so the group row is reloaded.
        FriendManager2.getInstance().loadGroupList { refreshFriends() }
    }


    /**
     * Shows the filtered list followed by one footer row, reading getListByType(filterMode) on
     * every call instead of keeping its own copy, so any change to the filter or the list needs a
     * notify call to appear.
     */
    inner class MessageHomeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * The count is the list size plus one footer, and just 1 when the list is null, so the
         * footer is always the last row.
         */
        override fun getItemCount(): Int {
            return if (friendViewModel.getListByType(filterMode) != null) {
                friendViewModel.getListByType(filterMode)!!.size + 1
            } else 1
        }

        /**
         * 101 is the footer, 103 a find-friend row and 102 any other row.
         */
        override fun getItemViewType(position: Int): Int {
            // Checking the footer first means the non-null assertion below only runs when the list
            // exists: a null list gives a count of 1, and position 0 is then the footer.
            if (position == getItemCount() - 1) { // 底部
                return 101
            }
            val bean = friendViewModel.getListByType(filterMode)!![position]
            return if (bean.isFindFriend) {
                103
            } else {
                102
            }
        }

        /**
         * Maps view types to holders: 101 uses item_message_item_2 for FooterHolder, 102 uses
         * item_find_friend for MessageItemHolder and 103 uses item_message_item for
         * FindFriendHolder. Any unknown type falls back to the 102 holder.
         */
        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                101 -> FooterHolder(
                    LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_message_item_2, viewGroup, false)
                )

                102 -> MessageItemHolder(
                    LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_find_friend, viewGroup, false)
                )

                103 -> FindFriendHolder(
                    LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_message_item, viewGroup, false)
                )

                else -> MessageItemHolder(
                    LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_find_friend, viewGroup, false)
                )
            }
        }


        /**
         * Chooses the bind by holder class rather than by view type, so each holder only ever
         * receives data of its own kind.
         */
        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            if (viewHolder is FooterHolder) {
                viewHolder.bind("", position)
            } else if (viewHolder is MessageItemHolder) {
                // A MessageItemHolder is bound only for an index inside the current list;
                // otherwise it keeps what it showed before.
                if (position < friendViewModel.getListByType(filterMode)!!.size) {
                    viewHolder.bind(friendViewModel.getListByType(filterMode)!![position], position)
                }
            } else if (viewHolder is FindFriendHolder) {
                // A find-friend row is bound only while findFriendList is empty; if the list has
                // items, the row keeps whatever it showed before.
                if (findFriendList.size == 0) {
                    viewHolder.bind("", position)
                }
            }
        }
    }


    /**
     * The footer shows no data; binding it only turns off swiping for its position, and both
     * parameters are ignored.
     */
    inner class FooterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(str: String?, position: Int) {
            requireView().findViewById<SwipeRecyclerView>(R.id.recyclerview_id)
                .setSwipeItemMenuEnabled(adapterPosition, false)
        }
    }

    /**
     * Hides the row's top section and turns off swiping for this row.
     */
    inner class FindFriendHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(str: String?, position: Int) {
            itemView.findViewById<LinearLayout>(R.id.lyFriendTop).setVisibility(View.GONE)
            requireView().findViewById<SwipeRecyclerView>(R.id.recyclerview_id)
                .setSwipeItemMenuEnabled(adapterPosition, false)
        }

    }

    /**
     * Lists findFriendList, separate from MessageHomeAdapter; it is reached through
     * getFindFriendAdapter and cleared on pull-to-refresh.
     */
    inner class FindFriendListAdapter :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            return findFriendList.size
        }

        /**
         * The parent method returns 0 for every position, so all rows share one view type and one
         * holder class.
         */
        override fun getItemViewType(position: Int): Int {
            var viewType = 0
            viewType = super.getItemViewType(position)
            return viewType
        }

        /**
         * Inflates with the fragment's own layoutInflater rather than one taken from the parent,
         * and attachToRoot is false so the RecyclerView can attach the row itself.
         */
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val inflater = layoutInflater
            val view = inflater.inflate(R.layout.item_find_friend_list, parent, false)
            val viewHolder = FindFriendListHolder(view)
            return viewHolder
        }

        /**
         * The holder check guards the cast; every holder this adapter creates is a
         * FindFriendListHolder.
         */
        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
        ) {
            if (holder is FindFriendListHolder) {
                holder.bind(findFriendList.get(position), this@FriendFragment)
            }
        }
    }

    /**
     * The fragment property gives the outer fragment to objects that receive only this holder,
     * such as the click listeners set in bind.
     */
    inner class FindFriendListHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val fragment: FriendFragment
            get() = this@FriendFragment

        /**
         * A null info returns without touching the row, so a recycled row keeps its previous
         * avatar and name. The friendFragment parameter is not used.
         */
        fun bind(info: UserInfo?, friendFragment: FriendFragment) {
            // The avatar is loaded with a round placeholder and the name is set before the room
            // check, which may then override the name.
            if (info != null) {
                ImageLoader.loadImageWithPlaceholder(
                    getActivity(),
                    itemView.findViewById<RoundImageView>(R.id.ivAvatar001),
                    UrlResolver.toImageUrl(info.avatar),
                    R.mipmap.ic_pic_default_oval
                )

                itemView.findViewById<TextView>(R.id.name001).setText(info.tagName)
                //点击icon 跳转相关
                if (info.roomId > 0) {
                    // Users with a roomId above 0 keep their tagName and get an avatar click
                    // listener built from the user info and this holder.
                    ViewClickUtils.setThrottledClick(itemView.findViewById<RoundImageView>(R.id.ivAvatar001),
                        BillboardRoomClickListener(info, this)
                    )
                    itemView.findViewById<TextView>(R.id.name001).setText(info.tagName)
                } else {
                    // Users with no room get a different avatar listener, and their name is
                    // cleared, which replaces the tagName set above.
                    ViewClickUtils.setThrottledClick(itemView.findViewById<RoundImageView>(R.id.ivAvatar001),
                        ReportUserClickListener(info, this)
                    )
                    itemView.findViewById<TextView>(R.id.name001).setText("")
                }
            }


        }
    }

    /**
     * Binds one conversation row: helper, group or person. Each branch also sets swipe for its own
     * position and resets every view it might have changed, because holders are reused for other
     * beans.
     */
    inner class MessageItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val fragment: FriendFragment
            get() = this@FriendFragment

        /**
         * Fills in the own-message status and the preview text. The received-status flag check
         * runs after the sent-status check, so flags 111 and 222 override the visibility chosen
         * first.
         */
        private fun bindMessageStatus(bean: MsgListBean) {
            val view = itemView

            // With no conversation, the preview is blanked and the status icon hidden at the
            // bottom of this method.
            val conversation = bean.conversation
            if (conversation != null) {
                // When the sender id equals the target id, both status widgets are hidden and the
                // SentStatus is not looked at.
                if (conversation.getSenderUserId() == conversation.getTargetId()) {
                    view.findViewById<TextView>(R.id.tv_me_read_state_id).setVisibility(View.GONE)
                    view.findViewById<ImageView>(R.id.iv_me_msg_state_id).setVisibility(View.GONE)
                } else {
                    // SENT and RECEIVED show the sent text, READ the read text, FAILED the resend
                    // icon and SENDING the sending icon; any other status hides both widgets.
                    when (conversation.getSentStatus()) {
                        Message.SentStatus.SENT, Message.SentStatus.RECEIVED -> {
                            view.findViewById<ImageView>(R.id.iv_me_msg_state_id)
                                .setVisibility(View.GONE)
                            view.findViewById<TextView>(R.id.tv_me_read_state_id)
                                .setVisibility(View.VISIBLE)
                            view.findViewById<TextView>(R.id.tv_me_read_state_id)
                                .setText(AppUtils.getString(R.string.already_send_desc_s))
                        }

                        Message.SentStatus.FAILED -> {
                            view.findViewById<ImageView>(R.id.iv_me_msg_state_id)
                                .setVisibility(View.VISIBLE)
                            view.findViewById<TextView>(R.id.tv_me_read_state_id)
                                .setVisibility(View.GONE)
                            view.findViewById<ImageView>(R.id.iv_me_msg_state_id)
                                .setImageResource(R.mipmap.ic_keyboard_message_re_send)
                        }

                        Message.SentStatus.READ -> {
                            view.findViewById<ImageView>(R.id.iv_me_msg_state_id)
                                .setVisibility(View.GONE)
                            view.findViewById<TextView>(R.id.tv_me_read_state_id)
                                .setVisibility(View.VISIBLE)
                            view.findViewById<TextView>(R.id.tv_me_read_state_id)
                                .setText(AppUtils.getString(R.string.already_read_desc_s))
                        }

                        Message.SentStatus.SENDING -> {
                            view.findViewById<ImageView>(R.id.iv_me_msg_state_id)
                                .setVisibility(View.VISIBLE)
                            view.findViewById<TextView>(R.id.tv_me_read_state_id)
                                .setVisibility(View.GONE)
                            view.findViewById<ImageView>(R.id.iv_me_msg_state_id)
                                .setImageResource(R.mipmap.ic_keyboard_message_sending)
                        }

                        else -> {
                            view.findViewById<ImageView>(R.id.iv_me_msg_state_id)
                                .setVisibility(View.GONE)
                            view.findViewById<TextView>(R.id.tv_me_read_state_id)
                                .setVisibility(View.GONE)
                        }
                    }
                }
                // Flag 111 shows the self_withdraw_message_s text and 222 shows
                // other_withdraw_message_s; both hide the status widgets. Any other flag shows a
                // preview built from the type of the latest message.
                when (conversation.getReceivedStatus().getFlag()) {
                    111 -> {
                        view.findViewById<ImageView>(R.id.iv_me_msg_state_id).setVisibility(View.GONE)
                        view.findViewById<TextView>(R.id.tv_me_read_state_id).setVisibility(View.GONE)
                        view.findViewById<TextView>(R.id.tv_content_id).setText(AppUtils.getString(
                            R.string.self_withdraw_message_s))
                    }

                    222 -> {
                        view.findViewById<ImageView>(R.id.iv_me_msg_state_id).setVisibility(View.GONE)
                        view.findViewById<TextView>(R.id.tv_me_read_state_id).setVisibility(View.GONE)
                        view.findViewById<TextView>(R.id.tv_content_id).setText(AppUtils.getString(R.string.other_withdraw_message_s))
                    }

                    else -> {
                        // Custom private and group messages are turned into preview text by their
                        // history bean helpers; plain text follows, and any other type gives an
                        // empty preview.
                        if (conversation.getLatestMessage() is BaseChatMessage) {
                            val content = CustomTalkHistoryBean.getContentByMessageType(conversation.getLatestMessage() as BaseChatMessage)
                            view.findViewById<TextView>(R.id.tv_content_id).setText(content)
                        } else if (conversation.getLatestMessage() is BaseGroupChatMessage) {
                            val longs = GroupTalkHistoryBean.getContentByMessageType(
                                conversation.getLatestMessage() as BaseGroupChatMessage
                            )
                            view.findViewById<TextView>(R.id.tv_content_id).setText(longs)
                        } else if (conversation.getLatestMessage() is TextMessage) {
                            val tm = conversation.getLatestMessage() as TextMessage
                            // Empty text blanks the preview and hides the status icon; otherwise
                            // the content is passed through Html.fromHtml, so markup in the
                            // message is rendered instead of shown literally.
                            if (TextUtils.isEmpty(tm.getContent())) {
                                view.findViewById<TextView>(R.id.tv_content_id).setText("")
                                view.findViewById<ImageView>(R.id.iv_me_msg_state_id).setVisibility(View.GONE)
                            } else {
                                view.findViewById<TextView>(R.id.tv_content_id).setText(Html.fromHtml(tm.getContent()))
                            }
                        } else {
                            view.findViewById<TextView>(R.id.tv_content_id).setText("")
                            view.findViewById<ImageView>(R.id.iv_me_msg_state_id).setVisibility(View.GONE)
                        }
                    }
                }
            } else {
                view.findViewById<TextView>(R.id.tv_content_id).setText("")
                view.findViewById<ImageView>(R.id.iv_me_msg_state_id).setVisibility(View.GONE)
            }
        }

        /**
         * Has the same structure as bindMessageStatus, but the sent and read states show an empty
         * label and flags 111 and 222 give an empty preview; group rows use this variant.
         */
        private fun bindMessageStatusBlank(bean: MsgListBean) {
            val view = itemView

            val conversation = bean.conversation
            if (conversation != null) {
                if (conversation.getSenderUserId() == conversation.getTargetId()) {
                    view.findViewById<TextView>(R.id.tv_me_read_state_id).setVisibility(View.GONE)
                    view.findViewById<ImageView>(R.id.iv_me_msg_state_id).setVisibility(View.GONE)
                } else {
                    when (conversation.getSentStatus()) {
                        Message.SentStatus.SENT, Message.SentStatus.RECEIVED -> {
                            view.findViewById<ImageView>(R.id.iv_me_msg_state_id)
                                .setVisibility(View.GONE)
                            view.findViewById<TextView>(R.id.tv_me_read_state_id)
                                .setVisibility(View.VISIBLE)
                            view.findViewById<TextView>(R.id.tv_me_read_state_id)
                                .setText("")
                        }

                        Message.SentStatus.FAILED -> {
                            view.findViewById<ImageView>(R.id.iv_me_msg_state_id)
                                .setVisibility(View.VISIBLE)
                            view.findViewById<TextView>(R.id.tv_me_read_state_id)
                                .setVisibility(View.GONE)
                            view.findViewById<ImageView>(R.id.iv_me_msg_state_id)
                                .setImageResource(R.mipmap.ic_keyboard_message_re_send)
                        }

                        Message.SentStatus.READ -> {
                            view.findViewById<ImageView>(R.id.iv_me_msg_state_id)
                                .setVisibility(View.GONE)
                            view.findViewById<TextView>(R.id.tv_me_read_state_id)
                                .setVisibility(View.VISIBLE)
                            view.findViewById<TextView>(R.id.tv_me_read_state_id)
                                .setText("")
                        }

                        Message.SentStatus.SENDING -> {
                            view.findViewById<ImageView>(R.id.iv_me_msg_state_id)
                                .setVisibility(View.VISIBLE)
                            view.findViewById<TextView>(R.id.tv_me_read_state_id)
                                .setVisibility(View.GONE)
                            view.findViewById<ImageView>(R.id.iv_me_msg_state_id)
                                .setImageResource(R.mipmap.ic_keyboard_message_sending)
                        }

                        else -> {
                            view.findViewById<ImageView>(R.id.iv_me_msg_state_id)
                                .setVisibility(View.GONE)
                            view.findViewById<TextView>(R.id.tv_me_read_state_id)
                                .setVisibility(View.GONE)
                        }
                    }
                }
                // Flags 111 and 222 hide the status widgets and leave the preview empty instead of
                // showing a withdraw notice.
                when (conversation.getReceivedStatus().getFlag()) {
                    111 -> {
                        view.findViewById<ImageView>(R.id.iv_me_msg_state_id).setVisibility(View.GONE)
                        view.findViewById<TextView>(R.id.tv_me_read_state_id).setVisibility(View.GONE)
                        view.findViewById<TextView>(R.id.tv_content_id).setText("")
                    }

                    222 -> {
                        view.findViewById<ImageView>(R.id.iv_me_msg_state_id).setVisibility(View.GONE)
                        view.findViewById<TextView>(R.id.tv_me_read_state_id).setVisibility(View.GONE)
                        view.findViewById<TextView>(R.id.tv_content_id).setText("")
                    }

                    else -> {
                        if (conversation.getLatestMessage() is BaseChatMessage) {
                            val content = CustomTalkHistoryBean.getContentByMessageType(conversation.getLatestMessage() as BaseChatMessage)
                            view.findViewById<TextView>(R.id.tv_content_id).setText(content)
                        } else if (conversation.getLatestMessage() is BaseGroupChatMessage) {
                            val longs = GroupTalkHistoryBean.getContentByMessageType(
                                conversation.getLatestMessage() as BaseGroupChatMessage
                            )
                            view.findViewById<TextView>(R.id.tv_content_id).setText(longs)
                        } else if (conversation.getLatestMessage() is TextMessage) {
                            val tm = conversation.getLatestMessage() as TextMessage
                            if (TextUtils.isEmpty(tm.getContent())) {
                                view.findViewById<TextView>(R.id.tv_content_id).setText("")
                                view.findViewById<ImageView>(R.id.iv_me_msg_state_id).setVisibility(View.GONE)
                            } else {
                                view.findViewById<TextView>(R.id.tv_content_id).setText(Html.fromHtml(tm.getContent()))
                            }
                        } else {
                            view.findViewById<TextView>(R.id.tv_content_id).setText("")
                            view.findViewById<ImageView>(R.id.iv_me_msg_state_id).setVisibility(View.GONE)
                        }
                    }
                }
            } else {
                view.findViewById<TextView>(R.id.tv_content_id).setText("")
                view.findViewById<ImageView>(R.id.iv_me_msg_state_id).setVisibility(View.GONE)
            }
        }

        // 更新消息数量
        private fun bindUnreadCount(bean: MsgListBean) {
            // Computed once and used twice: to hide the top area and to clear the unread count.
            val isSpecialUser = isSpecialUser(bean)
            val view = itemView
            // Hiding rlTop here is undone on the next bind, because bind sets rlTop VISIBLE first.
            if (isSpecialUser) {
                view.findViewById<RelativeLayout>(R.id.rlTop).setVisibility(View.GONE)
            }
            val conversation = bean.conversation
            if (conversation != null) {
                val unreadMsgCount = conversation.unreadMessageCount
                // INVISIBLE, not GONE, so the badge keeps its space and the row layout does not
                // move when the count reaches 0.
                if (unreadMsgCount <= 0) {
                    view.findViewById<TextView>(R.id.tv_chat_msg_number_id)
                        .setVisibility(View.INVISIBLE)
                } else {
                    // For a special user the count is zeroed on the bean and in the view model by
                    // uid, so it stops adding to unread totals.
                    if (isSpecialUser) {
                        bean.conversation.unreadMessageCount = 0
                        friendViewModel.clearUnreadCount(bean.userData?.uid.toString())
                    }
                    view.findViewById<TextView>(R.id.tv_chat_msg_number_id)
                        .setVisibility(View.VISIBLE)
                    // Counts above 99 show "99+", for example 150 shows "99+" and 7 shows "7".
                    if (unreadMsgCount > 99) {
                        view.findViewById<TextView>(R.id.tv_chat_msg_number_id).setText("99+")
                    } else {
                        view.findViewById<TextView>(R.id.tv_chat_msg_number_id)
                            .setText(unreadMsgCount.toString())
                    }
                }
            } else {
                view.findViewById<TextView>(R.id.tv_chat_msg_number_id).setVisibility(View.INVISIBLE)
            }
        }

        /**
         * The helper branch is checked first, then group, then person. Time and the click listener
         * are set for every bean that gets past the null checks.
         */
        fun bind(bean: MsgListBean?, position: Int) {
            val view = itemView
            // rlTop is made visible before the null checks so that a reused row hidden by
            // bindUnreadCount comes back even when this bind returns early.
            view.findViewById<RelativeLayout>(R.id.rlTop).setVisibility(View.VISIBLE)
            // A null bean or null userData leaves the rest of the row as the last bind left it.
            if (null == bean) return
            if (null == bean.userData) return
            // These three lines reset the background, the lovers number area and the free-gift
            // icon; later branches hide or show them again as needed.
            view.findViewById<RelativeLayout>(R.id.rlTop).setBackgroundResource(0)
            view.findViewById<RelativeLayout>(R.id.ll_lovers_number_id).setVisibility(View.VISIBLE)
            view.findViewById<View>(R.id.ivFreeGift).setVisibility(View.GONE)
            // A non-empty tags value is shown in place of the user name.
            if (TextUtils.isEmpty(bean.userData.tags)) {
                view.findViewById<TextView>(R.id.tv_user_name_id).setText(bean.userData.userInfo.userName)
            } else {
                view.findViewById<TextView>(R.id.tv_user_name_id).setText(bean.userData.tags) // 别名
            }
            // The helper row uses a fixed avatar, hides the title, lovers number, read state and
            // group tag, and cannot be swiped.
            if (bean.isHelper) {
                view.findViewById<AvatarView>(R.id.iv_head_id).setPic(R.mipmap.ic_nannan_helper)
                view.findViewById<TextView>(R.id.tv_info_title_id).setVisibility(View.GONE)
                view.findViewById<RelativeLayout>(R.id.ll_lovers_number_id)
                    .setVisibility(View.GONE)
                view.findViewById<TextView>(R.id.tv_me_read_state_id).setVisibility(View.GONE)
                view.findViewById<TextView>(R.id.imgGroup).setVisibility(View.GONE)
                view.findViewById<TextDrawableView>(R.id.tv_on_line_time_id) // 是否在线
                    .setText("")
                // Swiping is set by this holder's adapter position every time it binds, because a
                // reused holder may have been a swipeable person row before.
                this@FriendFragment.requireView().findViewById<SwipeRecyclerView>(R.id.recyclerview_id)?.setSwipeItemMenuEnabled(this.adapterPosition, false)
                this.bindMessageStatus(bean)
                this.bindUnreadCount(bean)
            } else if (bean.isGroup) {
                // Group rows show the group tag and pass 1 and 0 as the two extra avatar
                // arguments.
                view.findViewById<TextView>(R.id.imgGroup).setVisibility(View.VISIBLE)
                view.findViewById<AvatarView>(R.id.iv_head_id).setStaticAvatar(
                    bean.userData.userInfo.avatar,
                    1, 0
                )
                view.findViewById<TextView>(R.id.tv_info_title_id).setVisibility(View.GONE)
                view.findViewById<RelativeLayout>(R.id.ll_lovers_number_id)
                    .setVisibility(View.GONE)
                view.findViewById<TextView>(R.id.tv_me_read_state_id).setVisibility(View.GONE)
                view.findViewById<TextDrawableView>(R.id.tv_on_line_time_id) // 是否在线
                    .setText("")
                // Group rows cannot be swiped, like the helper row, so they never show delete or
                // pin.
                this@FriendFragment.requireView().findViewById<SwipeRecyclerView>(R.id.recyclerview_id)?.setSwipeItemMenuEnabled(this.adapterPosition, false)

                // Groups use the blank variant, so their status labels and withdraw previews stay
                // empty.
                this.bindMessageStatusBlank(bean)
                this.bindUnreadCount(bean)
            } else {
                view.findViewById<TextView>(R.id.imgGroup).setVisibility(View.GONE)
                // Person rows are the only ones that turn swiping on; swipeMenuCreator may still
                // give them zero-height items.
                this@FriendFragment.requireView().findViewById<SwipeRecyclerView>(R.id.recyclerview_id)?.setSwipeItemMenuEnabled(this.adapterPosition, true)
                // friendStatus 4 shows a tappable title chip that opens GrantActivity with this
                // row's userData under friend_info; any other status hides the chip.
                if (bean.userData.friendStatus == 4) {
                    view.findViewById<TextView>(R.id.tv_info_title_id).setVisibility(View.VISIBLE)
                    // An empty fromDesignation shows the add_user_title_s text with one colour and
                    // background; otherwise the designation is shown with a different pair.
                    if (TextUtils.isEmpty(bean.userData.fromDesignation)) {
                        view.findViewById<TextView>(R.id.tv_info_title_id)
                            .setText(AppUtils.getString(R.string.add_user_title_s))
                        view.findViewById<TextView>(R.id.tv_info_title_id).setTextColor(
                            AppUtils
                                .getColor(R.color.num_text_00fa)
                        )
                        view.findViewById<TextView>(R.id.tv_info_title_id)
                            .setBackgroundResource(R.drawable.num_bg_02dc)
                    } else {
                        view.findViewById<TextView>(R.id.tv_info_title_id)
                            .setText(bean.userData.fromDesignation)
                        view.findViewById<TextView>(R.id.tv_info_title_id).setTextColor(
                            AppUtils
                                .getColor(R.color.num_text_00cb)
                        )
                        view.findViewById<TextView>(R.id.tv_info_title_id)
                            .setBackgroundResource(R.drawable.num_bg_0500)
                    }
                    // The listener captures this bean and is set again on every bind, so a reused
                    // row always opens GrantActivity for the user it shows now.
                    ViewClickUtils.setThrottledClick(view.findViewById<TextView>(
                        R.id.tv_info_title_id
                    ), object : Consumer<View> {
                        override fun accept(view: View) {
                            val addArgs = Bundle()
                            addArgs.putSerializable("friend_info", bean.userData)
                            loadingHelper.startActivityWithData(
                                GrantActivity::class.java, addArgs
                            )
                        }
                    })
                } else {
                    view.findViewById<TextView>(R.id.tv_info_title_id).setVisibility(View.GONE)
                }
                // The lovers number area is hidden for person rows, while the integral text inside
                // it is still written.
                view.findViewById<RelativeLayout>(R.id.ll_lovers_number_id)
                    .setVisibility(View.GONE)
                // formatGrouped receives the integral as a double with 0 as its second argument.
                view.findViewById<TextView>(R.id.tv_me_cp_num_id).setText(
                    NumberUtils.formatGrouped(
                        bean.userData.integral.toDouble(), 0
                    )
                )
                // The last-active text is shown only when the user is not hidden online,
                // onlineInvisible is 0 or less, and the relative time contains 刚刚; every other
                // case blanks it.
                if (!bean.userData.userInfo.isOnlineHidden && bean.userData.userInfo.onlineInvisible <= 0) {
                    var onlineTime = bean.userData.userInfo.lastLoginTime
                    val relativeTime = DateUtils.formatRelativeTime(onlineTime)
                    if (!TextUtils.isEmpty(relativeTime)) {
                        if (relativeTime!!.contains("刚刚")) {
                            view.findViewById<TextDrawableView>(R.id.tv_on_line_time_id).setText(
                                String.format(
                                    AppUtils.getString(R.string.time_last_active_s), relativeTime
                                )
                            )
                        } else {
                            view.findViewById<TextDrawableView>(R.id.tv_on_line_time_id).setText("")
                        }
                    } else {
                        view.findViewById<TextDrawableView>(R.id.tv_on_line_time_id).setText("")
                    }
                } else {
                    view.findViewById<TextDrawableView>(R.id.tv_on_line_time_id).setText("")
                }
                // The avatar gets the user's status and headGearId along with the image.
                view.findViewById<AvatarView>(R.id.iv_head_id).setStaticAvatar(
                    bean.userData.userInfo.avatar,
                    bean.userData.userInfo.status,
                    bean.userData.userInfo.headGearId
                )
                // The free-gift icon is only ever shown here; the reset at the top of bind hides
                // it again for users with 0.
                if (bean.userData.freeGiftNum > 0) {
                    view.findViewById<ImageView>(R.id.ivFreeGift).visibility = View.VISIBLE
                }

                // The unread badge is set before the preview, so the draft branch below changes
                // only the status label and the preview text.
                this.bindUnreadCount(bean)
                // A non-empty draft replaces the last-message preview with the draft label and
                // text and hides the status icon; otherwise the normal status preview is shown.
                if (TextUtils.isEmpty(bean.drarText)) {
                    view.findViewById<TextView>(R.id.tv_me_read_state_id)
                        .setTextColor(AppUtils.getColor(R.color.num_text_00e7))
                    this.bindMessageStatus(bean)
                } else {
                    view.findViewById<ImageView>(R.id.iv_me_msg_state_id).visibility = View.GONE
                    view.findViewById<TextView>(R.id.tv_me_read_state_id).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.tv_me_read_state_id)
                        .setTextColor(AppUtils.getColor(R.color.num_text_01c3))
                    view.findViewById<TextView>(R.id.tv_me_read_state_id).setText(R.string.chat_draft_s)
                    view.findViewById<TextView>(R.id.tv_content_id).setText(bean.drarText)
                }
                // Rows with friendStatus -1000 take their name, avatar, online text and free-gift
                // icon from userInfoCache by uid string, replacing the values set above.
                if (bean.userData.friendStatus == -1000) {
                    view.findViewById<RelativeLayout>(R.id.ll_lovers_number_id)
                        .setVisibility(View.GONE)
                    // With no cache entry the online text is blanked and the name and avatar from
                    // userData stay.
                    val userInfoBean = friendViewModel.userInfoCache[bean.userData.uid.toString()]
                    // The cached entry uses the same online rules as above but with its own
                    // fields, and its avatar uses hatId instead of headGearId.
                    if (userInfoBean != null) {
                        if (!userInfoBean.onlineHidden && userInfoBean.onlineInvisible <= 0) {
                            val lastLoginTime = userInfoBean.lastLoginTime
                            val relativeTime: String? = DateUtils.formatRelativeTime(lastLoginTime)
                            if (!TextUtils.isEmpty(relativeTime)) {
                                if (relativeTime!!.contains("刚刚")) {
                                    view.findViewById<TextDrawableView>(R.id.tv_on_line_time_id)
                                        .setText(
                                            String
                                                .format(
                                                    AppUtils.getString(R.string.time_last_active_s), relativeTime
                                                )
                                        )
                                } else {
                                    view.findViewById<TextDrawableView>(R.id.tv_on_line_time_id)
                                        .setText("")
                                }
                            } else {
                                view.findViewById<TextDrawableView>(R.id.tv_on_line_time_id)
                                    .setText("")
                            }
                        } else {
                            view.findViewById<TextDrawableView>(R.id.tv_on_line_time_id)
                                .setText("")
                        }
                        view.findViewById<TextView>(R.id.tv_user_name_id)
                            .setText(userInfoBean.userName)
                        view.findViewById<AvatarView>(R.id.iv_head_id)
                            .setStaticAvatar(userInfoBean.avatar, userInfoBean.status, userInfoBean.hatId)
                        if (userInfoBean.freeGiftNum > 0) {
                            view.findViewById<ImageView>(R.id.ivFreeGift).visibility = View.VISIBLE
                        }
                    } else {
                        view.findViewById<TextDrawableView>(R.id.tv_on_line_time_id).setText("")
                    }
                }
            }
            // A sent time of 0 or less, or no conversation, leaves the time label empty.
            if (bean.conversation != null && bean.conversation.getSentTime() > 0L) {
                view.findViewById<TextView>(R.id.tvTime)
                    .setText(DateUtils.formatChatDate(bean.conversation.getSentTime()))
            } else {
                view.findViewById<TextView>(R.id.tvTime).setText("")
            }

            // The click listener is built again on every bind with this bean, so a reused row
            // opens the conversation it now shows.
            ViewClickUtils.setThrottledClick(itemView, MessageItemClickListener(itemView, this, bean))
        }
    }

    /**
     * 0 until the first row click; lastClickTime returns the stored value and then overwrites it.
     */
    private var lastItemClickTime = 0L

    /**
     * Time of the previous message-row click; each call records the current click, so two taps
     * within 500 ms open one chat (MessageItemClickListener).
     */
    fun lastClickTime(): Long {
        // The old value is kept before the overwrite so the caller gets the previous click time,
        // not the current one.
        val last = lastItemClickTime
        lastItemClickTime = System.currentTimeMillis()
        return last
    }

    /**
     * The loading callbacks from ShopView are left empty, so this fragment shows no loading state
     * for them.
     */
    override fun showLoading() {}

    override fun hideLoading() {}

    /**
     * Every requireView().findViewById call in this class expects its ids to be found under the
     * view inflated from this layout.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_friend
    }

    // FriendListPresenter reports a fresh friend list here; like a failed request (onGroupJoined)
    // it ends the pull-to-refresh and rebuilds the rows from FriendManager2.
    override fun onGroupLoaded() {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout_id)
            .finishRefresh()
        friendViewModel.loadFriends(FriendManager2.getInstance().getFriends())
    }

    /**
     * Only calls the parent; adapters, observers and cached references are left as they are when
     * the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(pageMode: Int): FriendFragment {
            // pageMode is written to a plain field, not to the arguments Bundle, so a fragment
            // rebuilt by the framework through its no-argument constructor starts with 0, and
            // initViews then applies neither the 100 nor the 200 layout.
            val fragment = FriendFragment()
            fragment.pageMode = pageMode
            return fragment
        }
    }

}
