/*
 * Shows the about screen with the app name, a fixed version label, and the upgrade status from the
 * version info cached in GoodsDownloadManager. It also shows underlined links to the user
 * agreement and privacy policy and a throttled upgrade row. initViewAndData sets the upgrade views
 * once, and checkForUpgrade runs on each tap of that row. Both share the preference key
 * "APP_UPGRADE_SHOW_VERSION": checkForUpgrade stores the offered verCode, and initViewAndData
 * shows the new-version tip only while the stored value differs from it.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jalvetor.mutter.R.string.app_name
import com.jalvetor.mutter.R
import com.jalvetor.mutter.balance.GoodsDownloadManager
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.common.bean.VersionInfoItem
import com.jalvetor.mutter.home.room.state.BoolFlag
import com.jalvetor.mutter.ui.home.dialog.UpgradeDialog
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.ChannelUtils
import com.jalvetor.mutter.utils.CommonUtils
import com.jalvetor.mutter.utils.SharedPrefsHelper
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.base.url.UrlResolver
import org.greenrobot.eventbus.EventBus

/**
 *  描述：关于页面
 *
 */
class AboutActivity : BaseActivity() {

    /**
     * 检查升级
     */
    private fun checkForUpgrade() {
        // With no cached version info, only the toast is shown and nothing is stored or posted.
        val versionInfo = GoodsDownloadManager.getInstance().versionInfo
        if (versionInfo == null) {
            ToastHelper.showResShort(R.string.app_new_version)
            return
        }
        // Codes at or below 15100 never reach the dialog: the code is still stored and
        // BoolFlag(false) posted, then the same toast as in the null case is shown.
        if (versionInfo.verCode <= 15100) {
            SharedPrefsHelper.getInstance().putInt("APP_UPGRADE_SHOW_VERSION", versionInfo.verCode)
            EventBus.getDefault().post(BoolFlag(false))
            ToastHelper.showResShort(R.string.app_new_version)
            return
        }
        // Hiding the tip and storing verCode marks this version as seen; for example, with verCode
        // 15200 and a stored 0 the tip was visible, and after this write the next initViewAndData
        // finds 15200 stored and hides it.
        findViewById<TextView>(R.id.newVersionTip).visibility = View.GONE
        SharedPrefsHelper.getInstance().putInt("APP_UPGRADE_SHOW_VERSION", versionInfo.verCode)
        EventBus.getDefault().post(BoolFlag(false))
        if (!ActivityUtils.isActivityAlive(this)) {
            val dialog = UpgradeDialog(this).apply {
                setVersionInfo(versionInfo)
            }
            dialog.show()
        }
    }

    override fun getLayoutId() = R.layout.activity_about

    @SuppressLint("SetTextI18n")
    override fun initViewAndData(savedInstanceState: Bundle?) {
        val appName = findViewById<TextView>(R.id.tvAppName)
        appName.text = getString(app_name)
        if (ChannelUtils.isDebugChannel()) {
            val appIcon = findViewById<ImageView>(R.id.ivIcon)
            appIcon.setImageResource(R.mipmap.ic_ln_logo)
        }

        val version = findViewById<TextView>(R.id.appVersion)
        version.text = String.format("版本v%s", "1.5.1")
        val inspectionUpgrade: VersionInfoItem? = GoodsDownloadManager.getInstance().versionInfo
        // There are three cases: with no cached info, both the upgrade text and the tip are
        // hidden; a verCode above 15100 shows the upgrade description; any other code shows the
        // app_new_version text with the tip hidden.
        if (inspectionUpgrade == null) {
            val checkNewVersion = findViewById<TextView>(R.id.checkNewVersion)
            checkNewVersion.visibility = View.INVISIBLE
            val tip = findViewById<TextView>(R.id.newVersionTip)
            tip.visibility = View.GONE
        } else if (inspectionUpgrade.verCode > 15100) {
            val checkNewVersion = findViewById<TextView>(R.id.checkNewVersion)
            checkNewVersion.visibility = View.VISIBLE
            checkNewVersion.text = getString(R.string.app_upgrade_desc)
            val version: Int =
                SharedPrefsHelper.getInstance().getIntOrDefault("APP_UPGRADE_SHOW_VERSION", 0)
            // The tip stays visible until checkForUpgrade stores this exact verCode; a later,
            // different verCode no longer matches the stored one and shows the tip again.
            if (version != inspectionUpgrade.verCode) {
                findViewById<TextView>(R.id.newVersionTip).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.newVersionTip).visibility = View.GONE
            }
        } else {
            val checkNewVersion = findViewById<TextView>(R.id.checkNewVersion)
            checkNewVersion.visibility = View.VISIBLE
            checkNewVersion.text = getString(R.string.app_new_version)
            findViewById<TextView>(R.id.newVersionTip).visibility = View.GONE
        }

        findViewById<TextView>(R.id.tvUserAgreement).let {
            // 用户协议
            it.apply {
                setOnClickListener {
                    // The link text comes from a string resource and is resolved through
                    // UrlResolver.resolveHost before AppRouter opens it under the given page
                    // title.
                    AppRouter.openWebPage(
                        this@AboutActivity,
                        UrlResolver.resolveHost(CommonUtils.getString(R.string.app_user_agreement)),
                        "用户协议"
                    )
                }
                // Assigning flags replaces every paint flag with underline alone, so anti-aliasing
                // has to be switched back on in the next line.
                paint.flags = Paint.UNDERLINE_TEXT_FLAG
                paint.isAntiAlias = true
            }
        }


        findViewById<TextView>(R.id.tvPrivate).let {
            // 隐私政策
            it.apply {
                setOnClickListener {
                    AppRouter.openWebPage(
                        this@AboutActivity,
                        UrlResolver.resolveHost(CommonUtils.getString(R.string.app_private)),
                        "隐私政策"
                    )
                }
                paint.flags = Paint.UNDERLINE_TEXT_FLAG
                paint.isAntiAlias = true
            }
        }

        // 检查更新
        ViewClickUtils.setThrottledClick(findViewById<LinearLayout>(R.id.appUpgrade)) {
            // Because the call goes through setThrottledClick, rapid repeated taps do not each run
            // checkForUpgrade.
            checkForUpgrade()
        }
    }
}
