/*
 * Shows a paged, cursor-driven list of user cards with a sex filter, and offers entry points to
 * search, soul matching, quick room matching and the group square. Refresh and load-more listeners
 * set pageNumber and call loadData, which asks the view model with the saved lastValue cursor and
 * sexFilter, then fills the observable items list that the lazily built adapter renders through
 * bind. Room tags, quick-match results and the remaining match count arrive from the
 * activity-scoped SoulMatchViewModel through observers registered in initView, so initView must
 * run before refreshData or onChatMatchClick depend on them. matchCount is refreshed on every
 * onResume and decremented locally each time SoulMatchActivity is started.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend

import ai.zile.app.base.adapter.BindingViewHolder
import ai.zile.app.base.adapter.ItemClickListener
import ai.zile.app.base.adapter.ViewHolderBinder
import ai.zile.app.base.ui.BaseFragment
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.content.Intent
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetor.mutter.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.base.activity.ActivityNavigator
import com.jalvetor.mutter.common.dialog.LoadingDialog
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.databinding.FragmentHomeSeekFriendBinding
import com.jalvetor.mutter.databinding.FragmentHomeSeekFriendListItem01Binding
import com.jalvetor.mutter.ui.dynamic.activity.SoulMatchActivity
import com.jalvetor.mutter.ui.find.activity.SearchActivity
import com.jalvetor.mutter.ui.home.bean.GuideCompleteTagBean
import com.jalvetor.mutter.ui.home.bean.HealthyHelper
import com.jalvetor.mutter.ui.home.bean.HomeSeekFriendBean
import com.jalvetor.mutter.ui.home.dialog.CompleteProfileDialog
import com.jalvetor.mutter.ui.home.dialog.MatchRoomDialog
import com.jalvetor.mutter.ui.home.dialog.ScreenSexualDialog
import com.jalvetor.mutter.ui.home.dialog.SoulTagGuideDialog
import com.jalvetor.mutter.ui.home.fragment.rank.adapter.HomeSeekFriendItemAdapter
import com.jalvetor.mutter.ui.home.viewmodel.MainViewModel
import com.jalvetor.mutter.ui.home.viewmodel.SoulMatchViewModel
import com.jalvetor.mutter.ui.personalcenter.dialog.HealthLimitDialog
import com.jalvetor.mutter.ui.talk.activity.TalkActivity
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DateUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.SharedPrefsHelper
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.utils.dpToPx
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class HomeSeekFriendFragment :
        BaseFragment<HomeSeekFriendViewmodel, FragmentHomeSeekFriendBinding>(), ItemClickListener<Any>, ViewHolderBinder {

    private val mainViewModel: MainViewModel by activityViewModels()
    private val soulMatchViewModel: SoulMatchViewModel by activityViewModels()
    /**
     * Daily match quota as last reported by observeSoulMatchCount (null becomes 0);
     * onChatMatchClick lowers it by one per match started, and onResume reloads it.
     */
    private var matchCount: Int = 0


    /**
     * 性别筛选条件
     */
    var sexFilter = 0

    override fun getLayoutId(): Int = R.layout.fragment_home_seek_friend

    val items = ObservableArrayList<Any>()
    /**
     * The fragment registers itself as both holder binder and click listener, so every row is
     * drawn by bind below; items is shared by reference, so changes to it reach this adapter.
     */
    val adapter: HomeSeekFriendItemAdapter by lazy {
        val it = HomeSeekFriendItemAdapter(mContext, items)
        it.holderBinder = this
        it.itemClickListener = this
        return@lazy it
    }

    override fun initView() {
        // Answer to refreshData: the loading dialog is dismissed first, so a null tag list still
        // clears the spinner but shows no dialog.
        soulMatchViewModel.getRoomTags().observe(this) { it ->


            LoadingDialog.getInstance(mActivity).dismiss()
            // Built once and reused on later emissions; its callback shows the spinner again and
            // posts a quick-match request, whose answer arrives in quickMatchRoomObserve.
            if (matchRoomDialog == null){
                matchRoomDialog = MatchRoomDialog(requireContext(),{tags, room ->
                    LoadingDialog.getInstance(mActivity).show()
                    soulMatchViewModel.postQuickMatchRoom(tags, room)
                })
            }

            it?.let {
                matchRoomDialog?.updateTags(it, soulMatchViewModel.getRoomQuery())
                matchRoomDialog?.show()
            }

        }
        soulMatchViewModel.observeSoulMatchCount().observe(this) {
            matchCount = it ?: 0
        }

        // A result whose matchingRoomId is 0 is treated the same as no result, so the user only
        // sees the "no such room" toast; otherwise the room is entered with its id and type.
        soulMatchViewModel.quickMatchRoomObserve().observe(this) {t ->
            var item = t
            LoadingDialog.getInstance(activity).dismiss()
            if (item?.matchingRoomId == 0) item = null
            if (item == null) { // 无房间
                ToastHelper.showFormat("当前没有该房间，快去创建吧")
            } else { // 有房间
                AppRouter.enterRoom(
                    activity,
                    item!!.matchingRoomId,
                    item!!.matchingRoomType,
                    ""
                )
            }
        }

        // Pull-to-refresh resets the cursor to 0.0 and the page to 1, so the response replaces the
        // list instead of extending it.
        bindingView.refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                pageNumber = 1
                lastValue = 0.0
                loadData()
            }
        })
        // Any page value other than 1 means append; lastValue still holds the cursor from the
        // previous response. With no next page, only the footer spinner is stopped.
        bindingView.refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                pageNumber = 2
                if (hasNextPage) {
                    loadData()
                } else {
                    finishRefreshAndLoadMore()
                }
            }
        })

        // Exposes this fragment to the layout's binding expressions.
        bindingView.setFragment(this)
        bindingView.setLifecycleOwner(this)

        bindingView.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@HomeSeekFriendFragment.adapter
        }
    }

    /**
     * Only the difference between 1 and any other value matters; loadData reads it when the
     * response arrives to decide whether to clear the list.
     */
    var pageNumber = 1

    /**
     * Stops both indicators whichever one is running, which is harmless for the idle one.
     */
    private fun finishRefreshAndLoadMore() {
        bindingView.refreshLayout.finishRefresh()
        bindingView.refreshLayout.finishLoadMore()
    }

    /**
     * colorString is a comma-separated list; with two or more parts the first two feed a
     * left-to-right gradient with 8dp corners, e.g. "#FF0000,#0000FF" gives red to blue. A single
     * part falls back to the two app colors, and null or blank uses a drawable resource.
     * Color.parseColor throws IllegalArgumentException on an unparseable part.
     */
    private fun setRoomBackground(roomBg: View, colorString: String?) {
        if (!(colorString == null || colorString.isBlank())) {
            val split = colorString.split(",").toList()
            val colors = if (split.size > 1) IntArray(2) {
                Color.parseColor(split[it])
            } else {
                intArrayOf(
                    AppUtils.getColor(R.color.color_0091fe),
                    AppUtils.getColor(R.color.color_b82cff)
                )
            }
            val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
            val radius = DisplayUtils.dpToPx(8f).toFloat()
            // Eight values are the x and y radii of the four corners, all 8dp.
            gradientDrawable.cornerRadii = floatArrayOf(
                radius, radius, radius, radius,
                radius, radius, radius, radius,
            )
            roomBg.background = gradientDrawable
        } else {
            roomBg.setBackgroundResource(R.drawable.selector_rectangle_10)
        }
    }

    /**
     * Rows are recycled, so every branch below sets visibility, text, animation and click
     * listeners explicitly; skipping one would leave the previous row's state on the reused view.
     * Only the item01 binding is handled, and its info variable must already be set by the
     * adapter.
     */
    override fun bind(holder: BindingViewHolder<out ViewDataBinding>, position: Int, itemViewType: Int) {
        when (holder.binding) {
            is FragmentHomeSeekFriendListItem01Binding -> {
                val listItem = (holder.binding as FragmentHomeSeekFriendListItem01Binding)
                val info = listItem.info!!
                ImageLoader.loadImageWithPlaceholder(mActivity, listItem.avatar, UrlResolver.toImageUrl(info.avatar), R.mipmap.ic_default)


                listItem.name.text = info.userName
                if (info.online) {
                    listItem.onlineTV.visibility = View.VISIBLE
                    listItem.onlineImg.visibility = View.VISIBLE
                } else {
                    listItem.onlineTV.visibility = View.GONE
                    listItem.onlineImg.visibility = View.GONE
                }

                // 1 shows the male icon and 2 the female icon; any other value hides the icon but
                // keeps its space (INVISIBLE, not GONE). These codes match the sex filter values.
                if (info.sex == 1) {
                    listItem.sexual.setImageResource(R.mipmap.male)
                    listItem.sexual.visibility = View.VISIBLE
                } else if (info.sex == 2) {
                    listItem.sexual.setImageResource(R.mipmap.female)
                    listItem.sexual.visibility = View.VISIBLE
                } else {
                    listItem.sexual.visibility = View.INVISIBLE
                }

                // Builds "age·constellation" from the birthday millis, adding "·city" only when
                // city is non-empty.
                val age = String.format(
                    AppUtils.getString(R.string.age),
                    DateUtils.getAge(info.birthday)
                )
                val constellationOfMillis = DateUtils.getConstellationOfMillis(info.birthday)
                if (TextUtils.isEmpty(info.city))

                    listItem.ageInfo.text = "$age·$constellationOfMillis"
                else
                    listItem.ageInfo.text = "$age·$constellationOfMillis·${info.city}"

                // Each of the three chips shows the first child of the matching top-level tag;
                // with two top-level tags, for example, tvUTag3 is hidden.
                val userTag1 = info.userTags?.getOrNull(0)?.children?.getOrNull(0)
                if (userTag1 != null){
                    listItem.tvUTag1.text = userTag1.name
                    listItem.tvUTag1.visibility = View.VISIBLE
                }else{
                    listItem.tvUTag1.visibility = View.GONE
                }

                val userTag2 = info.userTags?.getOrNull(1)?.children?.getOrNull(0)
                if (userTag2 != null){
                    listItem.tvUTag2.text = userTag2.name
                    listItem.tvUTag2.visibility = View.VISIBLE
                }else{
                    listItem.tvUTag2.visibility = View.GONE
                }

                val userTag3 = info.userTags?.getOrNull(2)?.children?.getOrNull(0)
                if (userTag3 != null){
                    listItem.tvUTag3.text = userTag3.name
                    listItem.tvUTag3.visibility = View.VISIBLE
                }else{
                    listItem.tvUTag3.visibility = View.GONE
                }

                // Empty or null desc gets a fixed default signature.
                if (TextUtils.isEmpty(info.desc)) listItem.signature.text = "我的签名是喃喃君给的"
                else listItem.signature.text = "${info.desc}"

                // A positive roomId means the user is in a room: the banner and animation show,
                // and both the avatar and the button enter that room with type 0 after pageFrom is
                // set. A card tap still opens the profile unless riskLevel is 2.
                if (info.roomId > 0) {
                    listItem.roomTagLayout.visibility = View.VISIBLE
                    listItem.roomAnim.playAnimation()
                    listItem.roomTag.text = info.tagName
                    listItem.go.text = "去找Ta"
                    listItem.go.background = resources.getDrawable(R.drawable.selector_button_red_circle)
                    setRoomBackground(listItem.roomTagLayout, info.topicColor)
                    ViewClickUtils.setThrottledClick(listItem.avatar, { accept ->
                        AppRouter.pageFrom = "Billboard"
                        AppRouter.enterRoom(activity, info.roomId, 0, "")
                    })
                    ViewClickUtils.setThrottledClick(listItem.go, { accept ->
                        AppRouter.pageFrom = "Billboard"
                        AppRouter.enterRoom(activity, info.roomId, 0, "")
                    })
                    ViewClickUtils.setThrottledClick(listItem.getRoot(), { accept ->
                        // 卡片点击
                        if (info.riskLevel == 2) return@setThrottledClick
                        AppRouter.openPersonalCenter(
                            ActivityNavigator(mActivity as AppCompatActivity),
                            info.userId,
                            0
                        )

                    })
                    // The hi icon is hidden here because the button now enters a room instead of
                    // greeting.
                    listItem.imgHi.visibility = View.GONE
                } else {
                    // No room: the button is blanked with spaces so the hi icon over it carries
                    // the meaning. isHi chooses between the sent background with the tint cleared
                    // and the red background with a white tint.
                    listItem.imgHi.visibility = View.VISIBLE
                    listItem.go.text = "    "
                    if (info.isHi) {
                        listItem.go.background = resources.getDrawable(R.drawable.bg_hi_sent)

                        listItem.imgHi.setImageResource(R.mipmap.icon_hi_send)
                        listItem.imgHi.imageTintList = null
                    } else {
                        listItem.go.background = resources.getDrawable(R.drawable.selector_button_red_circle)
                        listItem.imgHi.setImageResource(R.mipmap.icon_hi_send)
                        listItem.imgHi.imageTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(mActivity, R.color.color_ffffff))
                    }
                    listItem.roomTagLayout.visibility = View.GONE
                    // Cancelled here so a recycled view that last showed an in-room user stops
                    // animating.
                    listItem.roomAnim.cancelAnimation()
                    ViewClickUtils.setThrottledClick(listItem.getRoot(), { accept ->
                        // 卡片点击
                        if (info.riskLevel == 2) return@setThrottledClick
                        AppRouter.openPersonalCenter(
                            ActivityNavigator(mActivity as AppCompatActivity),
                            info.userId,
                            0
                        )

                    })
                    // Avatar and card both open the profile here, and both are blocked for
                    // riskLevel 2.
                    ViewClickUtils.setThrottledClick(listItem.avatar, { accept ->
                        if (info.riskLevel == 2) return@setThrottledClick
                        AppRouter.openPersonalCenter(
                            ActivityNavigator(mActivity as AppCompatActivity),
                            info.userId,
                            0
                        )
                    })
                    // First tap sends a greeting via fetchSeekFriendList; once it emits, info.isHi
                    // is set so later rebinds and taps treat the user as greeted, and later taps
                    // open a chat with the user id as a string.
                    ViewClickUtils.setThrottledClick(listItem.go, { accept ->
                        if (!info.isHi) {
                            viewModel.fetchSeekFriendList(info.userId).observe(this) {
                                info.isHi = true
                                listItem.go.background = resources.getDrawable(R.drawable.bg_hi_sent)
                            }
                        } else {
                            TalkActivity.start(mActivity, info.userId.toString())
                        }
                    })
                }

            }
        }
    }

    /**
     * On page 1 the list is cleared only when the response arrives, so old rows stay visible
     * during the request. A non-bean result still stops the spinners and shows content, but leaves
     * the cursor and hasNextPage as they were.
     */
    override fun loadData() {
        viewModel.searchSeekFriends(lastValue, sexFilter).observe(this) {
            if (pageNumber == 1) items.clear()
            finishRefreshAndLoadMore()
            if (it is HomeSeekFriendBean) {
                hasNextPage = it.nextPage
                lastValue = it.lastValue
                if (it.list != null) {
                    items.addAll(it.list)
                }
            } else println("loadData null ")
            showContent()
        }
    }

    /**
     * Server-provided cursor sent with the next request; 0.0 asks for the first page.
     */
    var lastValue = 0.0
    /**
     * Set from each response's nextPage; load-more calls loadData only while it is true.
     */
    var hasNextPage: Boolean = false

    //点击搜索
    fun onSearchClick() {
        // While healthy mode is on, search is replaced by a limit dialog that is created once and
        // then reused.
        if (HealthyHelper.instance().isHealthyModelOpen) {
            if (healthLimitDialog == null) {
                healthLimitDialog = HealthLimitDialog.create(mActivity)
            }
            healthLimitDialog!!.show()
        } else {
            ActivityNavigator(mActivity as AppCompatActivity)
                    .startActivity(SearchActivity::class.java);
        }
    }
    private var healthLimitDialog: HealthLimitDialog? = null

    // 点击筛选
    fun showSexFilterPopup() {
        // The label is tinted purple while the popup is open and restored in the selection
        // callback.
        bindingView.select.setTextColor(Color.parseColor("#b933fd"))

        bindingView.selectIcon.setImageResource(R.mipmap.icon_filter_purple)
        ScreenSexualDialog.create(mActivity, sexFilter) {
            bindingView.select.setTextColor(Color.parseColor("#000000"))

            bindingView.selectIcon.setImageResource(R.mipmap.icon_filter)

            // Choosing the current value again does nothing. A new value (0 any, 1 male, 2 female)
            // updates the label, resets the cursor and page, and reloads from the start.
            if (sexFilter != it) {
                when (it) {
                    0 -> bindingView.select.text = "不限"
                    1 -> bindingView.select.text = "男生"
                    2 -> bindingView.select.text = "女生"
                }
                sexFilter = it
                lastValue = 0.0
                pageNumber = 1
                loadData()
            }
        }.showAsDropDown(
                bindingView.selectLayout,
                -DisplayUtils.dpToPx(16f),
                0
        )
    }

    /**
     * A count of 0 blocks matching. An incomplete profile, below 100, opens the completion dialog
     * instead, and neither case uses up a match.
     */
    fun onChatMatchClick() {
        EventTracker.trackEventMap(mActivity, "click_chat_match", null)
        if (matchCount == 0) {
            ToastHelper.showFormat("今日匹配次数已用尽，请明日光临~")
        } else mActivity?.let {
            if (AppUtils.getProfileCompleteness() < 100){
                CompleteProfileDialog(it).show()
            } else {
                var user = LoginManager.getInstance().user
                val guideCompleteTagBean = SharedPrefsHelper.getInstance().getObject("GUIDE_COMPLETE_SOUL_TAG", GuideCompleteTagBean::class.java)
                val now = System.currentTimeMillis()
                // The tag guide replaces the match when exactly 19 matches remain, the user has no
                // tags, the account is older than one day (86,400,000 ms), and the guide was never
                // shown or was last shown before today and fewer than 3 times. Example: shown once
                // yesterday gives a second showing and showCount 2; a second tap today skips the
                // guide and starts a match.
                if (matchCount == 19 && user?.userTags.isNullOrEmpty() && now - user.ct > 1L * 24 * 3600 * 1000 && (guideCompleteTagBean == null || (!DateUtils.isToday(guideCompleteTagBean.time) && guideCompleteTagBean.showCount < 3))){
                    SoulTagGuideDialog(it).show()
                    // Stored time and count rate-limit the guide across sessions; this branch does
                    // not decrement matchCount.
                    val tagBean = guideCompleteTagBean ?: GuideCompleteTagBean()
                    tagBean.showCount++
                    tagBean.time = now
                    SharedPrefsHelper.getInstance().putObject("GUIDE_COMPLETE_SOUL_TAG",tagBean)
                }else{
                    val intent = Intent(it, SoulMatchActivity::class.java)
                    mActivity?.startActivity(intent)
                    // Local decrement keeps the quota check current until onResume reloads the
                    // real count.
                    matchCount--
                }
            }
        }

    }

    private var matchRoomDialog: MatchRoomDialog? = null;

    fun openGroupSquare() {
        ARouter.getInstance().build("/home/fragment/seekfriend/groupsquare").navigation()
    }

    /**
     * Result comes back through the getRoomTags observer set in initView, which dismisses this
     * spinner and shows the room dialog.
     */
    public fun refreshData(){
        LoadingDialog.getInstance(mActivity).show();
        soulMatchViewModel.loadMatchTags(1);
    }

    fun requestQuickMatch() {
        LoadingDialog.getInstance(mActivity).show()
        // rongStatus carries a success flag and a code: success opens the chat lobby, otherwise a
        // maintenance toast shows the code, and code 30001 also asks the user to retry later.
        mainViewModel.rongStatus.observe(this) { t ->
            LoadingDialog.getInstance(mActivity).dismiss()
             t?.run {
                if (this.first) ARouter.getInstance().build("/home/activity/chatlobby")
                        .navigation()
                else {
                    if ( this.second == 30001 )
                        ToastHelper.showFormat(AppUtils.getString(R.string.maintenance) +":${this.second}"+"稍后重试！")
                    else ToastHelper.showFormat(AppUtils.getString(R.string.maintenance) +":${this.second}")
                }
            }

        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads the match quota on every return to this screen, overwriting the local
        // decrements.
        soulMatchViewModel.refreshCount();
    }

    /**
     * Row clicks are handled by the throttled listeners set in bind, not here.
     */
    override fun onItemClick(v: View, item: Any) {

    }
}
