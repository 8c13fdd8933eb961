/*
 * Handles a tap on one tactic row's switch. A tactic under review (status 0) is forced back off,
 * and while another update is pending the switch is restored to the stored status. Otherwise the
 * listener sets the shared busy flag and asks the activity's view model to flip the status. On the
 * first result it sets the switch, clears the flag and stores the new status in the row's data.
 */
package com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.jalvetor.mutter.databinding.MineExpectencounterManagetacticItemBinding
import com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.bean.DataInfo
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.view.swtich.RMPerSwitch

class TacticSwitchListener(
    private val switchView: RMPerSwitch,
    private val activity: ManageTacticActivity,
    private val binding: ViewDataBinding
) :
    RMPerSwitch.OnCheckedChangeListener {
    override fun onCheckedChanged(switch: RMPerSwitch, checked: Boolean) {
        val dataInfo: DataInfo = (binding as MineExpectencounterManagetacticItemBinding).info
        if (dataInfo.status == 0) {
            ToastHelper.showFormat("当前正在审核,耐心等待喔~")
            switch.setChecked(false)
            return
        }
        if (ManageTacticActivity.isSwitchBusy()) {
            ToastHelper.showFormat("正在设置策略开关,请勿频繁操作喔~")
            switchView.setChecked((binding as MineExpectencounterManagetacticItemBinding).info.status == 2)
            return
        }
        ManageTacticActivity.setSwitchBusy(true)
        // Status 2 becomes 1, and any other status, such as 1, becomes 2.
        val newStatus: Int = if (binding.info.status == 2) {
            1
        } else {
            2
        }
        val liveData = activity.viewModel.updateAccostStatus((binding as MineExpectencounterManagetacticItemBinding).info.id, newStatus)
        // observeForever ignores the lifecycle, and the observer removes itself on the first
        // value, so it runs once whatever that value is, even after the screen stops.
        liveData.observeForever(object : Observer<Any?> {
                override fun onChanged(value: Any?) {
                    liveData.removeObserver(this)
                    switchView.setChecked(newStatus == 2)
                    ManageTacticActivity.setSwitchBusy(false)
                    (binding as MineExpectencounterManagetacticItemBinding).info.status = newStatus
                }
            })
    }

}
