/*
 * Shows a two-tab share screen for the clan whose id Starter.start puts into the Intent.
 * initViewAndData reads that id before building FocusAdapter, because the adapter's two fragments
 * take clanId when they are constructed. A tab listener gives each tab a custom text view and
 * marks the selected tab by switching its typeface between bold and normal. The tab layout and the
 * pager are bound together, and the adapter supplies the titles the tabs show.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.sub.shareroom

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.view.tab.MTabLayout
import com.google.android.material.tabs.TabLayout

class RoomShareActivity : BaseActivity() {
    companion object Starter {
        /**
         * The id goes in under the key "clanId", the same key initViewAndData reads it back with.
         */
        fun start(context: Context,clanId:Int) {
            val intent = Intent(context, RoomShareActivity::class.java)
            intent.putExtra("clanId", clanId)
            context.startActivity(intent)
        }
    }

    /**
     * Other code can read this, but only initViewAndData sets it, and it stays 0 when the Intent
     * has no extra.
     */
    var clanId = 0
        private set

    override fun getLayoutId(): Int {
        return R.layout.activity_room_share
    }

    override fun initViewAndData(bundle: Bundle?) {
        // This must come before the adapter is built, because otherwise the fragments would get
        // the default 0.
        clanId = intent.getIntExtra("clanId",0)
        val tabLayout = findViewById<MTabLayout>(R.id.tabLayout)
        val vpContent = findViewById<ViewPager>(R.id.vpContent)
        tabLayout.addOnTabSelectedListener(object : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
            override fun onTabReselected(tab: TabLayout.Tab) {}
            override fun onTabUnselected(tab: TabLayout.Tab) {
                // The custom view is inflated the first time either callback sees a tab. The two
                // callbacks differ only in typeface.
                if (tab.customView == null) tab.setCustomView(R.layout.tab_room_share_activity)
                val view = tab.customView!!
                val tabView = view.findViewById(R.id.textView) as TextView
                // Using the tabTextColors state list lets the selected/unselected colour still
                // follow the tab's state.
                tabView.setTextColor(tabLayout.tabTextColors)
                tabView.textSize = 14f
                tabView.text = tab.text
                tabView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.customView == null) tab.setCustomView(R.layout.tab_room_share_activity)
                val view = tab.customView!!
                val tabView = view.findViewById(R.id.textView) as TextView
                tabView.setTextColor(tabLayout.tabTextColors)
                tabView.textSize = 14f
                tabView.text = tab.text
                tabView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
        })
        tabLayout.setupWithViewPager(vpContent)
        tabLayout.setLineWidth(2)
        vpContent.offscreenPageLimit = 2
        vpContent.adapter = FocusAdapter(supportFragmentManager,FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)

    }

    inner class FocusAdapter(fm: FragmentManager, behavior: Int) : FragmentPagerAdapter(fm, behavior) {
        private val titles = arrayOf("好友", "最近")
        /**
         * Both fragments are created once, when the adapter is constructed, and getItem hands back
         * these same instances each time.
         */
        private val fragments = arrayOf<Fragment>(
            RoomShareFriendFragment(clanId),
            RoomShareFriend02Fragment(clanId)
        )

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }
    }
}
