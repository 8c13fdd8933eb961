/*
 * Shows a two-page ranking pager where the adapter builds one LoversRankChildFragment per tab
 * position and the tab layout takes its titles from that adapter.
 */
package com.jalvetor.mutter.ui.home.fragment.rank

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.fragment.BaseFragment
import kotlinx.android.synthetic.main.fragment_lovers_rank.*

class LoversRankFragment : BaseFragment() {

    private val tabTitles = listOf("今日实时","本周人气")

    override fun initViews() {
        // With this behavior only the page on screen reaches the resumed state, while the other
        // page stays started.
        loversViewPager.adapter = Adapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        loversViewPager.offscreenPageLimit = 2
        loversTabLayout.setupWithViewPager(loversViewPager)
        loversTabLayout.setLineWidth(8)
    }

    inner class Adapter(fm: FragmentManager, behavior: Int) : FragmentPagerAdapter(fm, behavior) {

        /**
         * A new child is built for each position it is asked for, and the position is the child's
         * only input.
         */
        override fun getItem(position: Int): BaseFragment {
            return LoversRankChildFragment.newInstance(position)
        }

        override fun getPageTitle(position: Int): String {
            return tabTitles[position]
        }

        override fun getCount(): Int {
            return tabTitles.size
        }

    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int = R.layout.fragment_lovers_rank
}
