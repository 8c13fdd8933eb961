package com.jalvetor.mutter.ui.room.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.content.ContextCompat

import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.balance.GoodsDownloadManager
import com.jalvetor.mutter.balance.GoodsNumManager
import com.jalvetor.mutter.room.GoodsManager
import com.jalvetor.mutter.room.RoomMicController
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.home.goods.event.GoodsNumChangedEvent
import com.jalvetor.mutter.event.PackageReadUpdater
import com.jalvetor.mutter.event.SeatEvent
import com.jalvetor.mutter.event.ShowEvent
import com.jalvetor.mutter.event.UserSyncEvent
import com.jalvetor.mutter.ui.personalcenter.activity.MyWalletPerActivity
import com.jalvetor.mutter.ui.personalcenter.bean.WebShareInfo
import com.jalvetor.mutter.ui.personalcenter.dialog.ShareDialog
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.ChannelUtils
import com.jalvetor.mutter.utils.DeviceInfo
import com.jalvetor.mutter.utils.JsonUtils
import com.jalvetor.mutter.utils.LogUtils
import com.jalvetor.mutter.utils.NetworkUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.FixWebView
import com.jalvetor.mutter.base.url.UrlResolver

import kotlinx.android.synthetic.main.activity_luckdraw.*

import java.net.URLDecoder

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WebLuckDrawActivity : BaseActivity() {
    /**
     * Becomes false only between a play_start command and either play_end or the backEnableHandler
     * timeout; while false, neither the back key nor a tap on topBlank closes the page.
     */
    private var backEnabled = true
    private var isScreen = false
    /**
     * Passed through to the page as the _page query parameter.
     */
    private var clickType: Int = 0
    override fun getLayoutId(): Int {
        return R.layout.activity_luckdraw
    }

    override fun isFloatingEnabled(): Boolean {
        return false
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViewAndData(savedInstanceState: Bundle?) {
        // Stays empty when there is no intent or no WEB_URL extra, so the empty check below closes
        // the activity.
        var url = ""
        intent?.let {
            clickType = intent.getIntExtra(CLICK_TYPE, 0)
            isScreen = intent.getBooleanExtra(IS_SCREEN, false)
            url = intent.getStringExtra(WEB_URL) ?: ""
        }
        // With IS_SCREEN set, the container stretches to full height and drops its background so
        // the transparent WebView shows what lies behind.
        if (isScreen) {
            val layoutParams: ViewGroup.LayoutParams = container.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            container.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    android.R.color.transparent
                )
            )
        }

        // Returns before EventBus registration and WebView setup, so an activity opened without a
        // URL closes without loading anything.
        if (TextUtils.isEmpty(url)) {
            finish()
            return
        }
        registerEventBus()
        // The client is installed before loadUrl so that the first page's finish, error and
        // command callbacks all reach it.
        webView.webViewClient = LuckDrawWebClient()
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true //设定支持Javascript
        webSettings.useWideViewPort = true // 设置此属性，可任意比例缩放。
        webSettings.loadWithOverviewMode = true
        webSettings.domStorageEnabled = true
        // LOAD_NO_CACHE fetches every load from the network, so each opening reflects the current
        // server state.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.allowFileAccess = true
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.allowUniversalAccessFromFileURLs = false
        webSettings.textZoom = 100 //防止文字大小收到系统字体或字体大小设置影响

        // Clearing both the colour and the background alpha keeps the WebView see-through until
        // the page paints.
        webView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
        webView.background.alpha = 0
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        // For example, a URL ending in "draw?a=1" becomes "draw?a=1&roomId=…", while one ending in
        // "draw" becomes "draw?roomId=…".
        webView.loadUrl(buildUrl(url))
        // The animation is stopped and hidden by LuckDrawWebClient when the page finishes or a
        // load error arrives.
        lottieAnim.visibility = View.VISIBLE
        lottieAnim.playAnimation()
        ViewClickUtils.setThrottledClick(topBlank) {
            if (backEnabled) {
                finish()
            }
        }
        GoodsDownloadManager.getInstance().requestType108()
    }

    /**
     * Chooses "&" or "?" depending on whether the URL already has a query; a null or empty URL
     * yields an empty string.
     */
    private fun buildUrl(url: String?): String {
        if (TextUtils.isEmpty(url)) return ""//如果为空，直接返回
        val param = buildQueryParams()
        return if (url != null && url.contains("?")) {
            "$url&$param"
        } else {
            "$url?$param"
        }
    }

    /**
     * Reads the current room, user, device and login token on every call, so the values reflect
     * the state at the moment the page is loaded.
     */
    private fun buildQueryParams(): String {
        val roomId = RoomMicController.getInstance().roomId
        val roomType = RoomMicController.getInstance().roomType
        val userId = UserInfo.BuildSelf().uid
        val androidId = DeviceInfo.getAndroidId()
        val androidVersion = DeviceInfo.getOsVersion()
        val modelInfo = DeviceInfo.getDeviceModel()
        val networkType = NetworkUtils.getNetworkType().name
        val channel = ChannelUtils.getChannel()
        val token = LoginManager.getInstance().token
        /**
         * roomId 数字
         * roomType 房间类型
         * user_id 用户ID
         * _t 接口版本号 = 200
         * _v 版本号15100
         * _app 发布渠道
         * _s_v 系统版本号
         * _s_n 设备信息
         * _net 网络类型
         * _c 应用分发渠道
         * _token 登录token
         * _page 点击类型
         * */
        return "roomId=$roomId&roomType=$roomType&user_id=$userId&_imei=$androidId&_t=200&_v=15100&_app=3&_s_v=" +
                "$androidVersion&_s_n=$modelInfo&_net=$networkType&_c=$channel&_at=0&_token=$token&_page=$clickType"
    }

    /**
     * Calls the page's global pushGoldApp() with no arguments and discards the script result.
     */
    private fun pushGoldToWeb(num: String) {
        val webView = findViewById<FixWebView>(R.id.webView)
        webView?.evaluateJavascript(
            "javascript:pushGoldApp()", null
        )
    }

    /**
     * Runs on the main thread, which evaluateJavascript on the WebView requires; every goods-count
     * change triggers a push.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GoodsNumChangedEvent) {
        val goldNum = GoodsNumManager.getInstance().type100NumText
        pushGoldToWeb(goldNum)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(showEvent: ShowEvent) {
        finish()
    }

    inner class LuckDrawWebClient : WebViewClient() {
        /**
         * Both this callback and onReceivedError hide the animation, so it stops whether the load
         * succeeds or fails.
         */
        override fun onPageFinished(webView: WebView?, url: String?) {
            super.onPageFinished(webView, url)
            findViewById<LottieAnimationView>(R.id.lottieAnim).cancelAnimation()
            findViewById<LottieAnimationView>(R.id.lottieAnim).visibility = View.GONE

        }

        /**
         * This overload is also called for failing subresources, so one broken image or script
         * hides the animation even if the main page is still loading.
         */
        override fun onReceivedError(
            webView: WebView?,
            webResourceRequest: WebResourceRequest?,
            webResourceError: WebResourceError?
        ) {
            super.onReceivedError(webView, webResourceRequest, webResourceError)
            findViewById<LottieAnimationView>(R.id.lottieAnim).cancelAnimation()
            findViewById<LottieAnimationView>(R.id.lottieAnim).visibility = View.GONE
        }

        override fun onReceivedSslError(
            webView: WebView?,
            sslErrorHandler: SslErrorHandler?,
            sslError: SslError?
        ) {
            // The default WebViewClient implementation cancels the request, so pages with
            // certificate errors are not shown.
            super.onReceivedSslError(webView, sslErrorHandler, sslError)
        }

        override fun shouldOverrideUrlLoading(webView: WebView?, url: String): Boolean {
            if (url.startsWith("chilli://")) {
                if (!UrlResolver.isOwnPage(webView?.url)) return true // only the app's own pages give commands
                val baseUrl = url.replace("chilli://", "")
                val tempUrl = baseUrl

                // Any decode, parse or cast failure inside the block, such as JSON that is not an
                // object or a handler that is not a string, is caught here and logged below rather
                // than thrown into the WebView.
                val result = kotlin.runCatching {
                    val map = JsonUtils.fromJson(
                        URLDecoder.decode(tempUrl, "UTF-8"),
                        MutableMap::class.java
                    ) as Map<*, *>
                    // A missing or unknown handler reaches the empty else branch and is still
                    // logged as success.
                    when (map["handler"] as String?) {
                        "open_web" -> {
                            // Ignores params and always opens the page resolved for the fixed key.
                            AppRouter.openWebPage(
                                this@WebLuckDrawActivity,
                                UrlResolver.resolveHost("getRoomHourRankRule")
                            )
                        }

                        "shareWeb" -> {
                            // Params are serialised back to JSON so they can be parsed into a
                            // WebShareInfo.
                            val json = JsonUtils.toJson(map["params"])
                            val shareInfo = JsonUtils.fromJson(json, WebShareInfo::class.java)
                            val shareDialog = ShareDialog(this@WebLuckDrawActivity)
                            shareDialog.setShareInfo(shareInfo as WebShareInfo)
                            shareDialog.show()
                        }

                        "personal" -> {
                            val json = JsonUtils.toJson(map["params"])
                            val stringObjectMap = JsonUtils.fromJson(
                                json,
                                MutableMap::class.java
                            ) as Map<*, *>
                            // A non-string userId makes this cast throw. A digits-only value that
                            // is too large for Int, such as "99999999999", makes toInt throw. Both
                            // cases are caught by runCatching.
                            val userId = stringObjectMap["userId"] as String?
                            userId?.takeIf { it.isNotBlank() && TextUtils.isDigitsOnly(it) }?.let {
                                AppRouter.openPersonalCenter(
                                    activityContext,
                                    it.toInt(),
                                    12
                                )
                            }
                        }

                        "play_start" -> {//play_start 游戏开始，先回调 handle play_start 开始游戏
                            // Timeline: play_start at 0 s blocks leaving. If play_end arrives at 3
                            // s, it cancels message 1 and allows leaving again; otherwise the
                            // handler allows it at 5 s.
                            backEnabled = false
                            backEnableHandler.sendEmptyMessageDelayed(1, 5000)
                        }

                        "play_end" -> {//play_end 游戏结束，后回调
                            backEnabled = true
                            backEnableHandler.removeMessages(1)
                            // Signals listeners, once the game has ended, that package data should
                            // be re-read.
                            EventBus.getDefault().post(PackageReadUpdater(true))
                        }

                        "play_record" -> {
                            //参与礼物记录点击后，点击记录跳转(playRecord)
                            activityContext.launchActivity(PrizeHistoryActivity::class.java)
                        }

                        "recharge" -> {//充值(recharge);
                            // Opens the wallet while leaving this page in place; compare
                            // open_mall, which also closes it.
                            activityContext.launchActivity(MyWalletPerActivity::class.java)

                        }

                        "open_mall" -> {//跳转商城(open_mall)
                            // Navigates by ARouter path and then closes this page through
                            // onBackPressed.
                            ARouter.getInstance()
                                .build("/mine/ui/decoratemyself").navigation()
                            onBackPressed()
                        }

                        "open_gift_wall" -> {//跳转礼物墙(open_gift_wall)
                            // Posts a user sync with no payload before closing.
                            EventBus.getDefault().post(UserSyncEvent(null))
                            onBackPressed()
                        }

                        "back" -> {//返回退出 勿删除
                            onBackPressed()
                        }

                        "watch_five_min" -> {

                        }

                        "open_keyboard" -> {
                            // Closes the page and starts KeyboardOpenTask on a new thread, which
                            // posts RetryEvent one second later, after this activity has gone.
                            onBackPressed()
                            Thread(KeyboardOpenTask).start()

                        }

                        "room" -> {//直播间入口(room)
                            val json = JsonUtils.toJson(map["params"])
                            val stringObjectMap = JsonUtils.fromJson(
                                json,
                                MutableMap::class.java
                            ) as Map<*, *>
                            // The room id is passed on as a string after the digits-only check;
                            // blank or non-numeric ids are ignored.
                            val roomId = stringObjectMap["roomId"] as String?
                            roomId?.takeIf {
                                it.isNotBlank() && TextUtils.isDigitsOnly(it)
                            }?.let {
                                AppRouter.enterRoom(
                                    this@WebLuckDrawActivity,
                                    it,
                                    0,
                                    ""
                                )
                            }
                        }

                        "play_package" -> {//“立即赠送”后，去赠送到背包
                            // Posts a user sync and a SeatEvent(-1), then calls finish directly
                            // instead of onBackPressed.
                            EventBus.getDefault().post(UserSyncEvent(null))
                            EventBus.getDefault().post(
                                SeatEvent(
                                    -1
                                )
                            )
                            finish()
                        }

                        "open_rolling_machine" -> {
                            ARouter.getInstance()
                                .build("/mine/ui/decoratemyself/rollmachine").navigation()
                            onBackPressed()
                        }

                        "open_web_view" -> {
                            val json = JsonUtils.toJson(map["params"])
                            val stringObjectMap = JsonUtils.fromJson(
                                json,
                                MutableMap::class.java
                            ) as Map<*, *>
                            // A missing uri yields null, which is passed on unchanged to
                            // openWebPage.
                            val wapUrl = stringObjectMap["uri"] as String?
                            AppRouter.openWebPage(this@WebLuckDrawActivity, wapUrl)
                        }

                        else -> {
                        }
                    }
                }
                if (result.isSuccess) {
                    LogUtils.log("success: $url")
                }
                result.exceptionOrNull()?.let {
                    LogUtils.log("exception: ${it.message}")
                }
            } else {
                // The URL is loaded in the same WebView instead of being left to the default
                // handling.
                findViewById<FixWebView>(R.id.webView).loadUrl(url)
            }
            return true
        }
    }

    /**
     * Created with the no-argument constructor during activity construction, so it runs on that
     * thread's looper. Any message it receives allows leaving again; only what = 1 is ever sent or
     * removed.
     */
    val backEnableHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            backEnabled = true
        }

    }

    override fun onDestroy() {
        // Removing the pending timeout first keeps it from firing after the activity is destroyed.
        backEnableHandler.removeMessages(1)
        if (findViewById<FixWebView>(R.id.webView) != null) {
            // Failures while tearing down the WebView are swallowed so that the package fetch and
            // super.onDestroy still run.
            try {
                findViewById<FixWebView>(R.id.webView).removeAllViews()
                findViewById<FixWebView>(R.id.webView).destroy()
            } catch (e: Exception) {

            }
        }
        // Refreshes packages every time the page closes, including after a game.
        GoodsManager.getInstance().fetchPackages(false, true)
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consumes the back key while a game is running; all other keys and unblocked back
            // presses get the default handling.
            if (!backEnabled) {
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        /**
         * Intent extra keys read in initViewAndData; callers should start the activity through the
         * helpers below.
         */
        const val WEB_URL = "WEB_URL"
        const val CLICK_TYPE = "CLICK_TYPE"
        const val IS_SCREEN = "IS_SCREEN"

        /**
         * Leaves IS_SCREEN unset, so the page opens with the default layout.
         */
        @JvmStatic
        fun startWebActivity(activity: Activity, url: String, clickType: Int = 0) {
            activity.startActivity(
                Intent(activity, WebLuckDrawActivity::class.java).putExtra(
                    WEB_URL, url
                ).putExtra(CLICK_TYPE, clickType)
            )
        }

        fun startWebActivityWithScreen(
            activity: Activity,
            url: String,
            clickType: Int,
            isScreen: Boolean
        ) {
            activity.startActivity(
                Intent(activity, WebLuckDrawActivity::class.java).putExtra(
                    WEB_URL, url
                ).putExtra(CLICK_TYPE, clickType).putExtra(IS_SCREEN, isScreen)
            )
        }
    }
}
