/*
 * Introductory screen shown before account cancellation. On entry it logs a view event and starts
 * a 10-second countdown that keeps the proceed button tvGo disabled. After the countdown, tvGo
 * logs a click event and opens CancellationVerificationActivity. A hidden tap counter on the image
 * shows the channel in a toast.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.utils.ChannelUtils
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ViewClickUtils

class CancellationIntroduceActivity : BaseActivity() {
    private var countDownTimer: CountDownTimer? = null


    /**
     * Cancels any earlier timer before creating a new one. The label shows the whole seconds left,
     * so 9 400 ms left displays 9.
     */
    private fun startCountDown() {
        findViewById<TextView>(R.id.tvGo).isEnabled = false
        if (countDownTimer != null) {
            countDownTimer?.cancel()
            countDownTimer = null
        }
        countDownTimer = object : CountDownTimer(10000, 1000) {
            override fun onTick(l: Long) {
                val second = (l / 1000).toInt()
                findViewById<TextView>(R.id.tvGo).setText(java.lang.String.format(getString(R.string.apply_cancellation_s), second.toString() + ""))
            }

            override fun onFinish() {
                findViewById<TextView>(R.id.tvGo).isEnabled = true
                findViewById<TextView>(R.id.tvGo).setText(getString(R.string.cl_cancellation_tv3))
            }
        }
        countDownTimer?.start()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_cancellation_introduce
    }

    /**
     * Counts taps on the image and is reset to zero each time the toast is shown.
     */
    private var tapCount = 0

    /**
     * Stopping the timer here keeps onTick and onFinish from touching views after the activity is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (countDownTimer != null) {
            countDownTimer?.cancel()
            countDownTimer = null
        }
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {
        startCountDown()
        ViewClickUtils.setThrottledClick(findViewById<ImageView>(R.id.ivBack)) {
            onBackPressed()
        }
        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.tvGo)) {
            EventTracker.trackEvent(this@CancellationIntroduceActivity, "settings_other_killid", null, null)
            activityContext.startActivity(CancellationVerificationActivity::class.java)
        }
        EventTracker.trackEvent(this@CancellationIntroduceActivity, "expo_settings_other_killid", null, null)

        //点击超过10次时弹出提示
        findViewById<ImageView>(R.id.iv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The toast appears on the 11th tap because the check is strictly greater than 10,
                // and then the count starts again from zero.
                tapCount++
                if (tapCount > 10) {
                    tapCount = 0
                    ToastHelper.showFormat("" + ChannelUtils.getChannel())
                }
            }
        })
    }
}
