/*
 * Stores each change of the second recommendation switch under RECOMMEND_SETTING2, which
 * NotifySettingActivity reads back with a default of true.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import com.jalvetor.mutter.utils.SharedPrefsHelper
import com.jalvetor.mutter.view.swtich.RMPerSwitch

internal object RecommendSetting2Listener : RMPerSwitch.OnCheckedChangeListener {
    override fun onCheckedChanged(rmps: RMPerSwitch?, isChecked: Boolean) {
        SharedPrefsHelper.getInstance().putBoolean("RECOMMEND_SETTING2", isChecked)
    }
}
