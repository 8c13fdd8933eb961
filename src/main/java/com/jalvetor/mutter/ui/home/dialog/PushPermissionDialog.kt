/*
 * Asks the user to turn on push notifications. The close icon just dismisses the dialog. Confirm
 * records an open_push event tagged by the type argument, dismisses, and opens this app's
 * notification settings through the host activity with request code 2001, so the result comes back
 * to that activity.
 */
package com.jalvetor.mutter.ui.home.dialog

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.common.dialog.BaseDialog
import com.jalvetor.mutter.utils.ToastHelper

/**
 * 推送权限弹窗
 */
class PushPermissionDialog(val activity: Activity, val type: String) : BaseDialog(activity) {

    override fun createContentView(parent: ViewGroup) = layoutInflater.inflate(R.layout.dialog_push_permission,parent,false)

    override fun setupViews() {
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_confirm_id).setOnClickListener{
            // Only type "1" is logged as news_tab; any other value is logged as dynamic.
            if("1" == type){
                EventTracker.trackEvent(activity,"open_push","page_from","news_tab")
            }else{
                EventTracker.trackEvent(activity,"open_push","page_from","dynamic")
            }
            dismiss()
            // A device without the target settings screen gets a toast instead of a crash.
            try {
                val sdkInt = Build.VERSION.SDK_INT
                // API 26 and up use the public notification-settings action; API 21 to 25 use the
                // same action string with app_package and app_uid extras; API 19 opens the app
                // details page. API 20 and anything below 19 match no branch, so no screen opens.
                if (sdkInt >= Build.VERSION_CODES.O) {//8.0
                    val intent = Intent()
                    intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
                    activity.startActivityForResult(intent, 2001)
                } else if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
                    val intent = Intent()
                    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    intent.putExtra("app_package", activity.packageName)
                    intent.putExtra("app_uid", activity.applicationInfo.uid)
                    activity.startActivityForResult(intent, 2001)
                } else if (sdkInt == Build.VERSION_CODES.KITKAT) {
                    val intent = Intent()
                    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    intent.data = Uri.parse("package:" + activity.packageName)
                    activity.startActivityForResult(intent, 2001)
                }
            } catch (e: ActivityNotFoundException) {
                ToastHelper.showFormat(" Not Find Push Setting")
            }
        }
    }
}
