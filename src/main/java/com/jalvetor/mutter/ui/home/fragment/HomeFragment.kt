/*
 * Hosts the home screen: a ViewPager with two room-list pages under a tab strip, plus search and
 * create-room buttons. Both button clicks reach accept(); either path first shows the health-limit
 * dialog when healthy mode is open. Creating a room goes through CreateRoomDialog, then
 * RoomRuleDialog, then presenter.createRoom, and the result returns through onCreateSuccess or
 * onCreateFailed. initViews builds the pager and then calls initListeners, which needs the
 * inflated view. lastVisibleTime and skipNextHiddenCheck decide whether the recommend page
 * refreshes when the fragment is shown again.
 */
package com.jalvetor.mutter.ui.home.fragment

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.common.dialog.LoadingDialog
import com.jalvetor.mutter.contract.RoomCreateListener
import com.jalvetor.mutter.room.ConfigCache
import com.jalvetor.mutter.room.presenter.RoomCreatePresenter
import com.jalvetor.mutter.ui.find.activity.SearchActivity
import com.jalvetor.mutter.ui.home.bean.HealthyHelper
import com.jalvetor.mutter.ui.home.dialog.CreateRoomDialog
import com.jalvetor.mutter.ui.home.dialog.RoomRuleDialog
import com.jalvetor.mutter.ui.personalcenter.dialog.HealthLimitDialog
import com.jalvetor.mutter.ui.room.bean.Room
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.GatedConsumer
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.StatusBarUtils
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.tab.MTabLayout
import io.reactivex.functions.Consumer

/**
 * 首页fragment
 */
class HomeFragment : BaseFragment(), RoomCreateListener, Consumer<View> {
    /**
     * Milliseconds at which the fragment was last made visible; it is set in initViews and on
     * every unhide, and onHiddenChanged compares against it.
     */
    private var lastVisibleTime = 0L
    /**
     * When true, the next unhide skips the stale-data check once and clears the flag.
     */
    private var skipNextHiddenCheck = false

    /**
     * Index of the selected page, updated from onPageSelected.
     */
    private var currentPage: Int = 0
    /**
     * Built once on first access and reused by HomeAdapter; index 0 must stay HomeRoomCpFragment
     * and 1 HomeRoomFragment, because refreshFragments and onHiddenChanged cast by index.
     */
    private val fragments: Array<BaseFragment> by lazy {
        arrayOf(
            HomeRoomCpFragment(),
            HomeRoomFragment()
        )
    }
    /**
     * Created on the first blocked click and reused afterwards.
     */
    private var healthLimitDialog: HealthLimitDialog? = null
    /**
     * Built once with its confirm callback; later clicks re-show the same instance.
     */
    private var createRoomDialog: CreateRoomDialog? = null
    /**
     * Gets this fragment as its RoomCreateListener, so results come back to onCreateSuccess and
     * onCreateFailed.
     */
    private val presenter: RoomCreatePresenter by lazy {
        RoomCreatePresenter(this)
    }


    private fun initListeners() {
        // Both clicks are throttled; the createRoom click also passes through
        // GatedConsumer.restrictedAction before reaching accept.
        ViewClickUtils.setThrottledClickWithConverter(requireView().findViewById<TextView>(R.id.createRoom), this, GatedConsumer.restrictedAction)
        ViewClickUtils.setThrottledClick(requireView().findViewById<ImageView>(R.id.searchFriend), this)

        requireView().findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // The tab at position shrinks from 1.4x to 1.0x as positionOffset goes from 0
                    // to 1, while the following tab grows from 1.0x to 1.4x; at offset 0.5 both
                    // are 1.2x.
                    val sel =
                        requireView().findViewById<MTabLayout>(R.id.slidingTabLayout).getTabAt(position)
                    // The last tab has no following tab, so next is null and only sel is scaled.
                    val next =
                        if (position + 1 < requireView().findViewById<MTabLayout>(R.id.slidingTabLayout).tabCount) requireView().findViewById<MTabLayout>(R.id.slidingTabLayout)
                            .getTabAt(position + 1) else null
                    var ss: SpannableString
                    if (sel?.text != null) {
                        // Rebuilding from the plain string drops the previous span, so sizes are
                        // replaced rather than stacked on every scroll frame.
                        ss = SpannableString(sel.text.toString())
                        ss.setSpan(
                            RelativeSizeSpan(1.4f - 0.4f * positionOffset), 0, ss.length,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        sel.text = ss
                    }
                    if (next?.text != null) {
                        ss = SpannableString(next.text.toString())
                        ss.setSpan(
                            RelativeSizeSpan(1f + 0.4f * positionOffset), 0, ss.length,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        next.text = ss
                    }
                }

                override fun onPageSelected(position: Int) {
                    currentPage = position
                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })
    }

    /**
     * A null room shows only the failure toast. A non-null room is stored on LoginManager and
     * entered; if its title differs from the requested one, the failure toast is also shown.
     */
    override fun onCreateSuccess(room: Room?, roomTitle: String?) {
        // The loading dialog is shown in accept just before createRoom, and both result callbacks
        // dismiss it.
        LoadingDialog.getInstance(context).dismiss()
        val room1 = room
        if (room1 == null) {
            ToastHelper.showResShort(R.string.room_create_fail)
        } else if (room1.roomTitle != roomTitle) {
            ToastHelper.showResShort(R.string.room_create_fail)
        }
        room?.let {
            LoginManager.getInstance().room = it
            AppRouter.enterRoom(context, it.roomNo, it.roomType, "")
        }
        // Closed after any result, including a null room.
        createRoomDialog?.dismiss()
    }

    override fun initViews() {
        // Pushes the title bar down by the status bar height.
        val titleLayoutParams = requireView().findViewById<View>(R.id.title).layoutParams as ViewGroup.MarginLayoutParams
        titleLayoutParams.topMargin = StatusBarUtils.getStatusBarHeight()

        lastVisibleTime = System.currentTimeMillis()
        requireView().findViewById<ViewPager>(R.id.viewPager).adapter = HomeAdapter(childFragmentManager)
        // Nine is above the two pages, so neither page is destroyed while swiping.
        requireView().findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = 9
        requireView().findViewById<MTabLayout>(R.id.slidingTabLayout).setLineWidth(3)
        requireView().findViewById<MTabLayout>(R.id.slidingTabLayout).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.viewPager))
        initListeners()
        // The start page comes from cached config homeTab. A value of 1 opens the recommend page;
        // 0, any other value or missing config opens page 0, with no animation.
        val bean = ConfigCache.lazyInstance.config
        if (bean != null) {
            when (bean.homeTab) {
                0 -> requireView().findViewById<ViewPager>(R.id.viewPager).setCurrentItem(0, false)

                1 -> requireView().findViewById<ViewPager>(R.id.viewPager).setCurrentItem(1, false)

                else -> requireView().findViewById<ViewPager>(R.id.viewPager).setCurrentItem(0, false)

            }
        } else {
            requireView().findViewById<ViewPager>(R.id.viewPager).setCurrentItem(0, false)
        }
    }

    /**
     * Known codes map to fixed messages. For other codes the server message is shown, or, when it
     * is null or empty, the request-failed text formatted with the code.
     */
    override fun onCreateFailed(code: Int, message: String?) {
        LoadingDialog.getInstance(context).dismiss()
        when (code) {
            20042 -> {
                ToastHelper.showResShort(R.string.room_create_fail_limit)
            }

            40045 -> {
                ToastHelper.showResShort(R.string.room_create_fail_rule)
            }

            41001 -> {
                ToastHelper.showResShort(R.string.cp_user_no_room_create)
            }

            else -> {
                if (!TextUtils.isEmpty(message)) {
                    ToastHelper.showFormat(message)
                } else {
                    ToastHelper.showFormat(AppUtils.getString(R.string.request_failed_s).format(code))
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    /**
     * Dispatches by view id; a null view or any other id does nothing.
     */
    override fun accept(t: View?) {
        when (t?.id) {
            R.id.searchFriend -> {
                // 搜索好友，跳转至指定页面
                // 检测成功后跳转至搜索页面
                if (HealthyHelper.instance().isHealthyModelOpen) {
                    if (healthLimitDialog == null) {
                        healthLimitDialog = HealthLimitDialog.create(context)
                    }
                    healthLimitDialog?.show()
                } else {
                    loadingHelper.startActivity(SearchActivity::class.java)
                }
            }

            R.id.createRoom -> {
                if (HealthyHelper.instance().isHealthyModelOpen) {
                    if (healthLimitDialog == null) {
                        healthLimitDialog = HealthLimitDialog.create(context)
                    }
                    healthLimitDialog?.show()
                } else {
                    // A detached fragment has no activity, so the click is ignored.
                    val activity = activity ?: return
                    if (createRoomDialog == null) {
                        createRoomDialog = CreateRoomDialog(activity)
                            .setOnConfirm { roomName, themeId, modelId, micMode ->
                                val currentActivity = this@HomeFragment.activity ?: return@setOnConfirm
                                RoomRuleDialog(currentActivity).setConfirmListener {
                                    val user = LoginManager.getInstance().user
                                    // A user with riskLevel 2 is stopped here with the same
                                    // message as code 20042, and the presenter is not called.
                                    if (user != null && user.riskLevel == 2) {
                                        ToastHelper.showResShort(R.string.room_create_fail_limit)
                                    } else {
                                        LoadingDialog.getInstance(activity).show()
                                        // The model and mic-mode values are passed to the
                                        // presenter as strings.
                                        presenter.createRoom(
                                            roomName,
                                            themeId,
                                            modelId.toString(),
                                            micMode.toString(),
                                            0, 0
                                        )
                                    }
                                }.show()
                            }
                    }

                    createRoomDialog?.show()
                }
            }
        }
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches resumed; a null
     * manager throws at fm!!.
     */
    inner class HomeAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        private val titles: Array<String>

        init {
            // Titles follow the order of fragments; a position must be valid in both arrays.
            titles = arrayOf(getString(R.string.home_couple), getString(R.string.home_recommend))
        }

        override fun getItem(position: Int): BaseFragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): String {
            return titles[position]
        }
    }

    /**
     * Refreshes only the page now shown; when the view is gone, currentItem is null and neither
     * branch runs.
     */
    fun refreshFragments() {
        // 判断当前页面
        if (view?.findViewById<ViewPager>(R.id.viewPager)?.currentItem == 0) {
            (fragments[0] as HomeRoomCpFragment).refreshCurrentFragment()
        }

        if (view?.findViewById<ViewPager>(R.id.viewPager)?.currentItem == 1) {
            (fragments[1] as HomeRoomFragment).refreshRecommendFragment()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // A dialog still showing is dismissed, so its window is not left attached to a destroyed
        // fragment.
        createRoomDialog?.takeIf { it.isShowing }?.apply {
            dismiss()
        }
        super.onDestroy()
    }

    /**
     * Reacts to show and hide transactions. On show, the recommend page refreshes only if it is
     * current and at least 180000 ms have passed since the last show. For example, shown at 0 and
     * again at 200000, it refreshes.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (skipNextHiddenCheck) {
                skipNextHiddenCheck = false
            } else {
                // 判断刷新时间
                if (requireView().findViewById<ViewPager>(R.id.viewPager).currentItem == 1) {
                    // 判断时间差 毫秒 三分钟数据为 180000
                    if (System.currentTimeMillis() - lastVisibleTime >= 180000) {
                        (fragments[1] as HomeRoomFragment).refreshRecommendFragment()
                    }
                }
            }
            // Reset on every show, including a skipped one, so the gap is measured between shows.
            lastVisibleTime = System.currentTimeMillis()
        }
    }
}
