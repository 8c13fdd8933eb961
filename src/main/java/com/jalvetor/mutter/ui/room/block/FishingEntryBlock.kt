/*
 * Shows or hides a room entry for the fishing game based on the cached config, and opens the
 * game's web page when the entry is tapped.
 */
package com.jalvetor.mutter.ui.room.block

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.block.BaseFragment2
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.room.ConfigCache
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import com.jalvetor.mutter.ui.room.activity.WebLuckDrawActivity
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer
/**
 * 机器钓鱼入口模块
 */
class FishingEntryBlock : BaseFragment2<RoomActivity>() {

    override fun loadData() {
        // The entry starts hidden, so with no cached config it stays hidden; only a loaded config
        // whose battleFishTab is not 1 shows it.
        hideAnimated()
        val beanConfig = ConfigCache.lazyInstance.config
        if (beanConfig != null) {
            val battleFishTab = beanConfig.battleFishTab
            //战钓入口
            if (battleFishTab == 1) {
                hideAnimated()
            } else {
                showAnimated()
            }
        }
        // Clicks are throttled; the URL is the host resolved for the h5_game_fishing key with
        // _tool=1 appended.
        ViewClickUtils.setThrottledClick(rootView.findViewById<ConstraintLayout>(R.id.CL01Fishing), Consumer<View> {
            WebLuckDrawActivity.startWebActivityWithScreen(activity,
                    UrlResolver.resolveHost("h5_game_fishing")+"?_tool=1", 1, true);

        })
    }

    override fun getLayoutId(): Int {
        return R.layout.block_fishing_entry
    }
}
