/*
 * Builds a two-page ranking screen in which a ViewPager and an MTabLayout share one adapter, and
 * that adapter takes both its page count and its tab titles from titles. Each page is a
 * GroupSquareRankChildFragment made from its position index, so position 0 matches the first title
 * and position 1 the second.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.rank

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.view.tab.MTabLayout

class GroupSquareRankFragment : BaseFragment() {

    private val titles = listOf("今日实时", "房间周榜")

    override fun getLayoutId(): Int {
        return R.layout.fragment_room_rank
    }

    override fun initViews() {
        val roomViewPager = requireView().findViewById<ViewPager>(R.id.roomViewPager)
        val roomTabLayout = requireView().findViewById<MTabLayout>(R.id.roomTabLayout)
        // The pages belong to childFragmentManager, so they follow this fragment's lifecycle, and
        // the behaviour flag lets only the visible page reach the resumed state.
        roomViewPager.adapter = Adapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        // With only two pages, a limit of 2 keeps both alive while the user swipes between them.
        roomViewPager.offscreenPageLimit = 2
        roomTabLayout.setupWithViewPager(roomViewPager)
        roomTabLayout.setLineWidth(8)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class Adapter(fm: FragmentManager, behavior: Int) : FragmentPagerAdapter(fm, behavior) {
        override fun getCount(): Int {
            return titles.size
        }

        /**
         * FragmentPagerAdapter calls this only when no fragment is held for that position yet,
         * passing 0 or 1.
         */
        override fun getItem(position: Int) = GroupSquareRankChildFragment.newInstance(position)

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }
    }

}
