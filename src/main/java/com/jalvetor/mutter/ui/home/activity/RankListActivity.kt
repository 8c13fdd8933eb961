/*
 * Hosts a three-page ranking screen: a ViewPager over the person, lovers and room rank fragments,
 * switched by three tab views. initViewAndData builds the fragment list, attaches an adapter that
 * reads that list, and picks the start page from the "page_type" extra that start puts in the
 * intent. Each registered view's clicks reach accept, which changes pages and toggles between the
 * rules and weekStar buttons. IntValue events from the event bus make the same toggle and record
 * currentTab and eventType, which the rules popup reads to choose its text.
 */
package com.jalvetor.mutter.ui.home.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.jalvetor.mutter.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.home.room.state.IntValue
import com.jalvetor.mutter.manage.bean.ConfigBean
import com.jalvetor.mutter.ui.home.dialog.NoticePopup
import com.jalvetor.mutter.ui.home.fragment.rank.LoversRankFragment
import com.jalvetor.mutter.ui.home.fragment.rank.PersonRankFragment
import com.jalvetor.mutter.ui.home.fragment.rank.RoomRankFragment
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.SharedPrefsHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_rank_list.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as its own click Consumer, so one accept method handles all six views registered in
 * initViewAndData.
 */
class RankListActivity : BaseActivity(), Consumer<View> {
    /**
     * Page order matches the tab index used by selectTab: 0 is person, 1 is lovers and 2 is room.
     * RankAdapter serves pages straight from this list.
     */
    private val fragments = mutableListOf<BaseFragment>()
    /**
     * Stays -1 until the lovers tab is clicked or an IntValue of 1 or 2 arrives. The rules popup
     * only sets its text when this is 0 or 1.
     */
    private var currentTab = -1
    /**
     * Holds the last IntValue of 1 or 2. A value of 2 makes the rules popup show a fixed text on
     * tab 0 instead of the configured one.
     */
    private var eventType = -1
    private var rankTipDialog: NoticePopup? = null

    override fun getLayoutId(): Int = R.layout.activity_rank_list

    override fun initViewAndData(savedInstanceState: Bundle?) {
        registerEventBus()
        fragments.add(PersonRankFragment())
        fragments.add(LoversRankFragment())
        fragments.add(RoomRankFragment())
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, pages that are not shown stop at STARTED, so
        // only the visible rank fragment reaches onResume.
        val adapter = RankAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        rankViewPager.adapter = adapter
        // With three pages, a limit of 2 keeps every fragment attached, so switching tabs does not
        // recreate them.
        rankViewPager.offscreenPageLimit = 2

        // Only the exact value "rank_room" opens the room page. Any other value, or no extra at
        // all, opens the person page.
        if (intent != null) {
            if ("rank_room" == intent.getStringExtra("page_type")) {
                selectTab(2)
            } else {
                selectTab(0)
            }
        } else {
            selectTab(0)
        }

        // Each view is wired through ViewClickUtils.setThrottledClick with this activity as the
        // consumer, so its clicks arrive in accept.
        setClickListeners(loversTab, personTab, roomTab, back, rules, weekStar)
        EventTracker.trackEvent(this, "enter_rank", "", "")
    }

    /**
     * Bold text and the selected state mark only the tab whose index matches. Passing false to
     * setCurrentItem jumps to the page without a scroll animation.
     */
    private fun selectTab(tab: Int) {
        personTab.setTypeface(Typeface.defaultFromStyle(if (tab == 0) Typeface.BOLD else Typeface.NORMAL))
        loversTab.setTypeface(Typeface.defaultFromStyle(if (tab == 1) Typeface.BOLD else Typeface.NORMAL))
        roomTab.setTypeface(Typeface.defaultFromStyle(if (tab == 2) Typeface.BOLD else Typeface.NORMAL))
        personTab.isSelected = tab == 0
        loversTab.isSelected = tab == 1
        roomTab.isSelected = tab == 2
        rankViewPager.setCurrentItem(tab, false)
    }

    fun setClickListeners(vararg views: View) {
        for (view in views) {
            ViewClickUtils.setThrottledClick(view, this)
        }
    }

    /**
     * Runs on the main thread because it changes view visibility. Values 1 and 2 show rules, hide
     * weekStar and set currentTab to 0. Any other value shows weekStar and leaves the stored state
     * as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(value: IntValue) {
        if (value.value == 1 || value.value == 2) {
            rules.visibility = View.VISIBLE
            weekStar.visibility = View.GONE
            currentTab = 0
            eventType = value.value
        } else {
            rules.visibility = View.GONE
            weekStar.visibility = View.VISIBLE
        }
    }

    /**
     * A null view gives a null id, which matches no branch.
     */
    override fun accept(view: View?) {
        when (view?.id) {
            R.id.back -> finish()
            R.id.loversTab -> {
                selectTab(1)
                currentTab = 1
                rules.visibility = View.VISIBLE
                weekStar.visibility = View.GONE
            }
            R.id.personTab -> selectTab(0)
            R.id.roomTab -> {
                selectTab(2)
                rules.visibility = View.GONE
                weekStar.visibility = View.VISIBLE
            }
            R.id.rules -> {
                // The popup is created on the first tap and reused after that.
                if (rankTipDialog == null) {
                    rankTipDialog = NoticePopup(this)
                }
                rankTipDialog?.let {
                    // The config is read again on every tap, so the shown text follows the latest
                    // stored descriptions.
                    val config = SharedPrefsHelper.getInstance().getObject(
                        "config_data",
                        ConfigBean::class.java
                    )
                    // On tab 0 the text is chosen in this order: eventType 2 gives the fixed text,
                    // then a non-empty selfRankDesc, then the string resource. For example,
                    // eventType 1 with an empty selfRankDesc falls through to
                    // rank_tip_dialog_title.
                    if (currentTab == 0) {
                        if (eventType == 2) {
                            it.setInfo("“获取礼物”荣誉星“即可上榜")
                        } else if (config != null && !TextUtils.isEmpty(config.selfRankDesc)) {
                            it.setInfo(config.selfRankDesc)
                        } else {
                            it.setInfoResId(R.string.rank_tip_dialog_title)
                        }
                    }else if (currentTab == 1) {
                        if (config != null && !TextUtils.isEmpty(config.cpRankDesc)) {
                            it.setInfo(config.cpRankDesc)
                        } else {
                            it.setInfo("")
                        }
                    }
                    // The popup is anchored to the rules button and offset by that button's
                    // height.
                    it.showAt(rules, rules.height)
                }
            }
            R.id.weekStar -> {
                AppRouter.openWebPage(this, UrlResolver.resolveHost("weekly_star_rank_h5_url"))
                EventTracker.trackEvent(this, "enter_weeklist", "page_from", "rank")
            }
        }
    }

    /**
     * Declared inner so it can read the activity's fragments list. Its count is 3 once
     * initViewAndData has run.
     */
    inner class RankAdapter(fm: FragmentManager, behavior: Int) :
        FragmentPagerAdapter(fm, behavior) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }
    }

    companion object {
        /**
         * pageType may be null. A null value does not equal "rank_room", so the person page opens.
         */
        fun start(context: Context, pageType: String?) {
            val intent = Intent(context, RankListActivity::class.java)
            intent.putExtra("page_type", pageType)
            context.startActivity(intent)
        }
    }
}
