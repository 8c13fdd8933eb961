/*
 * Shows a tabbed pager of follow, friend and fans lists, either for the current user or for
 * another user named by the "otherId" extra. The companion start functions put the "type",
 * "otherId", "otherName" and "chat" extras on the Intent. initViewAndData reads those extras,
 * copies two of them into the activity-scoped FocusViewModel, styles the tabs, attaches
 * FocusAdapter and then picks the starting page from "type". otherId must be read before the
 * adapter is built, because the adapter chooses its titles and fragments from otherId when it is
 * constructed.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.ui.cp.activity.UserSearchResultActivity
import com.jalvetor.mutter.ui.personalcenter.fragment.FansFragment
import com.jalvetor.mutter.ui.personalcenter.fragment.FollowFragment
import com.jalvetor.mutter.ui.personalcenter.fragment.FriendFragment
import com.jalvetor.mutter.ui.personalcenter.viewmodel.FocusViewModel
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_focus.*

class FocusActivity : BaseActivity() {
    // Zero or less means the user's own lists, which get three tabs and a search menu; a positive
    // id gives two tabs and the other user's name as the title.
    private var otherId: Int = 0
    private val viewModel: FocusViewModel by viewModels()

    companion object {
        fun start(context: Context, type: Int) {
            val intent = Intent(context, FocusActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
        fun startWithOther(context: Context, type: Int, otherId: Int, otherName: String) {
            val intent = Intent(context, FocusActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("otherId", otherId)
            intent.putExtra("otherName", otherName)
            context.startActivity(intent)
        }

        // The hasmore argument is stored under the "chat" key and later copied into
        // viewModel.hasMore.
        fun startChat(context: Context, type: Int, hasmore: Boolean) {
            val intent = Intent(context, FocusActivity::class.java)
            intent.putExtra("chat", hasmore)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    // Titles and fragments are fixed once, when the adapter is constructed, so they follow otherId
    // as it stood then. The two arrays are parallel: title i labels fragment i, and the friend
    // page exists only when otherId <= 0.
    inner class FocusAdapter(fm: FragmentManager, type: Int) : FragmentPagerAdapter(fm, type) {
        private val titles = if (otherId > 0) {
            arrayOf("", "").apply {
                this[0] = AppUtils.getString(R.string.follow_s)
                this[1] = AppUtils.getString(R.string.msg_fans)
            }
        } else {
            arrayOf("", "", "").apply {
                this[0] = AppUtils.getString(R.string.follow_s)
                this[1] = AppUtils.getString(R.string.depth_friend_s)
                this[2] = AppUtils.getString(R.string.msg_fans)
            }
        }

        /**
         * getItem returns these same instances on every call rather than making new fragments.
         */
        private val fragments: Array<Fragment> = if (otherId > 0) {
            arrayOf<Fragment>(FollowFragment(), FansFragment())
        } else {
            arrayOf<Fragment>(FollowFragment(), FriendFragment(), FansFragment())
        }

        override fun getPageTitle(position: Int): String = titles[position]

        override fun getCount(): Int = fragments.size

        override fun getItem(position: Int): Fragment = fragments[position]
    }

    override fun getLayoutId(): Int = R.layout.activity_focus

    override fun initViewAndData(savedInstanceState: Bundle?) {
        otherId = intent.getIntExtra("otherId", 0)
        // The search menu opens user search with search_mode 0 and is shown only for the user's
        // own lists.
        if (otherId <= 0) {
            toolbar.setMenuIcon(R.mipmap.ic_search) {
                val bundle = Bundle()
                bundle.putInt("search_mode", 0)
                activityContext.startActivity(UserSearchResultActivity::class.java, bundle)
            }
            toolbar.toolBarMenuIcon.setPadding(
                DisplayUtils.dpToPx(13f),
                DisplayUtils.dpToPx(13f),
                DisplayUtils.dpToPx(13f),
                DisplayUtils.dpToPx(13f)
            )
        } else {
            // This is null when the activity was opened through start or startChat, because those
            // do not set "otherName".
            val name = intent.getStringExtra("otherName")
            toolbar.setTitle(name)
        }

        // Both values are set before the pager adapter is attached; pageIndex receives otherId
        // unchanged.
        viewModel.hasMore = intent.getBooleanExtra("chat", false)
        viewModel.pageIndex = otherId
        tabLayout.addOnTabSelectedListener(object : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            // A custom tab view is inflated on first use. Unselected tabs are redrawn at 14sp with
            // a normal typeface, and onTabSelected does the same in bold.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) {
                    tab.setCustomView(R.layout.layout_custom_tab)
                }
                val view = tab.customView!!.findViewById<TextView>(R.id.customTextView)
                view.setTextColor(tabLayout.tabTextColors)
                view.setTextSize(14f)
                view.text = tab.text
                view.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.customView == null) {
                    tab.setCustomView(R.layout.layout_custom_tab)
                }
                val view = tab.customView!!.findViewById<TextView>(R.id.customTextView)
                view.setTextColor(tabLayout.tabTextColors)
                view.setTextSize(14f)
                view.text = tab.text
                view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            }
        })
        // The tabs are filled from the adapter's getPageTitle once the adapter below is set.
        tabLayout.setupWithViewPager(vpContent)
        // With a limit of 2, the pages on either side of the current one are kept, so all three
        // pages can stay alive together.
        vpContent.offscreenPageLimit = 2
        vpContent.adapter = FocusAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)

        // Type 3 opens the fans page, which is index 2 for own lists or index 1 when otherId is 5,
        // for example. Type 2 opens the friend page at index 1, but with a positive otherId it
        // falls to index 0, the follow page. Any other type opens index 0.
        val type = intent.getIntExtra("type", 0)
        when (type) {
            3 -> {
                vpContent.currentItem = if (otherId > 0) 1 else 2
            }
            2 -> {
                vpContent.currentItem = if (otherId > 0) 0 else 1
            }
            else -> {
                vpContent.currentItem = 0
            }
        }
    }
}
