/*
 * Shows the clan square screen: a summary of the user's own clan or a prompt to create one, above
 * two pager tabs that each hold a clan ranking. loadData asks GroupSquareViewModel for the clan
 * list and stores the level limit, the clan IDs applied to, membership and the user's clan in
 * fields. The click handlers later read these fields. A reload runs on start, when the create tap
 * comes before any data, and on each RxBus event with code 3. TabStyleListener restyles the tab
 * labels, and Adapter maps each tab position to a rank type.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare

import ai.zile.app.base.bus.RxBus
import ai.zile.app.base.retrofit.RxSchedulers
import ai.zile.app.base.ui.BaseActivity
import ai.zile.app.base.ui.BaseFragment
import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.databinding.FragmentGroupSquareRankChildBinding
import com.jalvetor.mutter.databinding.FragmentHomeSeekFriendGruopSquareBinding
import com.jalvetor.mutter.ui.home.dialog.BubblePopup
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.rank.GroupSquareRankChildFragment
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.ClanListBean
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.SearchClanBean
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ToastHelper
import com.google.android.material.tabs.TabLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.uber.autodispose.AutoDispose
import io.reactivex.functions.Consumer

@Route(path = "/home/fragment/seekfriend/groupsquare")
class GroupSquareActivity :
    BaseActivity<GroupSquareViewModel, FragmentHomeSeekFriendGruopSquareBinding>() {

    /**
     * Minimum user level for creating a clan, taken from the last ClanListBean; onCreateGroupClick
     * compares the user's level against it.
     */
    private var userLevelLimit: Int = 0

    /**
     * Stays false until a ClanListBean arrives or setUserLevelLimit is called, so a limit of 0 is
     * never mistaken for a loaded value.
     */
    private var userLevelLimitLoaded = false

    private var inClan = false

    private var myClanInfo: SearchClanBean? = null

    private var applyClanList: List<Int>? = null

    private var rulesDialog: BubblePopup? = null

    private val tabTitles = listOf("周榜", "总榜")

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .init()
    }

    override fun loadData() {
        // Each call builds a new LiveData observed with this activity as lifecycle owner, asking
        // for page 0, 50 entries and rank type 0; a result that is not a ClanListBean leaves every
        // field and view unchanged.
        viewModel.fetchClanList(0, 50, 0).observe(this, Observer {
            // The loading state is ended before the result is inspected, so an empty-string result from the
            // view model also shows the content.
            showContent()
            when (it) {
                is ClanListBean -> {
                    userLevelLimit = it.clanUserLevelLimit
                    userLevelLimitLoaded = true
                    // Only a non-empty list replaces the stored one, so a null or empty list in a
                    // later response keeps the earlier value.
                    if (it.applyClanList != null && it.applyClanList.isNotEmpty()) {
                        applyClanList = it.applyClanList
                    }
                    // Membership is inferred only from whether the response carries the user's
                    // clan.
                    inClan = it.myClanInfo != null
                    binding.apply {
                        if (isInClan()) {
                            myClanInfo = it.myClanInfo
                            ImageLoader.loadImageWithDefault(
                                this@GroupSquareActivity,
                                imgCamp,
                                UrlResolver.toImageUrl(it.myClanInfo.clanHeadPic)
                            )
                            name.text = it.myClanInfo.clanName
                            description.text =
                                "族长:${it.myClanInfo.clanManagerName} | ${it.myClanInfo.clanNum}/${it.myClanInfo.clanLimit}"
                            count.text = "人数: ${it.myClanInfo.clanNum}/${it.myClanInfo.clanLimit}"
                            slogan.text = it.myClanInfo.clanAnnouncement
                            ImageLoader.loadImageWithDefault(
                                this@GroupSquareActivity,
                                ivVisible,
                                UrlResolver.toImageUrl(it.myClanInfo.clanLevelBadge)
                            )
                            // The two branches switch the same four views in opposite ways: the
                            // clan card with its title, or the tip with the create button.
                            title.visibility = View.VISIBLE
                            myGmroup.visibility = View.VISIBLE
                            tip1.visibility = View.GONE
                            creatGroup.visibility = View.GONE
                        } else {
                            title.visibility = View.GONE
                            myGmroup.visibility = View.GONE
                            tip1.visibility = View.VISIBLE
                            creatGroup.visibility = View.VISIBLE
                        }
                    }
                }
            }
        })
    }

    override fun initView() {
        binding.apply {
            // Gives the layout this activity so its bindings can call the public click handlers
            // below.
            setClick(this@GroupSquareActivity)
            lifecycleOwner = this@GroupSquareActivity
            // The style listener is added before setupWithViewPager, so tab selections made during
            // that setup are also restyled.
            tabLayout.addOnTabSelectedListener(TabStyleListener(this))
            tabLayout.setupWithViewPager(roomViewPager)
            // A limit of 2 keeps both rank pages alive when switching tabs; with the resume-only
            // behaviour, only the visible page reaches the resumed state.
            roomViewPager.offscreenPageLimit = 2
            tabLayout.setLineWidth(4)
            roomViewPager.adapter = Adapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        }
        subscribeRefreshEvent()
    }

    fun onCreateGroupClick() {
        // userLevelLimit stays 0 until loadData succeeds, so before that the tap only loads it
        // again.
        if (!userLevelLimitLoaded) {
            loadData()
            return
        }
        // Equal levels pass: with a limit of 10, a level-10 user goes to the create screen and a
        // level-9 user sees the toast.
        if (LoginManager.getInstance().user.userLevel >= userLevelLimit) {
            ARouter.getInstance().build("/home/fragment/seekfriend/creatgroup").navigation()
        } else {
            ToastHelper.showFormat("用户等级达到10后才可创建")
        }
    }

    fun subscribeRefreshEvent() {
        // Any String posted on RxBus code 3 triggers a full reload on the UI thread. The
        // subscription is disposed through scopeProvider, and errors are dropped, which would end
        // the stream without a reload.
        RxBus.getInstance().observe(3, String::class.java)
            .observeOn(RxSchedulers.ui)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({
                loadData()
            }, Consumer<Throwable> { }
            )
    }

    fun isInClan(): Boolean = inClan

    fun openClanH5() {
        // Does nothing until a loaded response or setMyClanInfo has supplied clan info; the page
        // URL appends the clan ID, so clan 42 gives "?clanId=42" after the resolved host.
        myClanInfo ?: return
        AppRouter.openWebView(
            this,
            "${UrlResolver.resolveHost("h5_clan")}?clanId=${myClanInfo!!.clanId}",
            "",
            true, true
        )
    }

    fun openClanRule() {
        AppRouter.openWebView(this, UrlResolver.resolveHost("h5_clanRule"), "", true)
    }

    fun showRankTip() {
        // The popup is created once and reused, but its colour and text are set again on every
        // call before showing.
        if (rulesDialog == null) {
            rulesDialog = BubblePopup(this)
        }
        rulesDialog?.apply {
            info.setTextColor(Color.parseColor("#C23CFF"))
            setInfo("周榜：计算当周家族获得的声\n望值排名\n总榜：计算当前家族获得的总\n声望值排名")
            // The anchor's height is read at call time, so it reflects the laid-out size of
            // rules2.
            showAt(binding.rules2, binding.rules2.height)
        }

    }

    fun openSearchGroup() {
        ARouter.getInstance().build("/home/fragment/seekfriend/searchgroup").navigation()
    }

    /**
     * Setters let other code push state into the same fields that loadData fills.
     */
    fun setApplyClanList(applyClanList: List<Int>?) {
        this.applyClanList = applyClanList
    }

    fun setUserLevelLimit(userLevelLimit: Int) {
        this.userLevelLimit = userLevelLimit
        // Also marks the limit as loaded, so onCreateGroupClick stops reloading and checks the
        // level at once.
        this.userLevelLimitLoaded = true
    }

    fun setInClan(inClan: Boolean) {
        this.inClan = inClan
    }

    fun setMyClanInfo(myClanInfo: SearchClanBean?) {
        this.myClanInfo = myClanInfo
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_seek_friend_gruop_square
    }

    inner class Adapter(fm: FragmentManager, behavior: Int) :
        FragmentPagerAdapter(fm, behavior) {
        override fun getItem(position: Int): BaseFragment<GroupSquareViewModel, FragmentGroupSquareRankChildBinding> {
            // Position 0 shows rank type 1 and position 1 rank type 0; any other position falls
            // back to 0.
            var rankType = 0
            if (position == 0) {
                rankType = 1
            } else if (position == 1) {
                rankType = 0
            }
           return GroupSquareRankChildFragment.newInstance(rankType)
        }

        override fun getPageTitle(position: Int): String {
            // Titles and the page count both come from tabTitles, so adding a title adds a page,
            // and getItem also needs to know that position.
            return tabTitles.get(position)
        }

        override fun getCount(): Int {
            return tabTitles.size
        }
    }

    private class TabStyleListener(val binding: FragmentHomeSeekFriendGruopSquareBinding) :
        TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab) {}

        override fun onTabUnselected(tab: TabLayout.Tab) {
            // The custom label view is inflated on first use. Its text is copied from the tab
            // because the custom view replaces the default label.
            if (tab.customView == null) {
                tab.setCustomView(R.layout.item_tab_layout_normal)
            }
            val tab_tv = tab.customView!!.findViewById(R.id.tv_tab) as TextView
            tab_tv.setTextColor(binding.tabLayout.getTabTextColors())
            // Unselected tabs get 12 sp normal text, and selected tabs get 15 sp bold text below;
            // both use the tab layout's text colours.
            tab_tv.textSize = 12f
            tab_tv.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            tab_tv.text = tab.text
        }

        override fun onTabSelected(tab: TabLayout.Tab) {
            if (tab.customView == null) {
                tab.setCustomView(R.layout.item_tab_layout_normal)
            }
            val tab_tv = tab.customView!!.findViewById(R.id.tv_tab) as TextView
            tab_tv.setTextColor(binding.tabLayout.getTabTextColors())
            tab_tv.textSize = 15f
            tab_tv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            tab_tv.text = tab.text
        }

    }

}
