/*
 * Builds a ViewPager of child fragments whose titles feed the TabLayout. Pages and titles are kept
 * as index-matched lists that outlive the view. Every page gets the same three callbacks: opening
 * a user, praising a dynamic through the view model, and reporting a dynamic through a shared
 * dialog. The two fixed pages are added once, then the tabs LiveData appends one topic page per
 * server tab and notifies the adapter. refreshCurrentPage reads the pager's current index to pick
 * which page to scroll.
 */
package com.jalvetor.mutter.ui.dynamic.fragment

import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.jalvetor.mutter.R
import com.jalvetor.mutter.ui.dynamic.activity.DynamicNewsActivity
import com.jalvetor.mutter.ui.dynamic.activity.PublishDynamicActivity
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.dynamic.dialog.ReportDialog
import com.jalvetor.mutter.ui.dynamic.model.SquareViewModel
import com.jalvetor.mutter.ui.personalcenter.activity.ReportPerActivity
import com.jalvetor.mutter.utils.AppRouter
import dagger.hilt.android.AndroidEntryPoint

/**
 * The dynamics tab of HomeActivity: a recommend page, a friends page and one page per square tab
 * from the server, plus entries to publish and to the dynamic news.
 */
@AndroidEntryPoint
class SquareFragment : Hilt_SquareFragment() {

    private val viewModel: SquareViewModel by viewModels()
    /**
     * pages and titles are filled in step, so index i of one matches index i of the other for the
     * adapter.
     */
    private val pages = mutableListOf<Fragment>()
    private val titles = mutableListOf<String>()
    /**
     * Created on the first report and reused for later ones.
     */
    private var reportDialog: ReportDialog? = null
    private lateinit var viewPager: ViewPager

    private val clickUser: (Int) -> Unit = { uid ->
        AppRouter.openPersonalCenter(loadingHelper, uid, 0, 1)
    }

    private val praise: (Int, Int, Int) -> Unit = { dynamicId, likeStatus, pageIndex ->
        viewModel.praiseDynamics(dynamicId, likeStatus, pageIndex)
    }

    private val report: (DynamicInfoBean) -> Unit = { dynamic ->
        if (reportDialog == null) {
            reportDialog = ReportDialog(requireActivity())
        }
        reportDialog!!.setListener(object : ReportDialog.ReportListener {
            // A new listener is set on each report, capturing that report's dynamic.
            override fun onReportConfirmed() {
                // Without content there is no user id or content id to send, so confirming does
                // nothing.
                if (dynamic.content != null) {
                    val bundle = Bundle()
                    bundle.putString("DATA_ID", dynamic.content.userId.toString())
                    bundle.putString("CONTENT_ID", dynamic.content.id.toString())
                    bundle.putInt("DATA_TYPE", 20)
                    loadingHelper.openActivity(ReportPerActivity::class.java, bundle)
                }
            }
        })
        reportDialog!!.show()
    }

    override fun getLayoutId(): Int = R.layout.fragment_square

    override fun initViews() {
        viewPager = contentView.findViewById(R.id.viewPager)
        val tabLayout = contentView.findViewById<TabLayout>(R.id.tabLayout)
        contentView.findViewById<ImageView>(R.id.ivPublish).setOnClickListener {
            loadingHelper.navigateTo(PublishDynamicActivity::class.java)
        }
        contentView.findViewById<ImageView>(R.id.ivNews).setOnClickListener {
            loadingHelper.navigateTo(DynamicNewsActivity::class.java)
        }
        // The fragment's lists outlive its view, so when initViews runs again the existing pages
        // are kept instead of being added a second time.
        if (pages.isEmpty()) {
            pages.add(SquareRecommendFragment(clickUser, praise, report))
            titles.add("推荐")
            pages.add(SquareDynamicFragment(clickUser, praise, report))
            titles.add("好友")
        }
        // With this behaviour only the selected page reaches the RESUMED state; the other pages
        // stop at STARTED.
        val adapter = object : FragmentPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment = pages[position]
            override fun getCount(): Int = pages.size
            override fun getPageTitle(position: Int): CharSequence = titles[position]
        }
        viewPager.adapter = adapter
        tabLayout.setupWithViewPager(viewPager)
        // The server's square tabs come after the two fixed pages, each as a topic page.
        viewModel.tabs.observe(viewLifecycleOwner) { tabs ->
            if (tabs == null || pages.size > 2) return@observe
            // Tabs are appended only while just the two fixed pages exist, so a later emission
            // does not add them again.
            for (tab in tabs) {
                pages.add(SquareTopicFragment(clickUser, praise, report, tab.tabId))
                titles.add(tab.tabName)
            }
            // This notification lets the pager, and the TabLayout linked by setupWithViewPager,
            // pick up the new pages and titles.
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Called when the selected square tab is tapped again: the visible page scrolls to the top
     * and refreshes.
     */
    fun refreshCurrentPage() {
        // This can be called from outside before initViews has set viewPager; in that case nothing
        // happens.
        if (!::viewPager.isInitialized || pages.isEmpty()) return
        // Any other page type falls through the when and is left alone.
        when (val page = pages[viewPager.currentItem]) {
            is SquareRecommendFragment -> page.scrollToTop()
            is SquareDynamicFragment -> page.restartScrollToTop()
            is SquareTopicFragment -> page.scrollToTop()
        }
    }
}
