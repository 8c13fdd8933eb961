/*
 * Shows one topic's header and two feed tabs under a zooming app bar. The topic id comes from the
 * intent, either directly or from a serialized TopicInfo, and is given to both tab fragments.
 * Header fields change only while the app bar zoom is at rest, so topic data that arrives
 * mid-gesture waits in topicInfo. A pull-zoom past the refresh point sets refreshing and refreshes
 * the current tab; resetRefresh later closes that cycle through the behavior. Tab titles scale
 * with paging, and the compact title appears only when the app bar is fully collapsed.
 */
package com.jalvetor.mutter.ui.dynamic.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.ui.dynamic.bean.TopicInfo
import com.jalvetor.mutter.ui.dynamic.behavior.AppbarZoomBehavior
import com.jalvetor.mutter.ui.dynamic.fragment.TopicDynamicFragment
import com.jalvetor.mutter.ui.talk.view.audio.DynamicAudioPlayer
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ViewClickUtils
import com.google.android.material.appbar.AppBarLayout
import kotlinx.android.synthetic.main.activity_topic_details.*

open class TopicDetailsActivity : BaseActivity() {

    var topicInfo: TopicInfo? = null
        private set

    protected var refreshing = false
    var topicId: Int = 0
        private set
    // Lazy, so the fragments are built when first used by the adapter or a listener, which happens
    // after the intent has set topicId; building them earlier would pass 0.
    private val fragments: Array<BaseFragment> by lazy { arrayOf(TopicDynamicFragment(topicId, 2), TopicDynamicFragment(topicId, 1)) }
    private var zoomBehavior: AppbarZoomBehavior? = null
    private var currentPosition = 0
    var zoomProgress = 0f//0 - 1 对应图片的0 - 100%

    // Does nothing unless a refresh was started through onRefresh, so extra calls do not schedule
    // a second refresh zoom.
    fun resetRefresh() {
        if (refreshing) {
            zoomBehavior?.scheduleRefreshZoom()
            refreshing = false
        }
    }

    fun updateTopicViews() {
        // While the header is zoomed the views are left as they are; onZoomChanged calls this
        // again when the zoom returns to 0, which then applies the stored topicInfo.
        if (zoomProgress == 0f) {
            topicInfo?.run {
                ivTitle.text = "#" + topicName
                tvTopicName.text = topicName
                tvTopicContent.text = desc
                tvUseCount.text = useCount.toString()
                tvGetCount.text = getCount.toString()
                ImageLoader.loadConvertedImage(this@TopicDetailsActivity, ivBg, UrlResolver.toImageUrl(bgImage))
            }
        }
    }

    fun updateTopicInfo(data: TopicInfo?){
        data ?: return
        topicInfo = data
        updateTopicViews()
    }

    override fun onPause() {
        super.onPause()
        // Releases the shared audio player whenever this screen leaves the foreground, so feed
        // audio does not keep playing behind another screen.
        DynamicAudioPlayer.getInstance().release()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_topic_details
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {
        ViewClickUtils.setThrottledClick(ivBack) {
            finish()
        }
        ViewClickUtils.setThrottledClick(ivPublish) {
            // Passes the topic to the publish screen only when it has a positive id; otherwise the
            // publish screen opens with no topic.
            if (topicInfo != null && topicInfo!!.topicId > 0) {
                PublishDynamicActivity.start(this, topicInfo)
            } else {
                activityContext?.startActivity(PublishDynamicActivity::class.java)
            }
        }

        intent?.run {
            // intent_id wins when both extras are present; with only intent_data the id is copied
            // from the deserialized TopicInfo, and with neither topicId stays 0.
            if (hasExtra("intent_id")) {
                topicId = getIntExtra("intent_id", 0)
            } else if (hasExtra("intent_data")) {
                topicInfo = getSerializableExtra("intent_data") as TopicInfo?
                topicInfo?.run {
                    this@TopicDetailsActivity.topicId = this.topicId
                }
            }
        }

        viewpager.adapter = SquareAdapter(supportFragmentManager, 1)
        tabLayout.setViewPager(viewpager)

        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                val leftTab = tabLayout.getTitleView(position)
                val rightTab = if (position + 1 < tabLayout.tabCount) tabLayout.getTitleView(position + 1) else null
                // Pivot is bottom-centre so tabs grow upward. The left tab shrinks from 1.4 to 1.0
                // as positionOffset goes 0 to 1 and the right tab grows from 1.0 to 1.4; at offset
                // 0.5 both are 1.2.
                leftTab.pivotX = (leftTab.width / 2).toFloat()
                leftTab.pivotY = leftTab.height.toFloat()
                val scale = 0.4f * positionOffset
                leftTab.scaleX = 1.4f - scale
                leftTab.scaleY = 1.4f - scale
                rightTab?.run {

                    val scale = 0.4f * positionOffset
                    pivotX = (width / 2).toFloat()
                    pivotY = height.toFloat()
                    scaleX = 1 + scale
                    scaleY = 1 + scale
                }
            }

            override fun onPageSelected(position: Int) {
                // Resets the previously selected tab to normal size before recording the new
                // position, which onRefresh also uses to choose the fragment.
                val tab = tabLayout.getTitleView(currentPosition)
                tab.scaleX = 1.0f
                tab.scaleY = 1.0f
                currentPosition = position
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        // Tapping the compact title scrolls both feeds to the top and fully expands the header.
        ivTitle.setOnClickListener {
            (fragments[0] as? TopicDynamicFragment)?.scrollToTop()
            (fragments[1] as? TopicDynamicFragment)?.scrollToTop()
            appBar.setExpanded(true)
        }
        // The app bar's layout params must carry an AppbarZoomBehavior; the hard cast throws
        // otherwise.
        zoomBehavior = (appBar.layoutParams as CoordinatorLayout.LayoutParams).behavior as AppbarZoomBehavior
        zoomBehavior?.setZoomListener(object : AppbarZoomBehavior.ZoomListener {
            override fun onZoomChanged(scale: Float) {
                // Values outside 0..1 are ignored. The refresh indicator fades in over the first
                // 0.3 of zoom: at scale 0.15 alpha is 0.5, and from above 0.3 it stays 1.
                if (!(scale >= 0 && scale <= 1)) return
                if (scale > 0.3f) {
                    refresh.alpha = 1f
                } else {
                    refresh.alpha = scale / 0.3f
                }
                zoomProgress = scale
                // Returning to zero zoom is the point at which deferred topic data is shown.
                if (zoomProgress == 0f){
                    updateTopicViews()
                }
            }

            override fun onRefresh() {
                // Marks the refresh so that resetRefresh knows to schedule the refresh zoom.
                refreshing = true
                (fragments[currentPosition] as? TopicDynamicFragment)?.onRefresh()
            }
        })

        appBar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                appBarLayout.run {
                    // Fraction of scroll range still open: with totalScrollRange 300, offset -300
                    // gives 0 (collapsed, title shown) and offset -150 gives 0.5 (title hidden).
                    val scale: Float = (totalScrollRange - Math.abs(verticalOffset)).toFloat() / totalScrollRange.toFloat()
                    if (scale == 0f) {
                        // Visibility is set only when it differs, because this listener fires on
                        // every scroll offset.
                        if (ivTitle.visibility != View.VISIBLE) {
                            ivTitle.visibility = View.VISIBLE
                        }
                    } else {
                        if (ivTitle.visibility != View.GONE) {
                            ivTitle.visibility = View.GONE
                        }
                    }
                }
            }
        })
    }

    inner class SquareAdapter(fm: FragmentManager, behavior: Int) : FragmentPagerAdapter(fm, behavior) {
        private val titles = arrayOf("热门", "动态")
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }
    }

    companion object {
        /**
         * 启动方法
         *
         * @param context 上下文
         */
        @JvmStatic
        fun launch(context: Context, data: Int) {
            // Puts only intent_id, so a screen opened this way has no topicInfo until
            // updateTopicInfo supplies it.
            val intent = Intent(context, TopicDetailsActivity::class.java)
            intent.putExtra("intent_id", data)
            context.startActivity(intent)
        }
    }

}
