/*
 * Settings page with one action: tapping tvCancellation opens CancellationIntroduceActivity; the
 * layout comes from activity_other_setting.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import android.os.Bundle
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.activity.BaseActivity
import kotlinx.android.synthetic.main.activity_other_setting.*

/**
 * 其他设置页面
 */
class OtherSettingActivity : BaseActivity() {
    override fun initViewAndData(savedInstanceState: Bundle?) {
        tvCancellation.setOnClickListener {
            activityContext.startActivity(CancellationIntroduceActivity::class.java)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_other_setting
}
