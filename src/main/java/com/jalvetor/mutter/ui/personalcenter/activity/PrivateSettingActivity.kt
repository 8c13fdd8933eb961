/*
 * Shows three privacy switches and a chat-access entry, starting from the logged-in user's
 * settings. Each switch change goes to ToggleSwitchPresenter, which receives this activity as its
 * SettingApi. setSwitch stores the new value in the local settings object, and setSwitchWithLevel
 * flips the switch back with a toast. ChatAccessChangeEvent from EventBus refreshes the
 * chat-access texts.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import android.os.Bundle
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.contract.api.NameVisibilityApi
import com.jalvetor.mutter.contract.api.SettingApi
import com.jalvetor.mutter.contract.event.ChatAccessChangeEvent
import com.jalvetor.mutter.contract.presenter.ToggleSwitchPresenter
import com.jalvetor.mutter.ui.register.bean.User
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.utils.CommonUtils
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import kotlinx.android.synthetic.main.activity_privatesetting.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//私密设置
class PrivateSettingActivity : BaseActivity(), SettingApi {

    private var presenter: NameVisibilityApi? = null
    private var settings: User.SettingInfo? = null
    /**
     * Set only while setSwitchWithLevel flips a switch back, so the listener's updateSetting call
     * returns without sending a request.
     */
    private var isReverting = false

    override fun getLayoutId() = R.layout.activity_privatesetting

    override fun initViewAndData(savedInstanceState: Bundle?) {
        // Registered before the null-user early return, so the subscription exists even when the
        // screen closes right away.
        registerEventBus()
        // With no user the method returns here, which is why the later `!!` on the same user is
        // reached only when it is non-null.
        LoginManager.getInstance().user ?: run {
            ToastHelper.showFormat("数据异常，请重新打开App")
            onBackPressed()
            return
        }
        presenter = ToggleSwitchPresenter(this)
        val userInfo = LoginManager.getInstance().user
        settings = userInfo!!.configs
        // Null configs fall back to a fresh SettingInfo so setSwitch always has an object to write
        // to.
        if (null == settings) {
            settings = User.SettingInfo()
        }
        settings?.let {
            // Initial states are set before any listener is attached, so they send no request.
            hiddenSwitch.setChecked(it.invisible)
            trackSwitch.setChecked(it.tracking)
            quiteSwitch.setChecked(it.cpTrouble)
        }
        // A missing user or state counts as 0 and selects the default texts.
        updateChatAccessText(LoginManager.getInstance().user?.userAcceptMessageState ?: 0)

        ViewClickUtils.setThrottledClick(frChatAccess) {
            activityContext.startActivity(ChatAccessSettingActivity::class.java)
        }

        // The codes 151–153 identify each switch, and the same codes come back in setSwitch and
        // setSwitchWithLevel.
        hiddenSwitch.setOnCheckedChangeListener { _, isChecked ->
            updateSetting("151", isChecked)
        }
        trackSwitch.setOnCheckedChangeListener { _, isChecked ->
            updateSetting("152", isChecked)
        }
        quiteSwitch.setOnCheckedChangeListener { _, isChecked ->
            updateSetting("153", isChecked)
        }
    }

    /**
     * Called when the change needs a higher VIP level. The switch is flipped back without sending
     * another request.
     */
    override fun setSwitchWithLevel(type: String?, checked: Boolean, vipLevelRequired: Int) {
        val destString = String.format(CommonUtils.getString(R.string.request_failed_s),
                vipLevelRequired)
        ToastHelper.showFormat(destString)
        // The checked-change listener runs inside setChecked, so the flag must be set before the
        // flip and cleared after. An unknown type flips nothing.
        isReverting = true
        when (type) {
            "151" -> {
                hiddenSwitch.setChecked(!checked);
            }

            "152" -> {
                trackSwitch.setChecked(!checked);
            }

            "153" -> {
                quiteSwitch.setChecked(!checked);
            }
        }
        isReverting = false
    }

    private fun updateSetting(type: String, checked: Boolean) {
        if (isReverting) return
        presenter?.setNameVisible(type, checked)
    }

    // 设置项：151 invisible，152 tracking，153 cpTrouble
    override fun setSwitch(type: String?, checked: Boolean) {
        // Only the in-memory settings change here; the switches already show the value. Unknown
        // types are ignored.
        when (type) {
            "151" -> {
                settings?.invisible = checked
            }

            "152" -> {
                settings?.tracking = checked
            }

            "153" -> {
                settings?.cpTrouble = checked
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChatAccessChangeEvent) {
        // The event's score is used as the chat-access state.
        updateChatAccessText(event.score)
    }

    private fun updateChatAccessText(state: Int) {
        // State 1 selects the _1 strings, 2 selects the _3 strings, and any other value, including
        // 0, selects the defaults.
        when (state) {
            1 -> {
                tvChatAccessTip.setText(R.string.chat_access_setting_tip_1)
                tvChatAccess.setText(R.string.chat_access_setting_title_1)
            }
            2 -> {
                tvChatAccessTip.setText(R.string.chat_access_setting_tip_3)
                tvChatAccess.setText(R.string.chat_access_setting_title_3)
            }
            else -> {
                tvChatAccessTip.setText(R.string.chat_access_setting_tip)
                tvChatAccess.setText(R.string.chat_access_setting_title)
            }
        }
    }

}
