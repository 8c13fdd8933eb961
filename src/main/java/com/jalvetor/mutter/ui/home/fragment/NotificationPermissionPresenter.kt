package com.jalvetor.mutter.ui.home.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.fragment.app.Fragment
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.ui.callback.ActivityPermissionCallback
import com.jalvetor.mutter.utils.ToastHelper

/**
 * Opens the system screens that grant the permissions FriendFragment's notification banner asks
 * for.
 *
 * The notification settings screen is started for result with request code 2001, the same code
 * PushPermissionDialog uses: HomeActivity answers that code by posting NotificationSettingsClosedEvent, and FriendFragment
 * then re-checks the permission and hides the banner once notifications are on.
 */
class NotificationPermissionPresenter(private val fragment: Fragment) : ActivityPermissionCallback {

    /**
     * Asks for runtime permissions on behalf of [fragment]; the results arrive in that fragment's
     * onRequestPermissionsResult with [REQUEST_PERMISSIONS].
     */
    override fun onFragmentPermissions(fragment: Fragment, vararg pers: String) {
        if (pers.isEmpty() || !fragment.isAdded) return
        fragment.requestPermissions(arrayOf(*pers), REQUEST_PERMISSIONS)
    }

    /**
     * Opens this app's notification settings. A null activity (the fragment is detached) does
     * nothing.
     */
    override fun onActivityPermissions(activity: BaseActivity?) {
        val host = activity ?: fragment.activity ?: return
        try {
            val intent = Intent()
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                    intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, host.packageName)
                }
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    intent.putExtra("app_package", host.packageName)
                    intent.putExtra("app_uid", host.applicationInfo.uid)
                }
                else -> {
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    intent.data = Uri.parse("package:" + host.packageName)
                }
            }
            host.startActivityForResult(intent, REQUEST_NOTIFICATION_SETTINGS)
        } catch (e: ActivityNotFoundException) {
            ToastHelper.showFormat(" Not Find Push Setting")
        }
    }

    companion object {
        /** HomeActivity.onActivityResult posts NotificationSettingsClosedEvent for this code. */
        const val REQUEST_NOTIFICATION_SETTINGS = 2001
        const val REQUEST_PERMISSIONS = 2002
    }
}
