/*
 * Routes taps on banner pages to the rank list screen, which is started from the banner's own
 * context.
 */
package com.jalvetor.mutter.ui.home.holder

import com.jalvetor.mutter.ui.home.activity.RankListActivity
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener

internal class BannerClickListener<T>(private val banner: Banner<*, *>) :
    OnBannerListener<T> { //点击回调
    override fun OnBannerClick(data: T, position: Int) {
        // Only the first two page positions map to a ranking key, and taps on any later page are
        // ignored.
        when (position) {
            0 -> {
                //财富榜
                RankListActivity.start(banner.context, "rank_wealth")
            }
            1 -> {
                //魅力榜
                RankListActivity.start(banner.context, "rank_charm")
            }
        }
    }
}
