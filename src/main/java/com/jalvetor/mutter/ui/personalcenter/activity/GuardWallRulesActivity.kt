/*
 * Shows a page inflated from activity_guard_wal_rules, opened through its ARouter path. It injects
 * route fields, binds itself into the layout as `activity` with this activity as lifecycle owner,
 * and uses a status bar with dark icons.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import ai.zile.app.base.ui.BaseNoModelActivity
import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetor.mutter.R
import com.jalvetor.mutter.databinding.ActivityGuardWalRulesBinding

@Route(path = "/home/personalcenter/activity/guardwallrules")
class GuardWallRulesActivity : BaseNoModelActivity<ActivityGuardWalRulesBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_guard_wal_rules
    }

    override fun initView() {
        // Injection runs before the binding is filled, so any injected fields are ready when the
        // layout reads them.
        ARouter.getInstance().inject(this)
        bindingView.activity = this
        bindingView.lifecycleOwner = this
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(true, 0.2f)
                .init()
    }
}
