/*
 * Offers to share a stored WebShareInfo to WeChat chat, WeChat Moments, QQ or Qzone, then closes.
 * setupViews registers the dialog itself, as a Consumer<View>, as the click handler of the four
 * entry views through ViewClickUtils.setThrottledClick. accept then picks the target by view id.
 * setShareInfo supplies the title, description, url and icon passed to each target. setupViews
 * also writes the app logo to a PNG file when no file of nonzero size exists yet.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog

import android.app.Activity
import android.graphics.BitmapFactory
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.jalvetor.mutter.R
import com.jalvetor.mutter.common.dialog.BaseDialog
import com.jalvetor.mutter.login.third.QqShareManager
import com.jalvetor.mutter.ui.personalcenter.bean.WebShareInfo
import com.jalvetor.mutter.utils.FileUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.wxapi.wechat.WeChatHelper
import io.reactivex.functions.Consumer
import java.io.File

class ShareDialog(private val activity: Activity) : BaseDialog(activity), Consumer<View> {

    /**
     * Null until setShareInfo runs; each branch of accept checks it with ?.let, so a missing value
     * skips sharing instead of failing.
     */
    private var shareInfo: WebShareInfo? = null

    override fun createContentView(parent: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.dialog_share, parent, false)
    }

    override fun accept(view: View) {
        when (view.id) {
            R.id.ll_wechat -> {
                shareInfo?.let {
                    WeChatHelper.shareUrlToSession(activity, it.title, it.desc, it.url, it.icon)
                }
            }
            R.id.ll_wechat_circle -> {
                shareInfo?.let {
                    WeChatHelper.shareUrlToTimeline(activity, it.title, it.desc, it.url, it.icon)
                }
            }
            R.id.ll_qq -> {
                shareInfo?.let {
                    QqShareManager.getInstance()
                        .shareToQq(activity, it.title, it.desc, it.url, it.icon)
                }
            }
            R.id.ll_zone -> {
                shareInfo?.let {
                    QqShareManager.getInstance()
                        .shareToQzone(activity, it.title, it.desc, it.url, it.icon)
                }
            }
        }
        // Runs after any id, including unlisted ones, so every click closes the dialog whether or
        // not a share call was made.
        dismiss()
    }

    override fun setupViews() {

        // 确保分享用的应用图标已保存到本地
        Thread {
            // Decoding and saving the bitmap run on a separate thread, and setupViews returns
            // without waiting for them.
            try {
                val logoPath = FileUtils.getPngPath("AppLogo")
                val file = File(logoPath)
                // File.length() returns 0 for a file that does not exist, so this one check covers
                // both a missing and an empty logo file.
                if (file.length() <= 0) {
                    FileUtils.saveBitmapAsPng(
                        BitmapFactory.decodeResource(
                            context.resources,
                            R.mipmap.app_logo
                        ), "AppLogo"
                    )
                }
            } catch (e: Exception) {

            }
        }.start()

        ViewClickUtils.setThrottledClick(findViewById(R.id.ll_wechat), this)
        ViewClickUtils.setThrottledClick(findViewById(R.id.ll_wechat_circle), this)
        ViewClickUtils.setThrottledClick(findViewById(R.id.ll_qq), this)
        ViewClickUtils.setThrottledClick(findViewById(R.id.ll_zone), this)

    }

    fun setShareInfo(shareInfo: WebShareInfo) {
        this.shareInfo = shareInfo
    }


    override fun createShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom)
    }

    override fun createHideAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom)
    }

}
