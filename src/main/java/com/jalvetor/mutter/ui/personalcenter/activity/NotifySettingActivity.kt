/*
 * Shows notification settings with two server-backed switches and two local recommendation
 * switches. The server switches start from the logged-in user's configs, or from defaults. Their
 * changes go through ToggleSwitchPresenter.setNameVisible under the keys "201" and "202". The
 * presenter answers through SettingApi: setSwitch stores the value in settingInfo, and
 * setSwitchWithLevel shows an error toast and flips the switch back. The recommendation switches
 * read their state from SharedPrefsHelper and are saved by RecommendSetting1Listener and
 * RecommendSetting2Listener.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import android.os.Bundle
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.contract.api.NameVisibilityApi
import com.jalvetor.mutter.contract.api.SettingApi
import com.jalvetor.mutter.contract.presenter.ToggleSwitchPresenter
import com.jalvetor.mutter.ui.register.bean.User
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.SharedPrefsHelper
import com.jalvetor.mutter.utils.ToastHelper
import kotlinx.android.synthetic.main.activity_notify_setting.*

class NotifySettingActivity : BaseActivity(), SettingApi {
    // Set from the logged-in user's configs, or a new SettingInfo when there are none; setSwitch
    // writes results into it.
    private var settingInfo: User.SettingInfo? = null
    private var presenter: NameVisibilityApi? = null
    // True only while setSwitchWithLevel flips a switch back, so a listener call raised by that
    // flip sends no request.
    private var isReverting = false

    /**
     * 更新消息提示设置
     * @param type      设置消息的类型
     * @param isCheck    设置消息开关
     */
    private fun updateSetting(type: String, isCheck: Boolean) {
        if (isReverting) return
        presenter?.setNameVisible(type, isCheck)
    }

    // Maps the presenter's key to a field. This screen sends only "201" and "202", but "200" and
    // "104" are handled too, and unknown keys are ignored.
    override fun setSwitch(key: String?, value: Boolean) {
        when (key) {
            "200" -> {
                settingInfo?.openAddFriendPush = value
            }
            "201" -> {
                settingInfo?.openFriendMessagePush = value
            }
            "202" -> {
                settingInfo?.openSystemPush = value
            }
            "104" -> {
                settingInfo?.userJoinFirstMessage = value
            }
        }
    }

    // Puts level into the request_failed_s format, then sets the switch to the opposite of value;
    // keys other than "201" and "202" only get the toast.
    override fun setSwitchWithLevel(key: String?, value: Boolean, level: Int) {
        val formatter = AppUtils.getString(R.string.request_failed_s)
        ToastHelper.showFormat(String.format(formatter, level))
        isReverting = true
        when (key) {
            "201" -> {
                receiveMessageSwitch.setChecked(!value)
            }
            "202" -> {
                appMessageSwitch.setChecked(!value)
            }
        }
        isReverting = false
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {
        // Without a logged-in user the screen shows a toast and leaves before the presenter or any
        // switch is set up.
        if (LoginManager.getInstance().user == null) {
            ToastHelper.showFormat("数据异常，请重新打开App")
            onBackPressed()
            return
        }
        presenter = ToggleSwitchPresenter(this)
        settingInfo = LoginManager.getInstance().user.configs
        //初始化
        if (settingInfo == null) {
            settingInfo = User.SettingInfo()
        }
        // Initial states are set before the listeners are attached, so filling in the screen sends
        // no requests.
        settingInfo?.run {
            receiveMessageSwitch!!.setChecked(this.openFriendMessagePush)
            appMessageSwitch!!.setChecked(this.openSystemPush)
        }

        // 设置监听器
        receiveMessageSwitch!!.setOnCheckedChangeListener { rmps, b -> updateSetting("201", b) }
        appMessageSwitch!!.setOnCheckedChangeListener { rmps, b -> updateSetting("202", b) }

        //推荐设置
        chatSwitch!!.setChecked(
            SharedPrefsHelper.getInstance().getBooleanOrDefault("RECOMMEND_SETTING1", true)
        )
        chatSwitch!!.setOnCheckedChangeListener(RecommendSetting1Listener)
        // Defaults to on when nothing has been stored under RECOMMEND_SETTING2.
        sqSwitch!!.setChecked(
            SharedPrefsHelper.getInstance().getBooleanOrDefault("RECOMMEND_SETTING2", true)
        )
        sqSwitch!!.setOnCheckedChangeListener(RecommendSetting2Listener)
    }

    override fun getLayoutId(): Int = R.layout.activity_notify_setting

}
