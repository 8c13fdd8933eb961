/*
 * Hosts the home screen's room section: a banner carousel above a tab strip and a ViewPager whose
 * pages are VoiceRecommendFragment instances, one per room tab category. initViews builds the
 * pager from the configured tabs, then gets the ViewModel, then builds the banner from the banner
 * list that GoodsDownloadManager already holds. Two EventBus subscribers on the main thread drive
 * later updates. A BannerBean replaces the banner items and refreshes the carousel. A RoomExtras
 * replaces the tab list, removes the child page fragments, installs a fresh adapter and, after a
 * short delay, reselects a tab. roomTabs and bannerItems are the backing lists that both adapters
 * read, and currentTab records the selected page so padding changes can tell when the user leaves
 * the first tab.
 */
package com.jalvetor.mutter.ui.home.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.jalvetor.mutter.R
import com.jalvetor.mutter.balance.GoodsDownloadManager
import com.jalvetor.mutter.base.activity.ActivityNavigator
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.common.bean.BannerBean
import com.jalvetor.mutter.common.bean.BannerItemBean
import com.jalvetor.mutter.home.room.state.RoomExtras
import com.jalvetor.mutter.room.StatisticsManager
import com.jalvetor.mutter.ui.find.activity.SearchActivity
import com.jalvetor.mutter.ui.home.bean.HealthyHelper
import com.jalvetor.mutter.ui.home.bean.RoomTabInfo
import com.jalvetor.mutter.ui.home.bean.RoomsInfo
import com.jalvetor.mutter.ui.home.viewmodel.HomeViewModel
import com.jalvetor.mutter.ui.personalcenter.dialog.HealthLimitDialog
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.RoomTabConfig
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView
import com.flyco.tablayout.SlidingTabLayout
import com.umeng.analytics.MobclickAgent
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_home_voice.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeRoomFragment : BaseFragment() {
    private var viewModel: HomeViewModel? = null

    private var voiceAdapter: VoiceAdapter? = null
    private var bannerAdapter: BannerImageAdapter<BannerItemBean>? = null
    /**
     * Index of the selected page; onPageSelected reads the old value before overwriting it, to
     * decide whether leaving index 0 needs a padding reset.
     */
    private var currentTab: Int = 0
    // 复用 Dialog，避免重复创建
    private var healthLimitDialog: HealthLimitDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_voice
    }

    override fun initViews() {
        registerBus()
        // 1. 初始化基础视图
        initViewPager()
        // 2. 初始化ViewModel
        initViewModel()
        // 3. 初始化Banner
        initBanner()

        GoodsDownloadManager.getInstance().requestType102()

    }

    /**
     * 初始化ViewModel
     */
    fun initViewModel() {
        viewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
    }

    /**
     * 初始化Banner：独立方法，仅处理Banner相关逻辑
     */
    private fun initBanner() {
        // Seeds the carousel from the banner list the download manager already holds; later
        // updates arrive through onEvent(BannerBean).
        val bannerList: MutableList<BannerItemBean> =
            GoodsDownloadManager.getInstance().getBannerList()
        bannerItems.addAll(bannerList)

        // The adapter is constructed over bannerItems, and refreshBanner later passes the same
        // list to setDatas after onEvent(BannerBean) has refilled it.
        bannerAdapter = object : BannerImageAdapter<BannerItemBean>(bannerItems) {
            // Each page is a RoundImageView that fills the banner, uses centre crop and a corner
            // radius of 10, and is wrapped in the library's image holder.
            override fun onCreateHolder (parent: ViewGroup, viewType: Int): BannerImageHolder {
                //适配圆角图片
                val imageView = RoundImageView(activity)
                imageView.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP)
                imageView.setCornerRadius(10)
                return BannerImageHolder(imageView)
            }

            // Resolves the item's pic through UrlResolver and loads the result with ImageLoader
            // into the holder's image view.
            override fun onBindView (holder: com.youth.banner.holder.BannerImageHolder, data: BannerItemBean, position: Int, size: Int) {
                //图片加载自己实现
                ImageLoader.loadConvertedImage(
                    context,
                    holder.imageView,
                    UrlResolver.toImageUrl(data.pic)
                )
            }
        }

        // 初始化Banner组件（依赖bannerAdapter）
        // The synthetic view is typed Banner<*, *>; the cast restores the item and adapter types.
        @Suppress("UNCHECKED_CAST")
        val banner = myBanner as Banner<BannerItemBean, BannerImageAdapter<BannerItemBean>>
        banner.setAdapter(bannerAdapter)
        // Ties banner auto-play to the activity lifecycle, alongside the explicit start and stop
        // calls in onResume and onPause.
        banner.addBannerLifecycleObserver(activity)
        banner.setIndicator(CircleIndicator(activity))
        banner.setOnBannerListener(object : OnBannerListener<BannerItemBean> {
            override fun OnBannerClick(data: BannerItemBean, position: Int) {
                StatisticsManager.getInstance().trackEvent("home_banner_click")
                // Looks up the clicked item in bannerItems by position rather than using the data
                // argument, then hands its targetUrl to AppRouter.
                AppRouter.openLink(myBanner.context, bannerItems[position].targetUrl)
            }
        })
        // 初始状态：根据数据可见性设置Banner状态
        if (bannerItems.size == 0) {
            myBanner.visibility = View.GONE
        } else {
            myBanner.visibility = View.VISIBLE
            myBanner.start()
        }
    }


    /**
     * 初始化ViewPager及相关Tab
     */
    private fun initViewPager() {
        // 检查Activity是否有效（避免界面销毁后执行后续逻辑）
        if (ActivityUtils.isActivityDestroyed(activity)) {
            return
        }
        // Taps on des01 are throttled to one per 500 ms and lead either to the health-limit dialog
        // or to search.
        ViewClickUtils.setThrottledClickWithInterval(des01, Consumer<View> { showHealthLimitOrSearch() }, 500)

        // Appends the configured tabs; roomTabs supplies the adapter's page count, titles and page
        // categories.
        roomTabs.addAll(RoomTabConfig.getConfigTabs())

        voiceAdapter = VoiceAdapter(childFragmentManager)
        viewpager.adapter = voiceAdapter
        // With a limit of 7, a pager on page 0 keeps pages 0 through 7 created, so switching
        // within that range does not rebuild those pages' fragments.
        viewpager.offscreenPageLimit = 7
        topTabLayout.setViewPager(viewpager)

        // 初始化当前Tab
        for (i in roomTabs.indices) {
            // Selects the first tab whose category is "99"; if none matches, both topTabLayout and
            // currentTab stay at 0.
            if ("99" == roomTabs[i].category) {
                topTabLayout.currentTab = i
                currentTab = i

                // 第一个标签时调整Tab padding（与onPageSelected逻辑一致）
                if (i == 0) {
                    topTabLayout.setPadding(DisplayUtils.dpToPx(13f), 0, DisplayUtils.dpToPx(5f), 0)
                }
                break
            }
        }

        // 页面切换监听
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // 空实现
            }

            override fun onPageSelected(position: Int) {
                if (ActivityUtils.isActivityDestroyed(activity)) {
                    return //销毁了不执行
                }
                // Example: moving from 0 to 3 takes the else branch because currentTab is still 0,
                // so the left padding drops to 5dp; moving from 3 to 5 changes nothing; returning
                // to 0 restores 13dp.
                if (position == 0) {
                    // 第一个标签始终设置为固定padding
                    topTabLayout.setPadding(DisplayUtils.dpToPx(13f), 0, DisplayUtils.dpToPx(5f), 0)
                } else if (currentTab == 0) {
                    // 如果从第一个标签切换到其他标签，重置padding
                    topTabLayout.setPadding(DisplayUtils.dpToPx(5f), 0, DisplayUtils.dpToPx(5f), 0)
                }
                // 更新当前Tab位置
                currentTab = position
            }

            override fun onPageScrollStateChanged(state: Int) {
                // 空实现
            }
        })
    }


    /**
     * 刷新Banner：独立方法，仅处理Banner数据更新
     */
    private fun refreshBanner() {
        // 空数据：隐藏并停止Banner
        if (bannerItems.size == 0) {
            // Stopping as well as hiding keeps the carousel from auto-playing while it has no
            // items.
            myBanner.setVisibility(View.GONE)
            myBanner.stop()
        } else {
            myBanner.setVisibility(View.VISIBLE)

            // 有数据：更新适配器并启动Banner
            val adapter = bannerAdapter
            // bannerAdapter is null only before initBanner has run; in that case the banner is
            // made visible but is neither refreshed nor started.
            if (adapter != null) {
                adapter.setDatas(bannerItems)
                adapter.notifyDataSetChanged()
                myBanner.start()
            }
        }
    }


    /**
     * 房间分类的ViewPager适配器，按Tab分类创建VoiceRecommendFragment
     */
    inner class VoiceAdapter
        (fm: FragmentManager) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        // 记录当前Fragment实例
        var currentFragment: Fragment? = null
        // Set only by setPrimaryItem, so this holds the page the pager last made primary, or null
        // before the first one.
        private set

        override fun getCount(): Int {
            return roomTabs.size
        }

        /**
         * 根据Tab分类生成Fragment
         */
        override fun getItem(position: Int): Fragment {
            // FragmentPagerAdapter calls this only when no fragment is already stored in the
            // FragmentManager under that position's tag; each call creates a new page for the
            // tab's category.
            val category = roomTabs[position].category
            return VoiceRecommendFragment.newInstance(category)
        }

        override fun getPageTitle(position: Int): CharSequence {
            // 显示Tab标题
            return roomTabs[position].title
        }

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only this primary item is resumed; recording
        // it here lets refreshRecommendFragment reach the visible page.
        override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
            currentFragment = item as Fragment
            super.setPrimaryItem(container, position, item)
        }
    }

    fun refreshRecommendFragment() {
        // Returns early when the synthetic lookup finds no pager, which happens when the fragment
        // has no view.
        if (viewpager == null) {
            return
        }
        //检查是否为null
        if (voiceAdapter != null && voiceAdapter!!.currentFragment != null) (voiceAdapter!!.currentFragment as VoiceRecommendFragment?)!!.scrollToTopAndRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomExtras) {
        val extInfo: RoomsInfo.ExtInfo? = event.extInfo
        // An absent or empty existCategoryList becomes null, so the current tabs are left
        // untouched.
        val existCategoryList =
            if (extInfo?.existCategoryList != null && !extInfo.existCategoryList.isEmpty()) {
                extInfo.existCategoryList
            } else {
                null
            }

// 空判断：标签列表为空时不执行后续操作
        if (existCategoryList == null) {
            return
        }
// 清空原标签列表，添加新标签
        roomTabs.clear()
        roomTabs.addAll(existCategoryList)
        voiceAdapter?.notifyDataSetChanged()
        val fragments = childFragmentManager.fragments


        // FragmentPagerAdapter finds existing pages by a tag built from the pager id and the
        // position. The old child fragments are therefore removed synchronously, so the new
        // adapter cannot reattach pages made for the previous categories.
        if (!fragments.isNullOrEmpty()) {
            val fTransaction = childFragmentManager.beginTransaction()
            fragments.forEach {
                fTransaction.remove(it)
            }
            fTransaction.commitNow()
        }


        // Installing a new adapter instance makes the pager request every page again through
        // getItem.
        voiceAdapter = VoiceAdapter(childFragmentManager)
        viewpager.adapter = voiceAdapter
        viewpager.offscreenPageLimit = 7


        // Tab binding and selection run 10 ms after the new adapter is set; the activity check
        // stops them if the screen has been destroyed in that gap.
        topTabLayout.postDelayed({
            if (ActivityUtils.isActivityDestroyed(activity)) {
                return@postDelayed //销毁了不执行
            }
            topTabLayout.setViewPager(viewpager)

            // 初始化当前Tab
            var foundTab = false
            // 先尝试使用传入的 event.label 进行匹配
            for (i in roomTabs.indices) {
                // Example: with categories ["99", "a", "b"] and label "b", index 2 is selected.
                // With an unmatched label, the "99" search below picks index 0 and also applies
                // the first-tab padding.
                if (event.label == roomTabs[i].category) {
                    topTabLayout.currentTab = i
                    setCurrentTab(i)
                    foundTab = true
                    break
                }
            }

            // 如果通过 event.label 没找到匹配的 tab，则查找 category 为 "99" 的默认 tab
            if (!foundTab) {
                for (i in roomTabs.indices) {
                    if ("99" == roomTabs[i].category) {
                        // The false argument switches tabs without the smooth-scroll animation.
                        topTabLayout.setCurrentTab(i, false)
                        setCurrentTab(i)

                        // 第一个标签时调整Tab padding（与onPageSelected逻辑一致）
                        if (i == 0) {
                            topTabLayout.setPadding(DisplayUtils.dpToPx(13f), 0, DisplayUtils.dpToPx(5f), 0)
                        }
                        break
                    }
                }
            }
        }, 10)

    }

    override fun onPause() {
        super.onPause()
        // The safe call skips stopping when the view lookup yields null; the page-end event pairs
        // with onPageStart in onResume under the same page name.
        myBanner?.stop()
        MobclickAgent.onPageEnd("HomeVoiceFragment")
    }

    override fun onResume() {
        super.onResume()
        myBanner?.start()
        MobclickAgent.onPageStart("HomeVoiceFragment")
    }


    /**
     * Both lists live as long as the fragment instance; the init methods and event handlers fill
     * them, and the adapters read from them.
     */
    private val bannerItems: ArrayList<BannerItemBean> = ArrayList<BannerItemBean>()
    private val roomTabs: ArrayList<RoomTabInfo> = ArrayList<RoomTabInfo>()


    fun showHealthLimitOrSearch() {
        // When healthy mode is on, the dialog is shown and search is never opened.
        if (HealthyHelper.instance().isHealthyModelOpen) {
            if (healthLimitDialog == null) {
                healthLimitDialog = HealthLimitDialog.create(activity)
            }
            healthLimitDialog!!.show()
            return
        }
        // Otherwise, opens SearchActivity through ActivityNavigator using the host activity.
        ActivityNavigator(activity as AppCompatActivity?).navigateTo(SearchActivity::class.java)
    }

    /**
     * Called after the tab layout is moved in code, so onPageSelected's padding check compares
     * against the new index.
     */
    fun setCurrentTab(currentTab: Int) {
        this.currentTab = currentTab
    }

    fun getCurrentTab(): Int {
        return this.currentTab
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BannerBean) {
        // 接收Banner数据后更新
        bannerItems.clear()
        // The incoming list fully replaces the current items; an empty event.data leads
        // refreshBanner to hide and stop the carousel.
        bannerItems.addAll(event.data)
        refreshBanner()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // With the adapter cleared, refreshRecommendFragment does nothing until initViews builds a
        // new one.
        voiceAdapter = null
    }

}
