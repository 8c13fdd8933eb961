/*
 * Shows a full-screen, transparent dialog around a web view that loads a turntable page, with
 * room, user and device values appended to its URL. Construction registers the dialog as the
 * companion's shared instance, inflates the layout, sets up the window and starts loading. The
 * dialog becomes visible only when the page finishes loading, through the client's onPageFinished
 * and the autoShow flag. Links using the custom scheme are read as URL-encoded JSON commands that
 * enter rooms, open pages, share or go back; other links load in the same view. Main-frame load
 * errors dismiss the dialog and schedule delayed reloads, counted by retryCount.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.airbnb.lottie.LottieAnimationView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.activity.ActivityNavigator
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.databinding.DialogWebTurnTableBinding
import com.jalvetor.mutter.room.AudioRoomManager
import com.jalvetor.mutter.ui.personalcenter.bean.WebShareInfo
import com.jalvetor.mutter.ui.personalcenter.dialog.ShareDialog
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.ChannelUtils
import com.jalvetor.mutter.utils.DeviceInfo
import com.jalvetor.mutter.utils.JsonUtils
import com.jalvetor.mutter.utils.LogUtils
import com.jalvetor.mutter.utils.NetworkUtils
import com.jalvetor.mutter.view.FixWebView
import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar
import java.net.URLDecoder

class WebTurnTableDialog(activity: ComponentActivity) : Dialog(activity, R.style.num_dialog_style_00f0) {
    /**
     * Nullable so clearInstance can drop the reference, but initView and initWebView use it with
     * !!, so it must be set while the dialog is being built.
     */
    var activity: ComponentActivity? = activity
    private var handler = WebTurnTableHandler()
    var binding: DialogWebTurnTableBinding? = null
        private set
    private var activityHelper: ActivityNavigator? = null
    /**
     * Counts delayed reloads after main-frame errors; new retries stop once it reaches 3, and
     * nothing here resets it.
     */
    var retryCount = 0
    /**
     * Stays true until the first finished page actually calls show, so later page finishes, such
     * as a reload, do not pop the dialog up again.
     */
    var autoShow = true

    init {
        // Registered before setup, so the companion show returns this object on later calls
        // instead of building another dialog.
        instance = this
        initView()
    }

    private fun buildUrl(url: String?): String {
        return if (TextUtils.isEmpty(url)) {
            ""
        } else if (url?.contains("?") == true) {
            url + "&" + queryParams
        } else {
            "$url?$queryParams"
        }
    }

    /**
     * Rebuilt on every read, so the first load and each retry pick up the current room, token and
     * network type. Values are concatenated without URL encoding.
     */
    private val queryParams: String
        get() {
            return "roomId=" + AudioRoomManager.getInstance().roomId +
                "&roomType=" + AudioRoomManager.getInstance().roomType +
                UserInfo.BuildSelf().let {
                    "&user_id=" + it.uid +
                        "&_imei=" + DeviceInfo.androidId +
                        "&_t=" + 200 +
                        "&_v=" + 15100 +
                        "&_app=" + 3 +
                        "&_s_v=" + DeviceInfo.osVersion +
                        "&_s_n=" + DeviceInfo.deviceModel +
                        "&_net=" + NetworkUtils.getNetworkType().name +
                        "&_c=" + ChannelUtils.getChannel() +
                        "&_at=" + 0 + "&_token=" + LoginManager.getInstance().token + "&_page=" + 0
                }
        }

    private fun initView() {
        // Inflated with no parent and then set as the content view; setDialog lets the layout bind
        // to this dialog.
        val binding = DataBindingUtil.inflate<DialogWebTurnTableBinding>(layoutInflater, R.layout.dialog_web_turn_table, null, false)
        this.binding = binding
        setContentView(binding.root)
        binding.setDialog(this)
        // The cast requires the activity to be an AppCompatActivity. The window is set up before
        // the web view starts loading.
        activityHelper = ActivityNavigator(activity!! as AppCompatActivity)
        initWindow()
        initWebView()
    }

    private fun initWebView() {
        val binding = binding!!
        binding.webView.apply {
            webViewClient = WebTurnTableClient()
            settings.run {
                javaScriptEnabled = true
                useWideViewPort = true
                loadWithOverviewMode = true
                domStorageEnabled = true
                cacheMode = WebSettings.LOAD_NO_CACHE // 禁用缓存

                allowFileAccess = true
                // File URLs may be loaded, but pages loaded from file URLs cannot read other file
                // URLs or content from other origins.
                allowFileAccessFromFileURLs = false
                allowUniversalAccessFromFileURLs = false
                textZoom = 100 // 防止自动缩放
                // The view and its background are made fully transparent, so only the page's own
                // drawing covers what lies behind the dialog.
                setBackgroundColor(ContextCompat.getColor(activity!!, android.R.color.transparent))
                background.setAlpha(0)
            }
            // 混合内容模式设置（如果API >= 21）
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // An HTTPS page will not load HTTP subresources.
                settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            }
        }
        binding.webView.loadUrl(buildUrl(webUrl))
        val loadView = findViewById<LottieAnimationView>(R.id.lottieAnim)
        loadView.visibility = View.GONE
    }

    private fun initWindow() {
        val win = window
        if (win != null) {
            val attr = win.attributes
            attr.gravity = Gravity.CENTER
            attr.width = WindowManager.LayoutParams.MATCH_PARENT
            attr.height = WindowManager.LayoutParams.MATCH_PARENT
            // Applies the match-parent attributes to the decor view so the dialog fills the
            // screen.
            win.decorView.layoutParams = attr
            win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            // 全面屏显示用^_^
            win.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    // 布局位于状态栏下方
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        // Binds the immersion bar to both the activity and this dialog; the cast fails if the
        // activity is not an Activity.
        ImmersionBar.with(activity as Activity, this).init()
    }

    override fun cancel() {
        super.cancel()
    }

    inner class WebTurnTableClient : WebViewClient() {
        private val handler = WebTurnTableClientHandler()

        private inner class WebTurnTableClientHandler : Handler()
        {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            if (ActivityUtils.isActivityInvalid(activity)) {
                return
            }
            val loadView = findViewById<LottieAnimationView>(R.id.lottieAnim)
            loadView.cancelAnimation()
            loadView.visibility = View.GONE
            // 自动弹出
            if (autoShow) {
                // autoShow is cleared only when show actually runs, so a finish that is skipped
                // here leaves the flag set for the next one.
                if (activity?.isDestroyed != true && !isShowing) {
                    show()
                    autoShow = false
                }
            }
        }

        /**
         * Always returns true: the URL is either handled as a command, dropped, or loaded manually
         * into the same view.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (url!!.startsWith("chilli://")) {
                // If the current page is not one of the app's own pages, the command is dropped,
                // and returning true stops the navigation.
                if (!UrlResolver.isOwnPage(view?.url)) return true // only the app's own pages give commands
                // 移除协议头，解析参数
                val payload = url.replace("chilli://", "")
                // Any decoding, parsing or cast failure is caught here and logged, rather than
                // being thrown back into the WebView callback.
                val parseResult = runCatching {
                    val decodeUrl = URLDecoder.decode(payload, "UTF-8")
                    val jsonData = JsonUtils.fromJson(decodeUrl, MutableMap::class.java) as MutableMap<String, Any?>
                    when(jsonData["handler"] as String?){
                        "room" -> {
                            // Serializing the parsed params and parsing them again turns the
                            // nested object into a string-keyed map.
                            val params = JsonUtils.fromJson(JsonUtils.toJson(jsonData["params"]), MutableMap::class.java) as MutableMap<String, Any?>
                            // "123" is accepted and enters the room, while "12a" or "" is skipped;
                            // reloadAndDismiss runs in both cases.
                            val roomId = (params["roomId"] as String?)?.takeIf {
                                it.isNotBlank() && TextUtils.isDigitsOnly(it)
                            }
                            roomId?.let{
                                AppRouter.enterRoom(activity, it, 0, "")
                            }
                            reloadAndDismiss()
                        }

                        "open_web_view" -> {
                            val params = JsonUtils.fromJson(JsonUtils.toJson(jsonData["params"]), MutableMap::class.java) as MutableMap<String, Any?>
                            val uri = params["uri"] as String?
                            AppRouter.openWebPage(activity, uri)
                        }

                        "open_web" -> {
                            // Takes no parameters from the payload; the target page comes from the
                            // resolved host for a fixed key.
                            val targetUrl = UrlResolver.resolveHost("getRoomHourRankRule")
                            AppRouter.openWebPage(activity, targetUrl)
                        }

                        "shareWeb" -> {
                            // The params are parsed straight into WebShareInfo, and a share dialog
                            // is opened on the host activity.
                            val params = JsonUtils.fromJson(JsonUtils.toJson(jsonData["params"]), WebShareInfo::class.java) as WebShareInfo
                            ShareDialog(activity!!).apply {
                                setShareInfo(params)
                                show()
                            }
                        }

                        "sign_in_back" ->{

                        }

                        "back" ->{
                            // Calls the dialog's own back handling.
                            onBackPressed()
                        }
                    }
                    // Makes the block's result Unit whatever branch ran. An unknown handler
                    // matches no branch and is still logged as success.
                    Unit
                }
                parseResult.onSuccess {
                    LogUtils.log("success: $url")
                }.onFailure { throwable ->
                    LogUtils.log("exception: ${throwable.message}")
                }
            } else {
                // Ordinary links stay inside this dialog's web view instead of opening elsewhere.
                findViewById<FixWebView>(R.id.webView)?.loadUrl(url)
            }
            return true
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            // Subresource failures are ignored. A null request compares unequal to false, so it is
            // treated like a main-frame failure.
            if (request?.isForMainFrame == false) {
                return
            }

            if (ActivityUtils.isActivityInvalid(activity)) {
                return
            }
            val loadView = findViewById<LottieAnimationView>(R.id.lottieAnim)
            loadView.cancelAnimation()
            loadView.visibility = View.GONE

            // 加载失败时延迟重试，最多 3 次
            if (retryCount < 3) {
                binding?.webView?.postDelayed({
                    if (ActivityUtils.isActivityInvalid(activity)) {
                        return@postDelayed
                    }
                    binding?.webView?.loadUrl(buildUrl(webUrl))
                    retryCount++
                }, 3000)
            }
            // Hides the dialog whether or not a retry was queued; a later successful reload shows
            // it again only if autoShow is still true.
            dismiss()
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            super.onReceivedSslError(view, handler, error)
            // A certificate error cancels the request instead of letting it proceed.
            handler?.cancel()
        }
    }

    /**
     * Reloads the page currently in the view and hides the dialog; called after the room command.
     */
    fun reloadAndDismiss() {
        findViewById<FixWebView>(R.id.webView)?.reload()
        dismiss()
    }

    private class WebTurnTableHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }

    companion object {
        private val TAG = WebTurnTableDialog::class.java.simpleName

        /**
         * Shared across instances and read by buildUrl on the first load and on each retry, so it
         * must be set before a dialog is built.
         */
        private var webUrl = "WEB_URL"

        /**
         * Does not call Dialog.show; a new dialog appears once its page finishes loading. An
         * existing instance is returned without reloading, although its later retries use the new
         * URL.
         */
        fun show(activity: ComponentActivity, webUrl: String): WebTurnTableDialog {
            this.webUrl = webUrl
            return instance ?: WebTurnTableDialog(activity)
        }

        var instance: WebTurnTableDialog? = null

        /**
         * Drops the activity reference and the shared instance so the next show builds a new
         * dialog. It does not dismiss the current one.
         */
        fun clearInstance() {
            instance?.activity = null
            instance = null
        }
    }
}
