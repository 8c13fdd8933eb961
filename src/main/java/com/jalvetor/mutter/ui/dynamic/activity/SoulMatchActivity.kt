/*
 * Runs a two-second matching screen: on open it places the title below the status bar, requests a
 * match from the view model and caches whatever bean the view model emits. A delayed runnable then
 * reads that cached bean once, opens a chat with the matched user or shows a toast when there is
 * none, and finishes the activity either way.
 */
package com.jalvetor.mutter.ui.dynamic.activity

import android.os.Bundle
import android.os.Handler
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.jalvetor.mutter.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.ui.home.bean.SoulMatchBean
import com.jalvetor.mutter.ui.home.viewmodel.SoulMatchViewModel
import com.jalvetor.mutter.ui.talk.activity.TalkActivity
import com.jalvetor.mutter.utils.CustomToast
import com.jalvetor.mutter.utils.StatusBarUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import kotlinx.android.synthetic.main.activity_soul_match.*

class SoulMatchActivity : BaseActivity() {

    private val viewModel by viewModels<SoulMatchViewModel>()
    private var resultHandler = Handler()
    private var matchBean: SoulMatchBean? = null

    override fun onDestroy() {
        // Drops the pending result runnable so it cannot start a chat or call finish after the
        // activity is destroyed.
        resultHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_soul_match
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {
        val layoutParams = titleView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight()

        ViewClickUtils.setThrottledClick(close) {
            onBackPressed()
        }

        viewModel.observeSoulMatch().observe(this, Observer {
            // Only caches the result; the delayed runnable makes the decision, so a response that
            // arrives after the two seconds is never acted on.
            matchBean = it
        })

        viewModel.requestSoulMatch()

        resultHandler.postDelayed(Runnable {
            // A missing bean and a bean whose toUserId is 0 are both treated as no match.
            val toUserId = matchBean?.toUserId ?: 0
            if (toUserId == 0) {
                CustomToast.showMessage("那个人还没有找到，过一会再来试试")
            } else {
                TalkActivity.start(this@SoulMatchActivity, toUserId.toString())
                EventTracker.trackEvent(this@SoulMatchActivity,"click_chat_match","page_from","match")
            }
            finish()
        }, 2000)

        EventTracker.trackEventMap(this@SoulMatchActivity,"expo_matching",null)

    }
}
