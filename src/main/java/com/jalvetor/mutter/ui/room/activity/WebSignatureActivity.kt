package com.jalvetor.mutter.ui.room.activity

import android.annotation.SuppressLint
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.content.ContextCompat

import com.jalvetor.mutter.R
import com.jalvetor.mutter.room.AudioRoomManager
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.balance.GoodsNumManager
import com.jalvetor.mutter.balance.GoodsDownloadManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.event.PackageReadUpdater
import com.jalvetor.mutter.event.SeatEvent
import com.jalvetor.mutter.event.ShowEvent
import com.jalvetor.mutter.event.UserSyncEvent
import com.jalvetor.mutter.home.goods.event.GoodsNumChangedEvent
import com.jalvetor.mutter.ui.personalcenter.activity.MyWalletPerActivity
import com.jalvetor.mutter.ui.personalcenter.dialog.ShareDialog
import com.jalvetor.mutter.ui.personalcenter.bean.WebShareInfo
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.ChannelUtils
import com.jalvetor.mutter.utils.DeviceInfo
import com.jalvetor.mutter.utils.JsonUtils
import com.jalvetor.mutter.utils.LogUtils
import com.jalvetor.mutter.utils.NetworkUtils
import com.jalvetor.mutter.utils.ViewClickUtils

import io.reactivex.functions.Consumer

import java.net.URLDecoder

import kotlinx.android.synthetic.main.activity_signature_webview.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WebSignatureActivity : BaseActivity() {

    companion object

    // 播放开始后延时恢复可返回状态
    val messageHandler = object : Handler() {
        // Any message re-enables back. The only message sent is what=1, 5000 ms after
        // "play_start", so the lock lasts at most about five seconds unless "play_end" clears it
        // first.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            backAllowed = true
        }
    }
    /**
     * Value of the CLICK_TYPE extra, 0 when absent; it is sent to the page as _page.
     */
    private var clickType: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_signature_webview
    }

    override fun isFloatingEnabled(): Boolean {
        return false
    }

    private fun appendCommonParams(url: String?): String {
        if (TextUtils.isEmpty(url)) return ""
        return if (url?.contains("?") == true) {
            url + "&" + buildCommonParams()
        } else {
            url + "?" + buildCommonParams()
        }
    }


    /**
     * Reads the current room, user, device, network, channel and login token each time it is
     * called, so the page gets the state at load time. _page depends on clickType having been set
     * already.
     */
    private fun buildCommonParams(): String {
        val roomId = AudioRoomManager.getInstance().roomId
        val roomType = AudioRoomManager.getInstance().roomType

        val self = UserInfo.BuildSelf()
        val uid = self.uid
        val aid = DeviceInfo.getAndroidId()
        val osVersion = DeviceInfo.getOsVersion()
        val deviceModel = DeviceInfo.getDeviceModel()
        val net = NetworkUtils.getNetworkType().name
        val channel = ChannelUtils.getChannel()
        val token = LoginManager.getInstance().token

        return "roomId=$roomId" +
                "&roomType=$roomType" +
                "&user_id=$uid" +
                "&_imei=$aid" +
                "&_t=200" +
                "&_v=15100" +
                "&_app=3" +
                "&_s_v=$osVersion" +
                "&_s_n=$deviceModel" +
                "&_net=$net" +
                "&_c=$channel" +
                "&_at=0" +
                "&_token=$token" +
                "&_page=$clickType"
    }

    /**
     * Reads the extras, then sets up and loads the WebView, shows the loading animation and wires
     * the close area.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun initViewAndData(savedInstanceState: Bundle?) {
        var prizeHistoryUrl : String = ""

        if (intent != null) {
            clickType = intent.getIntExtra("CLICK_TYPE", 0)
            prizeHistoryUrl = intent.getStringExtra("WEB_URL") ?: ""
        }

        // Finishing before registerEventBus means an activity with no URL never subscribes to
        // events.
        if (TextUtils.isEmpty(prizeHistoryUrl)) {
            finish()
            return
        }
        registerEventBus()

        webView.webViewClient = JsBridgeClient()
        val setting: WebSettings = webView.settings
        setting.javaScriptEnabled = true
        setting.loadWithOverviewMode = true
        setting.useWideViewPort = true
        setting.domStorageEnabled = true
        setting.cacheMode = WebSettings.LOAD_NO_CACHE
        setting.allowFileAccess = true
        setting.allowFileAccessFromFileURLs = false
        setting.setAllowUniversalAccessFromFileURLs(false)
        setting.textZoom = 100
        webView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
        // With a transparent WebView, the layout behind it shows through wherever the page itself
        // is transparent.
        webView.background.alpha = 0
        // mixedContentMode exists only from API 21, so older devices keep the WebView default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setting.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }

        val url = appendCommonParams(prizeHistoryUrl)
        webView.loadUrl(url)

        // Stays visible until JsBridgeClient gets onPageFinished or onReceivedError.
        lottieAnim.visibility = View.VISIBLE
        lottieAnim.playAnimation()

        // 顶部空白区域点击关闭
        ViewClickUtils.setOnClick(topBlank, Consumer {
            // Taps on the top area are ignored while playback holds the back lock.
            if (backAllowed) finish()
        })

        GoodsDownloadManager.getInstance().requestAllResources()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GoodsNumChangedEvent?) {
        // type100NumText is read on the main thread at event time, so the page sees the latest
        // balance.
        val myGold = GoodsNumManager.getInstance().type100NumText
        notifyGoldChanged(myGold)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ShowEvent) {
        finish()
    }

    // 通知 Web 端金币余额已变化
    private fun notifyGoldChanged(jsonStr: String) {
        webView?.let {
            it.evaluateJavascript("javascript:pushGoldApp()", null)
        }
    }


    override fun onDestroy() {
        // Drops a pending unlock so handleMessage does not run after the activity is gone.
        messageHandler.removeMessages(1)
        if (webView != null) {
            // Errors from tearing down the WebView are swallowed, so super.onDestroy always runs.
            try {
                webView.removeAllViews()
                webView.destroy()
            } catch (e: Exception) {
            }
        }
        super.onDestroy()
    }

    /**
     * Starts true; "play_start" sets it to false until "play_end" or the delayed message sets it
     * back.
     */
    private var backAllowed = true
    /**
     * While locked, the back key is consumed by returning true. Every other key, and back when
     * unlocked, goes to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!backAllowed) {
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    inner class JsBridgeClient : WebViewClient() {
        /**
         * Hides the loading animation once the page has loaded.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            lottieAnim.cancelAnimation()
            lottieAnim.visibility = View.GONE
        }

        /**
         * An error also hides the animation, so it does not spin forever on a failed load.
         */
        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            lottieAnim.cancelAnimation()
            lottieAnim.visibility = View.GONE
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            super.onReceivedSslError(view, handler, error)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (url?.startsWith("chilli://")!!) {
                if (!UrlResolver.isOwnPage(view?.url)) return true // only the app's own pages give commands
                kotlin.runCatching {
                    val urlJson = url.replace("chilli://", "")
                    val bean: MutableMap<String, Any> = JsonUtils.fromJson(URLDecoder.decode(urlJson,"UTF-8"), MutableMap::class.java) as MutableMap<String, Any>
                    val handler = bean["handler"] as String?
                    when(handler) {
                        "play_start" -> {
                            // Locks back and schedules the unlock 5000 ms later.
                            backAllowed = false
                            messageHandler.sendEmptyMessageDelayed(1, 5000)
                        }
                        "play_end" -> {
                            // Unlocks at once and cancels the pending delayed unlock.
                            backAllowed = true
                            messageHandler.removeMessages(1)
                            EventBus.getDefault().post(PackageReadUpdater(true))
                        }
                        "play_package" -> {
                            // Tells listeners to resync user data and seats, then closes the page.
                            EventBus.getDefault().post(UserSyncEvent(null))
                            EventBus.getDefault().post(SeatEvent(-1))
                            finish()
                        }
                        "back" -> {
                            onBackPressed()
                        }
                        "open_web" -> {
                            AppRouter.openWebPage(this@WebSignatureActivity, UrlResolver.resolveHost("getRoomHourRankRule"))
                        }
                        "room" -> {
                            // Round-tripping params through JSON turns whatever the parser
                            // produced into a map. A room is entered only when roomId is a
                            // non-blank string of digits.
                            val roomParamsMap: MutableMap<String, Any> = JsonUtils.fromJson(JsonUtils.toJson(bean["params"]), MutableMap::class.java) as MutableMap<String, Any>
                            val roomId = roomParamsMap["roomId"] as String?
                            if (!roomId.isNullOrBlank() && TextUtils.isDigitsOnly(roomId)){
                                AppRouter.enterRoom(this@WebSignatureActivity, roomId, 0, "")
                            }
                        }
                        "personal" -> {
                            val personalParamsMap: MutableMap<String, Any> = JsonUtils.fromJson(JsonUtils.toJson(bean["params"]), MutableMap::class.java) as MutableMap<String, Any>
                            val userId = personalParamsMap["userId"] as String?
                            if (!userId.isNullOrBlank() && TextUtils.isDigitsOnly(userId)){
                                // The digit check runs before toInt, so letters never reach the
                                // conversion.
                                AppRouter.openPersonalCenter(activityContext, userId!!.toInt(), 12)
                            }
                        }
                        "open_web_view" -> {
                            val urlParamsMap: MutableMap<String, Any> = JsonUtils.fromJson(JsonUtils.toJson(bean["params"]), MutableMap::class.java) as MutableMap<String, Any>
                            val uri = urlParamsMap["uri"] as String?
                            AppRouter.openWebPage(this@WebSignatureActivity, uri)
                        }
                        "shareWeb" -> {
                            // Parses params into WebShareInfo and shows the share dialog for it.
                            val shareInfo = JsonUtils.fromJson<WebShareInfo>(JsonUtils.toJson(bean["params"]), WebShareInfo::class.java)
                            val dialog = ShareDialog(this@WebSignatureActivity)
                            dialog.setShareInfo(shareInfo)
                            dialog.show()
                        }
                        "play_record" -> {
                            activityContext.startActivity(PrizeHistoryActivity::class.java)
                        }
                        "recharge" -> {
                            activityContext.startActivity(MyWalletPerActivity::class.java)
                        }
                        else -> ""
                    }
                    // Makes the lambda's result Unit, whatever value the matched when branch
                    // produced, such as "" from else.
                    Unit
                }.onSuccess {
                    // Only the outcome is logged; nothing is reported back to the page.
                    LogUtils.debug("success: $url")
                }.onFailure {
                    LogUtils.debug("exception: ${it.message}")
                }
            } else {
                webView.loadUrl(url)
            }
            return true
        }
    }
}
