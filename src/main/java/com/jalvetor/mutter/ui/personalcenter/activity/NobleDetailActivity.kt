package com.jalvetor.mutter.ui.personalcenter.activity

import android.annotation.SuppressLint
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.dynamic.publish.data.RoomMessageHolder
import com.jalvetor.mutter.room.AudioRoomManager
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.utils.ChannelUtils
import com.jalvetor.mutter.utils.DeviceInfo
import com.jalvetor.mutter.utils.JsonUtils
import com.jalvetor.mutter.utils.LogUtils
import com.jalvetor.mutter.utils.NetworkUtils
import java.net.URLDecoder
import kotlinx.android.synthetic.main.activity_noble_detail.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NobleDetailActivity : BaseActivity() {
    /**
     * Taken from the "BENEFIT_USER" intent extra. When it is null, benefitUid=0 is sent to the
     * page and null is passed on to NobleSubscribeActivity.
     */
    private var benefitUser: UserInfo? = null
    /**
     * Raw value of the URL's "fill" query parameter; only the exact string "1" selects full-screen
     * mode.
     */
    private var fillFlag: String? = null

    companion object

    // 拼接查询参数到 URL
    private fun appendQueryParams(url: String?): String {
        // A null or empty URL yields "". initViewAndData has already finished the activity on an
        // empty URL before calling this.
        if (TextUtils.isEmpty(url)) {
            return ""
        }

        // 检查 URL 是否已经包含查询参数
        val separator = if (url!!.contains("?")) "&" else "?"

        // 构建查询参数字符串
        val queryParams = buildQueryParams()

        return url + separator + queryParams
    }

    // 构建查询参数字符串
    private fun buildQueryParams(): String {
        // Starts without a leading "&" because appendQueryParams supplies the separator; every
        // later parameter adds its own "&".
        val params = StringBuilder()

        // 房间相关参数
        params.append("roomId=").append(AudioRoomManager.getInstance().roomId)
            .append("&roomType=").append(AudioRoomManager.getInstance().roomType)

        // 用户相关参数
        params.append("&user_id=").append(UserInfo.BuildSelf().uid)

        // 设备相关参数
        params.append("&_imei=").append(DeviceInfo.getAndroidId())
            .append("&_t=200")
            .append("&_v=15100")
            .append("&_app=3")
            .append("&_s_v=").append(DeviceInfo.getOsVersion())
            .append("&_s_n=").append(DeviceInfo.getDeviceModel())
            .append("&_net=").append(NetworkUtils.getNetworkType().name)
            .append("&_c=").append(ChannelUtils.getChannel())
            .append("&_at=").append(0) // 目前默认都为 0
            .append("&_token=").append(LoginManager.getInstance().getToken())

        // 被赠送用户ID
        params.append("&benefitUid=")
        // The page receives the benefit user's nid, not its uid.
        if (benefitUser != null) {
            params.append(benefitUser!!.nid)
        } else {
            params.append("0")
        }

        return params.toString()
    }

    override fun onDestroy() {
        //释放资源
        webView?.run {
            // Teardown exceptions are swallowed so that super.onDestroy always runs.
            try {
                removeAllViews()
                destroy()
            } catch (e: Exception) {
            }
        }

        super.onDestroy()
    }

    /**
     * Delivered on the main thread once registerEventBus has run; any RoomMessageHolder event
     * closes this page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomMessageHolder) {
        finish()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViewAndData(savedInstanceState: Bundle?) {
        //接收外部出入参数
        intent?.run {
            // The safe cast leaves benefitUser null when the extra is missing or has another type.
            benefitUser = getSerializableExtra("BENEFIT_USER") as? UserInfo
        }

        var H5Path: String? = UrlResolver.resolveHost("noble_h5_url")

        // Without a configured URL the activity closes before any layout or WebView setup.
        if (TextUtils.isEmpty(H5Path)) {
            finish()
            return
        }

        //是否使用全屏: 1-全屏  0-标题栏
        try {
            // A parse failure is only printed and leaves fillFlag null, which falls into the
            // toolbar branch.
            fillFlag = Uri.parse(H5Path).getQueryParameter("fill")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Only "1" hides the toolbar; "0", a missing value or anything else shows it.
        if (!TextUtils.isEmpty(fillFlag) && fillFlag == "1") {
            //图片模式 去掉标题栏
            toolBar.visibility = View.GONE
            applyStatusBarStyle(105)
            // With fitsSystemWindows off, the page can draw under the status bar.
            rootView.fitsSystemWindows = false
        } else {
            //默认模式 显示标题栏
            toolBar.visibility = View.VISIBLE
            applyStatusBarStyle(106)
            toolBar.setLineColor(R.color.num_bg_015f)
            rootView.fitsSystemWindows = true
        }

        // Registered before the page loads, so a room message can close the screen while the page
        // is still loading.
        registerEventBus()

        // 初始化WebView
        webView.setWebViewClient(NobleWebViewClient())

        webView.settings.run {
            javaScriptEnabled = true // 启用 JavaScript
            useWideViewPort = true // 启用与 HTML 视口元标签一致的宽视图端口
            loadWithOverviewMode = true // 启用屏幕大小范围之外的内容缩放和滚动
            domStorageEnabled = true
            // 不使用缓存
            cacheMode = WebSettings.LOAD_NO_CACHE
            // 允许WebView使用File协议
            allowFileAccess = true

            // 关闭h5字体缩放
            textZoom = 100

            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
        }
        // The transparent background plus zero alpha lets the activity's own background show
        // through the page.
        webView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
        webView.background.alpha = 0
        // 设置混合内容模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 在Android 5.0及以上版本中，设置混合内容模式为从不允许，不允许https和http混合
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }

        // The parameters are appended only after "fill" has been read from the bare configured
        // URL.
        H5Path = appendQueryParams(H5Path)

        // 加载指定的URL
        webView.loadUrl(H5Path)
    }

    override fun isFloatingEnabled(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_noble_detail
    }

    /**
     * Inner class so it can reach benefitUser, webView and the activity to start screens or go
     * back.
     */
    inner class NobleWebViewClient : WebViewClient() {
        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            super.onReceivedSslError(view, handler, error)
            // Every SSL error cancels the load, so the page is never shown over a failed
            // certificate check.
            handler?.cancel()
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (url?.startsWith("chilli://")!!) {
                // Commands run only while the displayed page passes UrlResolver.isOwnPage;
                // otherwise the URL is consumed and nothing happens.
                if (!UrlResolver.isOwnPage(view?.url)) return true // only the app's own pages give commands
                val parseStr = url!!.replace("chilli://", "")
                try {
                    // App逻辑处理代码
                    val decodeStr: String = URLDecoder.decode(parseStr, "UTF-8")
                    val data = JsonUtils.fromJson(decodeStr, Map::class.java) as Map<String, Any>
                    val handler = data["handler"]
                    if (handler == "noble") {
                        val params = data["params"] as Map<String, Any>
                        val nobleType = params["noble_type"] as Double
                        //点击购买按钮
                        NobleSubscribeActivity.start(
                            this@NobleDetailActivity,
                            nobleType.toInt(),
                            benefitUser
                        )
                    } else if (handler == "back") {
                        // The "back" handler behaves like the system back key; any other handler
                        // value is only logged.
                        onBackPressed()
                    }
                    LogUtils.log("success: $url")
                } catch (e: Throwable) {
                    // Malformed encoding or JSON, missing keys and wrong types all land here and
                    // are only logged.
                    LogUtils.log("exception: ${e.message}")
                }
            } else {
                // Non-command URLs are loaded explicitly in this same WebView.
                webView.loadUrl(url)
            }
            // Always returning true stops the WebView from navigating by itself; the only loads
            // are the explicit loadUrl calls above.
            return true
        }
    }
}
