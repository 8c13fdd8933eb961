/*
 * Shows two order lists as swipeable pages under a top tab bar. initViewAndData creates one
 * OrderListFragment per page and styles the tabs through a selection listener. It then links the
 * tab bar to the pager and sets the adapter, which serves those fragments by index and takes page
 * titles from titles. The order of titles and fragments must match, because both are read by the
 * same position.
 */
package com.jalvetor.mutter.ui.play.activity

import android.graphics.Typeface
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.ui.play.fragment.OrderListFragment
import com.jalvetor.mutter.view.tab.MTabLayout
import com.google.android.material.tabs.TabLayout

class OrderListActivity : BaseActivity() {

    /**
     * These slots are filled in initViewAndData. getItem reads them with !!, so the adapter must
     * not ask for a page before both are set.
     */
    private val fragments = arrayOfNulls<Fragment>(2)

    private val voiceAdapter: VoiceAdapter by lazy { VoiceAdapter(supportFragmentManager) }

    val titles = listOf("接单记录", "下单记录")

    override fun getLayoutId(): Int = R.layout.activity_order_list

    override fun initViewAndData(savedInstanceState: Bundle?) {
        // Index 0 gets argument "1" and index 1 gets "0", pairing with the first and second
        // entries of titles.
        fragments[0] = OrderListFragment.newInstance("1")
        fragments[1] = OrderListFragment.newInstance("0")
        findViewById<MTabLayout>(R.id.topTabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The custom view is inflated on the first callback for a tab, so each tab creates
                // it only once.
                if (tab.customView == null) {
                    tab.setCustomView(R.layout.view_top_tab_layout)
                }
                val tabView = tab.customView
                val tvTab = tabView!!.findViewById<TextView>(R.id.tvTab)
                // The color comes from the tab bar's own color list, so selected and unselected
                // tabs keep its colors while only size and weight change.
                tvTab.setTextColor(findViewById<MTabLayout>(R.id.topTabLayout).tabTextColors)
                // Selected tabs show bold 15sp text, while the unselected branch below uses normal
                // 13sp.
                tvTab.textSize = 15f
                tvTab.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                tvTab.text = tab.text
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) {
                    tab.setCustomView(R.layout.view_top_tab_layout)
                }
                val tabView = tab.customView
                val tvTab = tabView!!.findViewById<TextView>(R.id.tvTab)
                tvTab.setTextColor(findViewById<MTabLayout>(R.id.topTabLayout).tabTextColors)
                tvTab.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                tvTab.textSize = 13f
                tvTab.text = tab.text
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        findViewById<MTabLayout>(R.id.topTabLayout).setupWithViewPager(findViewById(R.id.viewpager))
        findViewById<ViewPager>(R.id.viewpager).adapter = voiceAdapter
        findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = 7
    }


    inner class VoiceAdapter(fm: FragmentManager?) :
        FragmentPagerAdapter(fm!!, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        private var primaryFragment: Fragment? = null

        override fun getCount(): Int {
            // The page count follows titles, whose two entries match the two fragment slots.
            return titles.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]!!
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }

        override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
            primaryFragment = `object` as Fragment?
            super.setPrimaryItem(container, position, `object`)
        }

    }
}
