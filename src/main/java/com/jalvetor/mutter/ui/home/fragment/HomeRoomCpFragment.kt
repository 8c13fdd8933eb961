/*
 * Shows a home-screen room section: a tab strip over a pager of room-list pages built from the
 * configured tabs of category "1", plus four quick-match buttons and a search entry. Each button
 * shows a loading dialog and asks SoulMatchViewModel for a match. The result comes back through
 * LiveData observers set up in initViews, which either enter the matched room or show a toast.
 * setupViewPager looks up the pager and tab strip through requireView, so it must run after the
 * view exists. The adapter records the visible page so refreshCurrentFragment can tell it to
 * scroll up and reload.
 */
package com.jalvetor.mutter.ui.home.fragment

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPager

import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.activity.ActivityNavigator
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.common.dialog.LoadingDialog
import com.jalvetor.mutter.home.room.state.RoomEventMarker
import com.jalvetor.mutter.ui.find.activity.SearchActivity
import com.jalvetor.mutter.ui.home.bean.ChatCommonMessageBean
import com.jalvetor.mutter.ui.home.bean.HealthyHelper
import com.jalvetor.mutter.ui.home.bean.QuickMatchRoomBean
import com.jalvetor.mutter.ui.home.bean.RoomTabInfo
import com.jalvetor.mutter.ui.home.dialog.MatchRoomDialog
import com.jalvetor.mutter.ui.home.viewmodel.SoulMatchViewModel
import com.jalvetor.mutter.ui.personalcenter.dialog.HealthLimitDialog
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.RoomTabConfig
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import com.flyco.tablayout.SlidingTabLayout

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeRoomCpFragment : BaseFragment() {
    private val roomTabs = ArrayList<RoomTabInfo>()
    /**
     * Index of the page last selected. onPageSelected reads it before overwriting it, so there it
     * holds the previous page.
     */
    var currentIndex = 0
    private var adapter: VoiceAdapter? = null
    private var matchDialog: MatchRoomDialog? = null
    private var healthLimitDialog: HealthLimitDialog? = null
    private var chatMessages: ArrayList<ChatCommonMessageBean>? = ArrayList()
    private val soulMatchViewModel by viewModels<SoulMatchViewModel>()


    private fun setupViewPager() {
        // Activity销毁时无需再做其他操作
        if (ActivityUtils.isActivityDestroyed(activity)) {
            return
        }
        // The list is cleared first, so calling this again rebuilds the tabs instead of appending
        // them.
        roomTabs.clear()
        // Only tabs whose category is "1" become pages, so every entry in roomTabs has that
        // category.
        for (roomTabInfo in RoomTabConfig.getConfigTabs()) {
            if ("1" == roomTabInfo.category) {
                roomTabs.add(roomTabInfo)
            }
        }
        adapter = VoiceAdapter(childFragmentManager)
        requireView().findViewById<ViewPager>(R.id.viewpager).setAdapter(adapter)
        // Keeps up to seven pages on each side of the current one attached, so switching tabs does
        // not recreate their fragments.
        requireView().findViewById<ViewPager>(R.id.viewpager).setOffscreenPageLimit(7)
        requireView().findViewById<SlidingTabLayout>(R.id.topTabLayout).setViewPager(requireView().findViewById<ViewPager>(R.id.viewpager))
        // All kept tabs have category "1", so this loop stops at index 0 whenever the list is not
        // empty. If the list is empty, currentIndex keeps its earlier value.
        var i = 0
        val size = roomTabs.size
        while (i < size) {
            val info = roomTabs[i]
            if ("1" != info.category) {
                i++
            } else {
                requireView().findViewById<SlidingTabLayout>(R.id.topTabLayout).setCurrentTab(i)
                currentIndex = i
                break
            }
        }
        // The first page gets a wider left inset (13dp against 5dp). This sets it for the starting
        // tab before any page-change callback has fired.
        if (currentIndex == 0) {
            requireView().findViewById<SlidingTabLayout>(R.id.topTabLayout)
                .setPadding(
                    DisplayUtils.dpToPx(13.0f),
                    0,
                    DisplayUtils.dpToPx(5.0f),
                    0
                )
        }
        requireView().findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(i: Int) {
            }

            override fun onPageScrolled(i: Int, v: Float, i2: Int) {}
            override fun onPageSelected(position: Int) {
                if (ActivityUtils.isActivityDestroyed(activity)) {
                    return
                }
                // Selecting page 0 restores the 13dp inset. Leaving page 0 (the previous index was
                // 0) drops it to 5dp. Moving between two non-zero pages, such as 2 to 3, leaves
                // the padding as it is.
                if (position == 0) {
                    requireView().findViewById<SlidingTabLayout>(R.id.topTabLayout).setPadding(
                        DisplayUtils.dpToPx(13.0f),
                        0,
                        DisplayUtils.dpToPx(5.0f),
                        0
                    )
                } else if (currentIndex == 0) {
                    requireView().findViewById<SlidingTabLayout>(R.id.topTabLayout).setPadding(
                        DisplayUtils.dpToPx(5.0f),
                        0,
                        DisplayUtils.dpToPx(5.0f),
                        0
                    )
                }
                currentIndex = position
            }
        })
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun initViews() {
        registerBus()
        setupViewPager()
        // Receives the room tags. The match dialog is built once and then reused. Its pick
        // callback shows the loading dialog and posts a quick match with the chosen tab and
        // sub-tab, and that result arrives in the quickMatchRoomObserve observer below. A null tag
        // list dismisses the loading dialog but does not show the match dialog.
        soulMatchViewModel.getRoomTags().observe(viewLifecycleOwner,{
            if (activity != null) {
                LoadingDialog.getInstance(activity).dismiss()
                if (matchDialog == null) {
                    matchDialog = MatchRoomDialog(activity!!) { tabIndex, subTabIndex ->
                        LoadingDialog.getInstance(activity).show()
                        soulMatchViewModel.postQuickMatchRoom(tabIndex, subTabIndex)
                    }
                }
                if (it != null){
                    matchDialog?.updateTags(it, soulMatchViewModel.getRoomQuery())
                    matchDialog?.show()
                }
            }
        })


        soulMatchViewModel.quickMatchRoomObserve().observe(viewLifecycleOwner,{
            if (activity != null) {
                LoadingDialog.getInstance(activity).dismiss()
                var match: QuickMatchRoomBean? = null
                // A matchingRoomId of 0 counts as no match, as does a null result.
                if (it != null && it.matchingRoomId != 0) {
                    match = it
                }
                if (match != null) {
                    AppRouter.enterRoom(activity, match.matchingRoomId, match.matchingRoomType, "")
                } else {
                    // With no match, the toast depends on localRoomType, which lines up with the
                    // button codes below (1 accompany, 2 station, 3 chat, 4 game). A null result
                    // maps to 0, and 0 or any other value shows nothing.
                    when (if (it != null) {
                        it.localRoomType
                    } else {
                        0
                    }) {
                        1 -> ToastHelper.showFormat("当前没有该房间，快去创建吧")

                        2 -> ToastHelper.showFormat("当前无电台房间，快去创建吧")

                        3 -> ToastHelper.showFormat("当前没有该房间，快去创建吧")

                        4 -> ToastHelper.showFormat("当前无游戏房间，快去创建吧")

                    }
                }
            }
        })

        // Each button ignores taps that come within 500 ms of the last one. This avoids stacking
        // loading dialogs and match requests.
        ViewClickUtils.setThrottledClickWithInterval(requireView().findViewById<ImageView>(R.id.chat), {
            LoadingDialog.getInstance(activity).show()
            soulMatchViewModel.quickMatchRoom(3)
        },500)

        ViewClickUtils.setThrottledClickWithInterval(requireView().findViewById<ImageView>(R.id.station),{
            LoadingDialog.getInstance(activity).show()
            soulMatchViewModel.quickMatchRoom(2)
        },500)

        ViewClickUtils.setThrottledClickWithInterval(requireView().findViewById<ImageView>(R.id.accompany),{
            LoadingDialog.getInstance(activity).show()
            soulMatchViewModel.quickMatchRoom(1)
        },500)

        ViewClickUtils.setThrottledClickWithInterval(requireView().findViewById<ImageView>(R.id.game),{
            LoadingDialog.getInstance(activity).show()
            soulMatchViewModel.quickMatchRoom(4)
        },500)


        ViewClickUtils.setThrottledClickWithInterval(requireView().findViewById<TextView>(R.id.des1),{
            onHealthCheckClick()
        },500)

    }

    /**
     * Does nothing until the view is created. The cast holds because getItem only ever creates
     * HomeCPFragment pages.
     */
    fun refreshCurrentFragment() {
        if (view?.findViewById<ViewPager>(R.id.viewpager) == null) {
            return
        }
        val currentFragment = adapter?.currentFragment
        if (currentFragment != null) {
            (currentFragment as HomeCPFragment).scrollToTopAndRefresh()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Drops the adapter so that refreshCurrentFragment finds no page after destruction.
        adapter = null
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun getLayoutId(): Int = R.layout.fragment_home_cp_new


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomEventMarker) {

    }

    /**
     * Pages are taken from roomTabs at call time, so roomTabs must not change without notifying
     * the adapter. A null FragmentManager fails at the non-null assertion.
     */
    inner class VoiceAdapter(fm: FragmentManager?) :
        FragmentPagerAdapter(fm!!, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        var currentFragment: Fragment? = null
            private set
        override fun getCount(): Int {
            return roomTabs.size
        }

        override fun getItem(position: Int): Fragment {
            val roomTabInfo = roomTabs[position]
            // Creates a fresh page for the tab's category. The pager only calls this for positions
            // it does not already hold.
            return HomeCPFragment.newInstance(roomTabInfo.category)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            val roomTabInfo = roomTabs[position]
            return roomTabInfo.title
        }

        /**
         * The pager calls this with the page currently shown, which keeps currentFragment pointing
         * at the visible page.
         */
        override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
            currentFragment = `object` as Fragment
            super.setPrimaryItem(container, position, `object`)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }



    /**
     * When healthy mode is on, this shows the limit dialog instead of opening search. The dialog
     * is created on first use and reused afterwards.
     */
    fun onHealthCheckClick() {
        if (HealthyHelper.instance().isHealthyModelOpen) {
            if (null == healthLimitDialog) {
                healthLimitDialog = HealthLimitDialog.create(activity)
            }
            healthLimitDialog!!.show()
            return
        }
        ActivityNavigator(activity as AppCompatActivity?)
            .startActivity(SearchActivity::class.java)
    }
}
