package com.jalvetor.mutter.ui.home.fragment

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.jalvetor.mutter.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.event.home.bean.HomeAccompanyEvent
import com.jalvetor.mutter.ui.home.bean.RoomTabInfo
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.RoomTabConfig
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.fragment_home_accompany.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 语音聊天房
 */
class HomeAccompanyFragment : BaseFragment() {
    /**
     * Tab list feeding the pager adapter; filled once in initViews before the adapter is attached,
     * so getCount sees all tabs.
     */
    private var tabList: ArrayList<RoomTabInfo> = ArrayList()

    override fun initViews() {
        // Registers for EventBus so onEvent receives HomeAccompanyEvent on the main thread.
        registerBus()

        tabList.clear()
        tabList.addAll(RoomTabConfig.getDefaultTabs())

        viewpager.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Sends an exposure event per tab index 0 to 4; other indexes send nothing. Index 0
            // also fires once from onResume because this listener does not fire for the initial
            // page.
            override fun onPageSelected(position: Int) {
                //行为报点
                when (position.toString()) {
                    "0" -> {
                        EventTracker.trackEvent(
                            activity,
                            "expo_toplay",
                            "page_from",
                            "nuanxinshudong"
                        )
                    }
                    "1" -> {
                        EventTracker.trackEvent(
                            activity,
                            "expo_toplay",
                            "page_from",
                            "lianmaihongshui"
                        )
                    }
                    "2" -> {
                        EventTracker.trackEvent(
                            activity,
                            "expo_toplay",
                            "page_from",
                            "wangzherongyao"
                        )
                    }
                    "3" -> {
                        EventTracker.trackEvent(
                            activity,
                            "expo_toplay",
                            "page_from",
                            "hepingjingying"
                        )
                    }
                    "4" -> {
                        EventTracker.trackEvent(
                            activity,
                            "expo_toplay",
                            "page_from",
                            "jiaoxingfuwu"
                        )
                    }

                }

            }

        })
        // The adapter is created lazily on first access here, after tabList has been filled.
        viewpager.adapter = voiceAdapter
        // Keeps up to 4 pages on each side alive, so with five tabs every page stays created.
        viewpager.offscreenPageLimit = 4
        topTabLayout.setViewPager(viewpager)
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // The first tab uses 13dp left padding; leaving it resets to 5dp. Moving between other
            // tabs keeps the padding as it is.
            override fun onPageSelected(position: Int) {
                if(position == 0){
                    topTabLayout.setPadding(DisplayUtils.dpToPx(13f), 0, DisplayUtils.dpToPx(5f), 0)
                }else{
                    if(selectedPosition == 0){
                        topTabLayout.setPadding(DisplayUtils.dpToPx(5f), 0, DisplayUtils.dpToPx(5f), 0)
                    }
                }
                // Stored after the padding check so the check sees the previous position.
                selectedPosition = position

            }

        })
    }



    private val voiceAdapter by lazy { VoiceAdapter(childFragmentManager) }
    private var firstResume = true
    private var currentPage = 0
    private var selectedPosition = 0

    /**
     * Refreshes the page on screen, as a pull on its list would.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: HomeAccompanyEvent) {
        voiceAdapter.currentFragment?.view
            ?.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            ?.autoRefresh()
    }

    override fun onResume() {
        super.onResume()
        // Records the first-tab exposure only on the first resume, matching the page listener,
        // which does not report the initial page.
        if (firstResume) {
            firstResume = false
            if (currentPage == 0) {
                EventTracker.trackEvent(
                    activity,
                    "expo_toplay",
                    "page_from",
                    "nuanxinshudong"
                )
            }


        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_accompany
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Only the current page is resumed; the others stay started but not resumed.
     */
    inner class VoiceAdapter(fragmentManager: FragmentManager?) :
        FragmentPagerAdapter(fragmentManager!!, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        var currentFragment: Fragment? = null

        override fun getCount(): Int {
            return tabList.size
        }


        override fun getItem(position: Int): Fragment {
            return HomeAccompanyListFragment.newInstance(tabList[position].category)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return tabList[position].title
        }

        /**
         * Remembers the fragment currently shown before the default handling runs.
         */
        override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
            currentFragment = item as Fragment
            super.setPrimaryItem(container, position, item)
        }

    }

}
