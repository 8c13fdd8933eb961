package com.jalvetor.mutter.ui.room.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.event.PackageReadUpdater
import com.jalvetor.mutter.event.RetryEvent
import com.jalvetor.mutter.event.SeatEvent
import com.jalvetor.mutter.event.ShowEvent
import com.jalvetor.mutter.event.UserSyncEvent
import com.jalvetor.mutter.home.goods.event.GoodsNumChangedEvent
import com.jalvetor.mutter.balance.GoodsDownloadManager
import com.jalvetor.mutter.balance.GoodsNumManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.room.RoomMicController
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
import java.net.URLDecoder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 任务中心的webView的Activity
 */
class WebDailyTaskActivity : BaseActivity() {

    /**
     * open puts the WEB_URL and CLICK_TYPE extras that initViewAndData reads back; an empty URL
     * makes the activity finish straight away.
     */
    companion object {
        const val CLICK_TYPE = "CLICK_TYPE"

        @JvmStatic
        fun open(activity: Activity, url: String, clickType: Int) {
            activity.startActivity(
                Intent(activity, WebDailyTaskActivity::class.java)
                    .putExtra("WEB_URL", url)
                    .putExtra(CLICK_TYPE,clickType)
            )
        }
    }

    /**
     * Any message sets backEnabled back to true. play_start posts message 1 with a 5000 ms delay,
     * so back stays locked for at most five seconds unless play_end clears it sooner.
     */
    private var resumeHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            backEnabled = true
        }
    }
    /**
     * Copied from the CLICK_TYPE extra, default 0, and sent to the page as _page.
     */
    private var clickType = 0

    // 可返回状态判断
    private var backEnabled = true

    private fun appendCommonParams(url: String?): String {
        if (TextUtils.isEmpty(url)) return ""
        val sep = if (url?.contains("?") == true) {
            "&"
        } else {
            "?"
        }
        return "$url$sep${buildQueryParams()}"
    }

    /**
     * Every value is read when this is called and placed in the query as it is, with no URL
     * encoding. clickType must already be set, which initViewAndData does before it calls loadUrl.
     */
    private fun buildQueryParams(): String {
        val id = RoomMicController.getInstance().roomId
        val type = RoomMicController.getInstance().roomType
        val uid = UserInfo.BuildSelf().uid
        val imei = DeviceInfo.getAndroidId()
        val ver = DeviceInfo.getOsVersion()
        val model = DeviceInfo.getDeviceModel()
        val net = NetworkUtils.networkType().name
        val channel = ChannelUtils.getChannel()

        val accessToken = LoginManager.getInstance().token
        val page = clickType

        return "roomId=${id}&roomType=${type}&user_id=${uid}&_imei=${imei}&_t=200&_v=15100&_app=3&_s_v=${ver}&_s_n=${model}&_net=${net}&_c=${channel}&_at=0&_token=${accessToken}&_page=${page}"
    }

    /**
     * Calls the page's pushGoldApp JavaScript function with no arguments; if the WebView lookup
     * returns null, the call is skipped.
     */
    private fun pushGoldToPage(config: String) {
        val webView: WebView? = findViewById(R.id.webView)
        webView?.evaluateJavascript("javascript:pushGoldApp()", null)
    }

    /**
     * The web client's play_start and play_end handlers reach resumeHandler through this accessor.
     */
    fun getHandler(): Handler {
        return resumeHandler
    }

    //销毁webView
    override fun onDestroy() {
        // Removing the pending message 1 first means the handler does not change backEnabled after
        // teardown starts.
        resumeHandler.removeMessages(1)
        if (findViewById<WebView>(R.id.webView) != null) {
            // Any exception while tearing down the WebView is swallowed, so super.onDestroy still
            // runs.
            try {
                findViewById<WebView>(R.id.webView).removeAllViews()
                findViewById<WebView>(R.id.webView).destroy()
            } catch (e: Exception) {
            }
        }
        super.onDestroy()
    }

    /**
     * Runs on the main thread, where WebView calls must be made, and asks the page to run
     * pushGoldApp each time a goods count changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GoodsNumChangedEvent?) {
        //任务中心
        val goldConfig = GoodsNumManager.getInstance().type100NumText
        pushGoldToPage(goldConfig)
    }

    /**
     * Returning true consumes the back key, so the activity stays open while play_start has back
     * disabled. All other keys and states fall through to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // 如果点击返回，并且此时父级的返回键界面为false，就不触发点击事件
        if (keyCode == KeyEvent.KEYCODE_BACK && !backEnabled) {
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViewAndData(savedInstanceState: Bundle?) {
        var url: String? = ""
        if (intent != null) {
            //点击时哪个类型
            clickType = intent.getIntExtra("CLICK_TYPE", 0)
            url = intent.getStringExtra("WEB_URL")
        }
        // With no URL there is nothing to show, so the activity closes before it registers for
        // events or touches the WebView.
        if (TextUtils.isEmpty(url)) {
            finish()
            return
        }
        // Registration happens only after the URL check, so an activity that finishes early never
        // receives ShowEvent or GoodsNumChangedEvent.
        registerEventBus()
        // The client is installed before loadUrl so that the first page's finish or error hides
        // the loader. Later link navigations go through shouldOverrideUrlLoading.
        findViewById<WebView>(R.id.webView).webViewClient = DailyTaskWebViewClient()
        findViewById<WebView>(R.id.webView).settings.run {
            javaScriptEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            domStorageEnabled = true
            // Each load skips the HTTP cache and fetches the page from the network.
            cacheMode = WebSettings.LOAD_NO_CACHE
            allowFileAccess = true
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            // Fixed at 100 so the system font-size setting does not rescale the page.
            textZoom = 100
            findViewById<WebView>(R.id.webView).run {
                // Both the background color and the background drawable's alpha are cleared, so
                // the WebView itself paints nothing behind the page.
                setBackgroundColor(
                    ContextCompat.getColor(
                        this@WebDailyTaskActivity,
                        android.R.color.transparent
                    )
                )
                background.alpha = 0
            }

            // mixedContentMode exists from API 21; with NEVER_ALLOW, HTTP subresources on an HTTPS
            // page are blocked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            }
        }
        findViewById<WebView>(R.id.webView).loadUrl(appendCommonParams(url))
        // The loader starts here, and onPageFinished or onReceivedError stops and hides it.
        findViewById<LottieAnimationView>(R.id.lottieAnim).visibility = View.VISIBLE
        findViewById<LottieAnimationView>(R.id.lottieAnim).playAnimation()

        // Taps on the top area close the activity only while backEnabled is true.
        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.topBlank)) {
            if (backEnabled) {
                finish()
            }
        }
        GoodsDownloadManager.getInstance().requestType108()
    }

    /**
     * Any ShowEvent closes this page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ShowEvent) {
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_web_daily_task
    }

    override fun isFloatingEnabled(): Boolean {
        return false
    }

    /**
     * Both load outcomes, success and error, cancel and hide the same loader view.
     */
    inner class DailyTaskWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            findViewById<LottieAnimationView>(R.id.lottieAnim).cancelAnimation()
            findViewById<LottieAnimationView>(R.id.lottieAnim).visibility = View.GONE
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?,
        ) {
            super.onReceivedError(view, request, error)
            findViewById<LottieAnimationView>(R.id.lottieAnim).cancelAnimation()
            findViewById<LottieAnimationView>(R.id.lottieAnim).visibility = View.GONE
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            // the default implementation cancels the load on certificate errors
            super.onReceivedSslError(view, handler, error)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (url != null) {
                if (url.startsWith("chilli://")) {
                    // view?.url is the page currently shown, not the link target, so the check
                    // applies to the page that issues the command.
                    if (!UrlResolver.isOwnPage(view?.url)) return true // only the app's own pages give commands
                    val blankUrl = url.replace("chilli://", "")
                    // Any parse failure, failed cast or exception from routing is caught here and
                    // logged through onFailure instead of crashing. A missing or unknown handler
                    // reaches the empty else branch.
                    kotlin.runCatching {
                        val json = JsonUtils.fromJson(URLDecoder.decode(blankUrl, "utf-8"), Map::class.java)
                        when (json["handler"] as String?) {
                            "open_mall" -> {
                                ARouter.getInstance()
                                    .build("/mine/ui/decoratemyself")
                                    .navigation()
                                onBackPressed()
                            }
                            "open_rolling_machine" -> {
                                ARouter.getInstance()
                                    .build("/mine/ui/decoratemyself/rollmachine")
                                    .navigation()
                                onBackPressed()
                            }
                            "room" -> {
                                // params is turned back into a Map through a JSON round trip.
                                // roomId must be a non-blank, all-digit string: "1024" enters the
                                // room, "12a" does nothing, and a numeric JSON value fails the
                                // String cast and ends in onFailure.
                                val params = JsonUtils.fromJson(JsonUtils.toJson(json["params"]), Map::class.java)
                                (params["roomId"] as String?)
                                    ?.takeIf { it.isNotBlank() && TextUtils.isDigitsOnly(it) }
                                    ?.let {
                                        AppRouter.enterRoom(this@WebDailyTaskActivity, it, 0, "")
                                    }
                            }
                            "personal" -> {
                                val params = JsonUtils.fromJson(JsonUtils.toJson(json["params"]), Map::class.java)
                                (params["userId"] as String?)
                                    ?.takeIf { it.isNotBlank() && TextUtils.isDigitsOnly(it) }
                                    ?.let {
                                        // A digit string beyond Int range makes toInt throw, which
                                        // ends in onFailure.
                                        AppRouter.openPersonalCenter(activityContext, it.toInt(), 12)
                                    }
                            }
                            "open_gift_wall" -> {
                                EventBus.getDefault().post(UserSyncEvent(null))
                                onBackPressed()
                            }
                            "play_start" -> {
                                // Locks back for up to 5 seconds; play_end or message 1 from
                                // resumeHandler unlocks it.
                                backEnabled = false
                                getHandler().sendEmptyMessageDelayed(1, 5000);
                            }
                            "play_end" -> {
                                backEnabled = true
                                // Cancelling message 1 here stops the timeout from firing later,
                                // in case play_start is sent again.
                                getHandler().removeMessages(1);
                                EventBus.getDefault().post(PackageReadUpdater(true))
                            }
                            "play_record" -> {
                                activityContext.startActivity(PrizeHistoryActivity::class.java)
                            }
                            "recharge" -> {
                                activityContext.startActivity(MyWalletPerActivity::class.java)
                            }
                            "watch_five_min" -> {
                            }
                            "open_web" -> {
                                AppRouter.openWebPage(this@WebDailyTaskActivity, UrlResolver.resolveHost("getRoomHourRankRule"))
                            }
                            "shareWeb" -> {
                                var shareInfo = JsonUtils.fromJson(JsonUtils.toJson(json["params"]), WebShareInfo::class.java)
                                val dialog = ShareDialog(this@WebDailyTaskActivity)
                                shareInfo?.let { dialog.setShareInfo(it) }
                                dialog.show()
                            }
                            "back" -> {
                                onBackPressed()
                            }
                            "open_keyboard" -> {
                                onBackPressed()
                                // A background thread posts RetryEvent about one second after
                                // onBackPressed has been called.
                                object : Thread() {
                                    override fun run() {
                                        SystemClock.sleep(1000)
                                        EventBus.getDefault().post(RetryEvent())
                                    }
                                }.start()
                            }
                            "play_package" -> {
                                EventBus.getDefault().post(UserSyncEvent(null))
                                EventBus.getDefault().post(SeatEvent(-1))
                                // finish closes only this page, while most other handlers go
                                // through onBackPressed.
                                finish()
                            }
                            "open_web_view" -> {
                                // A missing uri passes null to openWebPage.
                                val params = JsonUtils.fromJson(JsonUtils.toJson(json["params"]), Map::class.java)
                                var uri = params["uri"] as String?
                                AppRouter.openWebPage(this@WebDailyTaskActivity, uri)
                            }
                            else -> {

                            }
                        }
                    }.onSuccess {
                        // Success is logged whenever no exception was thrown, including for
                        // unknown handlers.
                        LogUtils.log("success: $url")
                    }.onFailure {
                        LogUtils.log("exception: ${it.message}")
                    }
                } else {
                    // Other URLs load into the same WebView without the common parameters, because
                    // only the first URL goes through appendCommonParams.
                    findViewById<WebView>(R.id.webView).loadUrl(url)
                }
            }
            return true
        }
    }
}
