/*
 * Shows the room ranking as two tabbed pages. initViews gives the pager an adapter that builds one
 * RoomRankChildFragment per title, passing the page index, then links the tab layout to the pager.
 * The titles list sets both the page count and the tab labels, so adding a title adds a page.
 */
package com.jalvetor.mutter.ui.home.fragment.rank

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.fragment.BaseFragment
import kotlinx.android.synthetic.main.fragment_room_rank.*

/**
 * 房间排行榜
 */
class RoomRankFragment : BaseFragment() {


    override fun initViews() {

        roomViewPager.adapter = Adapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        // A limit of 2 keeps both pages alive off screen, so switching tabs does not rebuild them.
        roomViewPager.offscreenPageLimit = 2
        roomTabLayout.setupWithViewPager(roomViewPager)
        roomTabLayout.setLineWidth(8)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_room_rank
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class Adapter(fm: FragmentManager, behavior: Int) : FragmentPagerAdapter(fm, behavior)
    {
        override fun getItem(position: Int): BaseFragment {
            return RoomRankChildFragment.newInstance(position)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }

        override fun getCount(): Int {
            return titles.size
        }

    }

    private val titles: List<String> = mutableListOf("今日实时", "房间周榜")

}
