/*
 * Builds a person-rank pager whose pages depend on the logged-in user, and opens the tab named by
 * the host activity's intent. It also posts the selected tab index on the default EventBus as an
 * IntValue. The page list is filled once in initViews and read by the adapter, so the count and
 * items always follow it, and titles are looked up by the same position. The index is posted
 * whenever the user picks a tab and again on every resume.
 */
package com.jalvetor.mutter.ui.home.fragment.rank

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.home.room.state.IntValue
import com.jalvetor.mutter.manage.bean.LevelConfigBean
import com.jalvetor.mutter.ui.home.fragment.rank.superstar.SuperStarRankFragment
import com.jalvetor.mutter.utils.SharedPrefsHelper
import com.jalvetor.mutter.utils.SimpleTabSelectedListener
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.fragment_person_rank.*
import org.greenrobot.eventbus.EventBus

class PersonRankFragment: BaseFragment()  {

    private val tabTitles = listOf("财富日榜","魅力日榜","红人榜", "新人榜")
    private var selectedTab: Int = 0
    private val levelConfigs = mutableListOf<LevelConfigBean>()
    private val pages = mutableListOf<Fragment>()

    private fun setupTabListener() {
        personTabLayout.addOnTabSelectedListener(object : SimpleTabSelectedListener() {
            override fun onTabSelected(tab: TabLayout.Tab) {
                selectedTab = tab.position
                EventBus.getDefault().post(IntValue(selectedTab))
            }
        })
    }


    override fun initViews() {
        val levelConfigList =
            SharedPrefsHelper.getInstance().getList("LEVEL_BADGE_CONFIG", LevelConfigBean::class.java)
        // A missing stored list leaves levelConfigs empty.
        if (null != levelConfigList) {
            levelConfigs.addAll(levelConfigList)
        }

        pages.add(WealthCharmRankFragment.newInstance("PAGE_WEALTH"))
        pages.add(WealthCharmRankFragment.newInstance("PAGE_CHARM"))
        pages.add(SuperStarRankFragment())
        val user = LoginManager.getInstance().user
        // The fourth page is added only for a logged-in user with isGuildMember equal to 1.
        // Otherwise the pager has three pages, and the fourth title is never shown because
        // getCount follows pages.
        if (user != null && user.isGuildMember == 1) {
            pages.add(WealthCharmRankFragment.newInstance("PAGE_NEW_USER"))
        }

        personViewPager.adapter = Adapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        // A limit of 3 keeps every other page alive beside the current one, even when there are
        // four pages.
        personViewPager.offscreenPageLimit = 3
        personTabLayout.setupWithViewPager(personViewPager)
        personTabLayout.setLineWidth(8)
        val activity = activity
        if (activity != null) {
            val pageType = activity.intent.getStringExtra("page_type")
            if ("rank_wealth" == pageType) {
                personViewPager.setCurrentItem(0, false)
            } else if ("rank_charm" == pageType) {
                personViewPager.setCurrentItem(1, false)
                // The tab listener is added only after this point, so switching pages here posts
                // nothing. Setting selectedTab by hand is what makes onResume post 1.
                selectedTab = 1
            }
        }
        setupTabListener()
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().post(IntValue(selectedTab))
    }

    inner class Adapter(fm: FragmentManager, behavior: Int) : FragmentPagerAdapter(fm, behavior) {

        override fun getPageTitle(position: Int): String {
            return tabTitles[position]
        }

        override fun getCount(): Int {
            return pages.size
        }

        override fun getItem(position: Int): Fragment {
            return pages[position]
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int = R.layout.fragment_person_rank
}
