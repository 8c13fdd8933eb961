/*
 * On each global layout pass, marks the panel switch icon selected only while both the activity's
 * switch panel and the panel content are VISIBLE, then logs the switch panel's visibility.
 */
package com.jalvetor.mutter.ui.talk.grouptalk

import android.view.View
import android.view.ViewTreeObserver
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.databinding.FragmentHomeGruopTalkBinding
import com.jalvetor.mutter.utils.LogUtils

/**
 * 面板布局监听器
 */
internal class PanelLayoutListener(
    private val bind: FragmentHomeGruopTalkBinding,
    private val activity: GroupTalkActivity
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Until the activity has a switch panel, layout passes change nothing and log nothing.
        if (activity.switchPanel == null) {
            return
        }

        if (activity.switchPanel!!.visibility == View.VISIBLE) {
            if (bind.mPanelContent.visibility == View.VISIBLE) {
                bind.mIvPanelSwitch.isSelected = true
            } else {
                bind.mIvPanelSwitch.isSelected = false
            }
        } else {
            bind.mIvPanelSwitch.isSelected = false
        }

        // Any state other than VISIBLE, including INVISIBLE, is logged as GONE.
        LogUtils.log(BaseActivity.logTag, "flPanelContainer显示状态：" + if (activity.switchPanel!!.visibility == View.VISIBLE) "Visible" else "GONE")
    }
}
