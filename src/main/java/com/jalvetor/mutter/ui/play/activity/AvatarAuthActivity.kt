/*
 * Lets the user replace their avatar before moving on to skill selection. On open it shows the
 * logged-in user's current avatar and records a tracking event. Taps on the two buttons are
 * throttled and routed to accept. Update starts a crop flow whose result comes back through
 * onSuccess2 or onError2: a cropped file is shown at once and then uploaded. Next opens skill
 * selection and closes this screen.
 */
package com.jalvetor.mutter.ui.play.activity

import android.Manifest
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.base.custom.BaseToolBar
import com.jalvetor.mutter.net.observer.ApiObserver
import com.jalvetor.mutter.http.exception.ApiException
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.api.RequestApi
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.UCropEntity
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView
import io.reactivex.functions.Consumer
import java.io.File

class AvatarAuthActivity : BaseActivity(), Consumer<View>, UCropEntity.CropCallback {
    override fun initViewAndData(savedInstanceState: Bundle?) {
        findViewById<BaseToolBar>(R.id.toolbar).setTitle(getString(R.string.avatar_auth_title))

        // With no logged-in user, the image view keeps whatever the layout shows.
        LoginManager.getInstance().user?.let { user ->
            ImageLoader.loadImageWithFallback(
                this,
                findViewById<RoundImageView>(R.id.ivAvatar),
                UrlResolver.toImageUrl(user.avatar),
                R.mipmap.ic_avatar_default
            )
        }

        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.tvUpdateAvatar), this)
        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.tvNext), this)
        EventTracker.trackEvent(this, "toplay_headapprove", null, null)
    }

    override fun getLayoutId() = R.layout.activity_avatar_auth

    /**
     * This override is left empty, so any transition requested through this method for this
     * activity is dropped.
     */
    override fun overridePendingTransition(enterAnim: Int, exitAnim: Int) {
        // no custom animation
    }

    override fun accept(v: View?) {
        when (v?.id) {
            R.id.tvUpdateAvatar -> {
                val builder = UCropEntity.CropEntityBuilder.from(this)
                // The crop builder is given the camera and storage permissions, and cropping is
                // switched on before the flow starts.
                builder.setPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                builder.allowCrop = true
                builder.build().start(this)
            }
            R.id.tvNext -> {
                activityContext.startActivity(SkillSelectionActivity::class.java)
                // Finishing here keeps Back from returning to the avatar step.
                finish()
            }
        }
    }

    /**
     * A null file ends the call with no change. The preview is set before the upload, so it stays
     * on screen even if the upload fails.
     */
    override fun onSuccess2(t: File?) {
        val file = t ?: return
        ImageLoader.loadFileImageWithPlaceholder(
            this, findViewById<RoundImageView>(R.id.ivAvatar), file, R.mipmap.ic_avatar_default
        )
        uploadAvatar(file)
    }

    override fun onError2(e: Throwable) {
        ToastHelper.showFormat(e.message)
    }

    private fun uploadAvatar(file: File) {
        RequestApi.addUserPic(1, file, AvatarUploadCallback())
    }

    /**
     * This is a nested class, not an inner one, so it holds no reference to the activity and only
     * shows toasts.
     */
    private class AvatarUploadCallback : ApiObserver<String>() {
        override fun onSuccess(picUrl: String) {
            ToastHelper.showResShort(R.string.avatar_upload_success)
        }

        override fun onFailure(e: ApiException) {
            // The failure toast is this resource template filled in with the error code.
            val msg = AppUtils.getString(R.string.upload_failed_s)
            ToastHelper.showFormat(String.format(msg, e.code))
        }
    }
}
