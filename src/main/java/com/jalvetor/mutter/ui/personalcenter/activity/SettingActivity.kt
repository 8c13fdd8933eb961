/*
 * Builds the settings screen: initViewAndData fills the version, cache size, password,
 * healthy-mode and recommend-switch rows from singletons and shared preferences, then wires clicks
 * and the view model observer. Every clickable row goes through a throttled click helper into
 * accept, which dispatches by view id to other screens, dialogs or actions. Cache clearing is a
 * round trip: the confirm dialog shows a loading dialog and calls SettingViewModel.clearAppCache,
 * and the cacheCleared observer dismisses that dialog and rewrites the size label. Healthy mode is
 * re-read at start and on each HealthyModeChangedEvent, and the phone row changes when request
 * 55123 returns RESULT_OK.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.jalvetor.mutter.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.common.dialog.LoadingDialog
import com.jalvetor.mutter.balance.GoodsDownloadManager
import com.jalvetor.mutter.home.room.state.HealthyModeChangedEvent
import com.jalvetor.mutter.mine.ui.main.sub.setting.setpassword.dialog.PayPasswordDialog
import com.jalvetor.mutter.ui.home.bean.HealthyHelper
import com.jalvetor.mutter.ui.personalcenter.viewmodel.SettingViewModel
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.CommonUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.SharedPrefsHelper
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.swtich.RMPerSwitch
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_setting.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implementing Consumer<View> lets the activity itself be handed to the click helper, so every
 * registered row ends up in accept.
 */
class SettingActivity : BaseActivity(), Consumer<View> {
    /**
     * Created lazily and scoped to this activity, so the observer in setupListeners and the clear
     * call in the cache dialog share one instance.
     */
    private val viewModel by viewModels<SettingViewModel>()
    /**
     * Passed to PayPasswordDialog as its callback; invoking it repaints the password row from the
     * current user.
     */
    private val onPaySuccess: () -> Unit = { refreshPasswordState() }
    /**
     * Reads the user from LoginManager on each call; a null user or any status other than 1 takes
     * the second branch, e.g. status 0 shows the second label in #9092A5.
     */
    fun refreshPasswordState() {
        val userInfo = LoginManager.getInstance().user
        if (userInfo?.extractPasswordStatus == 1) {
            password.text = "已设置"
            password.setTextColor(Color.parseColor("#7B62D7"))
        } else {
            password.text = "点击设置"
            password.setTextColor(Color.parseColor("#9092A5"))
        }
    }


    override fun getLayoutId() = R.layout.activity_setting

    @RequiresApi(Build.VERSION_CODES.M)
    override fun initViewAndData(savedInstanceState: Bundle?) {

        // Registered first so HealthyModeChangedEvent can refresh the healthy mode row while this screen
        // is shown.
        registerEventBus()
        appVersion.text = String.format("关于%s", getString(R.string.app_name))
        // Measured once when the screen opens; the cacheCleared observer overwrites it after a
        // clear attempt.
        appCacheSize.text = ImageLoader.getCacheSizeText()
        val versionInfo = GoodsDownloadManager.getInstance().versionInfo
        // Without version info both the upgrade text and the tip are hidden; INVISIBLE keeps their
        // layout space.
        if (versionInfo == null) {
            checkNewVersion.visibility = View.INVISIBLE
            newVersionTip.visibility = View.INVISIBLE
        } else {
            // Fixed threshold: a verCode of 15101 takes the upgrade branch with main-color text,
            // while 15100 or lower shows the no-update text in grey.
            if (versionInfo.verCode > 15100) {
                checkNewVersion.visibility = View.VISIBLE
                checkNewVersion.text = getString(R.string.string_app_version_upgrade)
                checkNewVersion.setTextColor(CommonUtils.getColor(R.color.color_main))
                val showVersion = SharedPrefsHelper.getInstance().getIntOrDefault(
                    "APP_UPGRADE_SHOW_VERSION", 0
                )
                // The tip shows until the stored value equals this verCode; with nothing stored
                // the default 0 differs from any nonzero code, so the tip is visible.
                if (showVersion != versionInfo.verCode) {
                    newVersionTip.visibility = View.VISIBLE
                } else {
                    newVersionTip.visibility = View.INVISIBLE
                }
            } else {
                checkNewVersion.visibility = View.VISIBLE
                checkNewVersion.text = getString(R.string.string_app_no_update)
                checkNewVersion.setTextColor(CommonUtils.getColor(R.color.color_9092a5))
                newVersionTip.visibility = View.INVISIBLE
            }

        }

        val userInfo = LoginManager.getInstance().user
        if (userInfo?.extractPasswordStatus == 1) {
            password.text = "已设置"
            password.setTextColor(Color.parseColor("#9092A5"))
        } else {
            password.text = "点击设置"
            password.setTextColor(CommonUtils.getColor(R.color.color_6d73f0))
        }

        refreshPasswordState()
        updateHealthyModeState()
        // Registers the throttled clicks and the cacheCleared observer, tied to this activity's
        // lifecycle.
        setupListeners()
        findViewById<RMPerSwitch>(R.id.receiveMessageSwitch).let {
            // Defaults to checked when nothing is stored; each toggle writes the new value at
            // once, so no save step is needed.
            it.isChecked = SharedPrefsHelper.getInstance().getBooleanOrDefault(
                "RECOMMEND_SETTING", true
            )
            it.setOnCheckedChangeListener(object : RMPerSwitch.OnCheckedChangeListener {
                override fun onCheckedChanged(view: RMPerSwitch, isChecked: Boolean) {
                    SharedPrefsHelper.getInstance().putBoolean(
                        "RECOMMEND_SETTING", isChecked
                    )
                }
            })
        }

    }

    /**
     * When healthy mode is on, the bind-phone and set-password rows are removed with GONE, so
     * their click handlers cannot be reached.
     */
    private fun updateHealthyModeState() {
        val helper: HealthyHelper = HealthyHelper.instance()
        if (helper.isHealthyModelOpen()) {
            healthyModelState.setTextColor(CommonUtils.getColor(R.color.color_themes))
            healthyModelState.text = resources.getString(R.string.has_been_opened)
            bindPhone.visibility = View.GONE
            setPassword.visibility = View.GONE
        } else {
            healthyModelState.setTextColor(CommonUtils.getColor(R.color.color_9092a5))
            healthyModelState.text = "未开启"
            bindPhone.visibility = View.VISIBLE
            setPassword.visibility = View.VISIBLE
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setupListeners() {
        setClickListeners(
            notificationSetting, blacklist, bindPhone, setPassword, clearCache, userAgree, loginOut,
            healthyModel, otherSetting, appUpgrade
        )

        // The destroyed check comes first so neither the loading dialog nor the labels are touched
        // on a finished activity. On success the label is set to "0KB" directly. On failure the
        // size is measured again.
        viewModel.cacheCleared.observe(this) { isSuccess ->
            if (ActivityUtils.isActivityDestroyed(this)) {
                return@observe
            } else {
                LoadingDialog.getInstance(this).dismiss()
            }
            if (isSuccess) {
                ToastHelper.showResShort(R.string.app_clear_cache_success)
                appCacheSize.text = "0KB"
            } else {
                ToastHelper.showResShort(R.string.app_clear_fail)
                appCacheSize.text = ImageLoader.getCacheSizeText()
            }
        }
    }

    /**
     * Each view gets the throttled click wrapper with this activity as its handler, so repeated
     * taps within the helper's window are dropped before reaching accept.
     */
    private fun setClickListeners(vararg views: View) {
        for (view in views) {
            ViewClickUtils.setThrottledClick(view, this)
        }
    }

    /**
     * A null view gives a null id, which matches no branch, so nothing happens.
     */
    override fun accept(v: View?) {
        when (v?.id) {
            R.id.notificationSetting -> { activityContext.start(NotifySettingActivity::class.java) }
            R.id.blacklist -> activityContext.start(BlackListUserPerActivity::class.java)
            // The request code 55123 must match the check in onActivityResult, or the phone row
            // won't update.
            R.id.bindPhone -> activityContext.startForResult(
                VerifyOldPhonePerActivity::class.java, 55123
            )
            R.id.setPassword -> PayPasswordDialog.create(this, onPaySuccess).show()
            R.id.clearCache -> showClearCacheDialog()
            R.id.userAgree -> AppRouter.openWebPage(
                this, UrlResolver.resolveHost(CommonUtils.getString(R.string.user_agreement_url)),
                "用户协议"
            )
            R.id.loginOut -> showLogoutDialog()
            R.id.healthyModel -> activityContext.start(HealthyModelActivity::class.java)
            R.id.otherSetting -> {
                // The event is recorded before the screen is started, so it is tracked even if
                // navigation fails.
                EventTracker.trackEvent(this, "settings_other", null, null)
                activityContext.start(OtherSettingActivity::class.java)
            }
            R.id.appUpgrade -> { activityContext.start(AboutActivity::class.java) }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both conditions must hold; a cancelled result or another request code leaves the phone
        // row unchanged.
        if (resultCode == RESULT_OK && requestCode == 55123) {
            phoneNum.text = getString(R.string.unbind_phone)
            phoneNum.setTextColor(ContextCompat.getColor(this, R.color.color_themes))
        }
    }

    /**
     * Delivered on the main thread, so updateHealthyModeState can change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(info: HealthyModeChangedEvent) {
        updateHealthyModeState()
    }

    private fun showLogoutDialog() {
        ConfirmDialog(this).apply {
            setContentText(CommonUtils.getString(R.string.confirm_logout))
            // The logout runs from the callback set through setCancelListener, so whichever dialog
            // action fires that callback logs the user out.
            setCancelListener(LogoutConfirmListener)
            show()
        }
    }

    private fun showClearCacheDialog() {
        ConfirmDialog(this).apply {
            setContentText(getString(R.string.tip_clear_cache))
            setCancelListener(object : ConfirmDialog.CancelListener {
                override fun onCancel(dialog: ConfirmDialog) {
                    // The same LoadingDialog.getInstance(this) is what the cacheCleared observer
                    // dismisses, so show and dismiss pair up across the async clear.
                    LoadingDialog.getInstance(this@SettingActivity).show()
                    this@SettingActivity.viewModel.clearAppCache()
                }
            })
            show()
        }
    }

    /**
     * A singleton with no reference to the activity, so the dialog holding it keeps no screen
     * alive; it only calls logout(true).
     */
    private object LogoutConfirmListener : ConfirmDialog.CancelListener {
        override fun onCancel(dialog: ConfirmDialog?) {
            LoginManager.getInstance().logout(true)
        }
    }

    companion object
}
