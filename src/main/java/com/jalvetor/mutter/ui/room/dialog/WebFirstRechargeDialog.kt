package com.jalvetor.mutter.ui.room.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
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
import androidx.core.text.isDigitsOnly
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.airbnb.lottie.LottieAnimationView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.activity.ActivityNavigator
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.common.bean.InvestListItemBean
import com.jalvetor.mutter.balance.GoodsDownloadManager
import com.jalvetor.mutter.contract.api.FriendView
import com.jalvetor.mutter.contract.presenter.RechargePresenter
import com.jalvetor.mutter.databinding.DialogWebTurnTable02Binding
import com.jalvetor.mutter.room.AudioRoomManager
import com.jalvetor.mutter.room.StatisticsManager
import com.jalvetor.mutter.ui.personalcenter.bean.WebShareInfo
import com.jalvetor.mutter.ui.personalcenter.dialog.ShareDialog
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ChannelUtils
import com.jalvetor.mutter.utils.DeviceInfo
import com.jalvetor.mutter.utils.JsonUtils
import com.jalvetor.mutter.utils.LogUtils
import com.jalvetor.mutter.utils.NetworkUtils
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.view.FixWebView
import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar
import java.net.URLDecoder

/**
 * Implements FriendView so that RechargePresenter, which is built with this dialog as its view,
 * can call back into showFriendCount and showFriendEmpty.
 */
class WebFirstRechargeDialog(val activity: ComponentActivity, url: String) : Dialog(activity, R.style.DialogCustom_roomBg), FriendView {

    companion object {
        private val TAG: String = WebFirstRechargeDialog::class.java.simpleName
        /**
         * Kept in the companion, so all instances share it; each constructor overwrites it before
         * initView reads it through initWebView.
         */
        private var currentUrl = "WEB_URL"

        fun newInstance(activity: ComponentActivity, url: String): WebFirstRechargeDialog {
            return WebFirstRechargeDialog(activity, url)
        }
    }

    private var activityHelper: ActivityNavigator? = null
    /**
     * Stays null until initView inflates the layout; later code asserts it with !!, so nothing may
     * use it before init has run.
     */
    var binding: DialogWebTurnTable02Binding? = null
        private set
    private val handler = UiHandler()

    /**
     * Created on first use, which in this file is only the discount-pay branch; the cast means
     * that first access throws unless the activity is a FragmentActivity.
     */
    val viewModel: WebFirstRechargeViewModel by lazy {
        WebFirstRechargeViewModel(activity.application).apply {
            bindActivity(activity as FragmentActivity)
        }
    }
    /**
     * Lazy, so the presenter is built only when a recharge actually starts; it receives this
     * dialog as its FriendView.
     */
    private val payHelper: RechargePresenter by lazy {
        RechargePresenter(activity, this, true)
    }

    /**
     * Order matters: currentUrl must be set before initView, because initWebView loads it.
     */
    init {
        currentUrl = url
        initView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(){
        val binding1 = binding!!
        binding1.webView.apply {
            webViewClient = CustomWebViewClient()
            settings.apply {
                javaScriptEnabled = true
                useWideViewPort = true
                loadWithOverviewMode = true
                domStorageEnabled = true
                cacheMode = WebSettings.LOAD_NO_CACHE
                allowFileAccess = true
                allowFileAccessFromFileURLs = false
                allowUniversalAccessFromFileURLs = false
                textZoom = 100
            }
            setBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent))
            background.alpha = 0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            }

            var finalUrl = currentUrl

            loadUrl(buildUrlWithParams(finalUrl))

            // The loading animation is hidden as soon as the load is issued; onPageFinished hides
            // it again once the page is done.
            val lottieAnim = this@WebFirstRechargeDialog.findViewById<LottieAnimationView>(R.id.lottieAnim)
            lottieAnim.visibility = View.GONE
        }
    }

    // 拼接URL参数的方法
    private fun buildUrlWithParams(baseUrl: String): String {
        // A missing base URL gets no parameters attached, so the result is empty rather than a
        // bare query string.
        if (baseUrl.isEmpty()) return ""

        val params = buildQueryParams()
        // Picks the separator: a base of p becomes p?roomId=..., while a base of p?x=1 becomes
        // p?x=1&roomId=....
        return if (baseUrl.contains("?")) {
            "$baseUrl&$params"
        } else {
            "$baseUrl?$params"
        }
    }

    // 生成参数组合的私有方法
    private fun buildQueryParams(): String {
        // All values are read at call time, so the query reflects the room, login and network
        // state at the moment the dialog is built; they are joined without URL encoding.
        val roomId = AudioRoomManager.getInstance().roomId
        val roomType = AudioRoomManager.getInstance().roomType
        val uid = UserInfo.BuildSelf().uid
        val _imei = DeviceInfo.getAndroidId()
        val version = DeviceInfo.getOsVersion()
        val phoneType = DeviceInfo.getDeviceModel()
        val netWorkType = NetworkUtils.getNetworkType().name
        val channel = ChannelUtils.getChannel()
        val token = LoginManager.getInstance().getToken()

        return "roomId=$roomId&roomType=$roomType&user_id=$uid&_imei=$_imei&_t=200&_v=15100&_app=3&_s_v=$version&_s_n=$phoneType&_net=$netWorkType&_c=$channel&_at=0&_token=$token&_page=0"
    }

    // 窗口初始化独立方法
    private fun setupWindow() {
        // The window can be null; in that case only the ImmersionBar setup below runs.
        window?.apply {
            val params = attributes
            params.gravity = Gravity.CENTER
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            decorView.layoutParams = params
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

            // 全屏设置
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        ImmersionBar.with(activity, this).init()
    }

    /**
     * Each pay choice forwards the same trade number and prize info to startRecharge; the only
     * difference is the pay type, 3 or 2.
     */
    private fun showFirstChargeDialog(tradeNo: String?, prizeInfo: String?){
        FirstChargeDialog(context).apply {
            setListener(object: FirstChargeDialog.OnPayChoiceListener {
                override fun onAliPay() {
                    startRecharge(3, tradeNo, prizeInfo)
                }
                override fun onWeChatPay() {
                    startRecharge(2, tradeNo, prizeInfo)
                }
            })
            show()
        }
    }

    private fun initView(){
        // Inflated with a null parent, so the full-screen size comes from setupWindow and not from
        // a container.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_web_turn_table_02, null, false)
        val binding = this.binding!!

        setContentView(binding.root)
        // Lets the layout's bindings call back into this dialog.
        binding.setDialog(this)
        // The cast throws unless the activity is an AppCompatActivity.
        activityHelper = ActivityNavigator(activity as AppCompatActivity)

        setupWindow()

        initWebView()
    }

    inner class CustomWebViewClient : WebViewClient(){

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Stops and hides the loading animation after any page finishes, including loads
            // started from shouldOverrideUrlLoading.
            findViewById<LottieAnimationView>(R.id.lottieAnim).cancelAnimation()
            findViewById<LottieAnimationView>(R.id.lottieAnim).visibility = View.GONE
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            // Failed sub-resources such as images are ignored; a null request does not return
            // here, so it is treated as a main-frame failure.
            if (request?.isForMainFrame == false) {
                return
            }
            // Does not dismiss when the host activity is gone or the dialog is already hidden.
            if (ActivityUtils.isActivityDestroyed(activity) || !isShowing){
                return
            }
            findViewById<LottieAnimationView>(R.id.lottieAnim).cancelAnimation()
            findViewById<LottieAnimationView>(R.id.lottieAnim).visibility = View.GONE
            // The overridden dismiss also reloads the WebView after closing.
            dismiss()
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            super.onReceivedSslError(view, handler, error)
            // Any certificate error cancels the load instead of proceeding.
            handler?.cancel()
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // A null url throws here because of !!; every path returns true, so the WebView never
            // handles a navigation itself.
            if (url?.startsWith("chilli://")!!) {
                if (!UrlResolver.isOwnPage(view?.url)) return true // only the app's own pages give commands
                // What is left after the prefix is URL-encoded JSON, for example
                // {"handler":"room","params":{"roomId":"8021"}} once decoded.
                val jsonString = url.replace("chilli://", "")
                // Parse errors, bad casts or exceptions inside a handler are caught here and only
                // logged, so a malformed command does nothing.
                runCatching {
                    val param = JsonUtils.fromJson(URLDecoder.decode(jsonString, "UTF-8"), Map::class.java) as Map<String, Any?>
                    // A missing or unknown handler value matches no branch and is ignored.
                    when(param["handler"] as String?) {
                        "back" -> onBackPressed()
                        "sign_in_back" -> {
                            binding!!.iconImage.visibility = View.GONE // the close button
                        }
                        "room" -> {
                            // params is serialized and parsed again so that whatever JSON object
                            // type it holds becomes a Map.
                            val params = JsonUtils.fromJson(JsonUtils.toJson(param["params"]), Map::class.java) as Map<String, Any?>
                            val roomId = params["roomId"] as String?
                            if (roomId?.isNotBlank() == true && roomId.isDigitsOnly()) {
                                AppRouter.enterRoom(activity, roomId, 0, "")
                            }
                            onBackPressed()
                        }
                        "shareWeb" -> {
                            // If params cannot form a WebShareInfo, the share dialog still opens
                            // without share info.
                            val share02 = JsonUtils.fromJson(JsonUtils.toJson(param["params"]), WebShareInfo::class.java)
                            ShareDialog(activity).apply {
                                share02?.let { setShareInfo(it) }
                                show()
                            }
                        }
                        "open_web" -> {
                            val url = UrlResolver.resolveHost("getRoomHourRankRule")
                            AppRouter.openWebPage(activity, url)
                        }
                        "open_recharge_discount_pay" -> {
                            val params = JsonUtils.fromJson(JsonUtils.toJson(param["params"]), Map::class.java) as Map<String, Any?>
                            val tradeNo = params["tradeNo"] as String?
                            val prizeInfo = params["prizeInfo"] as String?

                            prizeInfo?.let { info->
                                viewModel.fetchSwindlePopUp(info.toInt()).observe(activity, Observer {
                                    // When a warning is required, payment continues only after the
                                    // user confirms; otherwise the pay choice opens directly.
                                    if (it.checkPopUp){//诈骗警告弹窗
                                        SwindleDialog(activity).setConfirmText(it.popUpMessage)
                                            .setConfirmButtonText(R.string.confirm)
                                            .setCancelButtonText(R.string.cancel_1)
                                            .setConfirmListener(object : SwindleDialog.ConfirmListener{
                                                override fun onConfirm(dialog: SwindleDialog) {
                                                    showFirstChargeDialog(tradeNo, prizeInfo)
                                                }
                                            }).show()
                                    } else {
                                        showFirstChargeDialog(tradeNo, prizeInfo)
                                    }
                                })
                            }
                        }
                        "open_web_view" -> {
                            val params = JsonUtils.fromJson(JsonUtils.toJson(param["params"]), Map::class.java) as Map<String, Any?>
                            val uri = params["uri"] as String?
                            AppRouter.openWebPage(activity, uri)
                        }
                    }
                    // Gives the runCatching block a Unit result whichever branch ran.
                    Unit
                }.onSuccess {
                    LogUtils.log("success: $url")
                }.onFailure {
                    LogUtils.log("exception: ${it.message}")
                }

            } else {
                // Ordinary links load inside this dialog's WebView; together with returning true,
                // this is the only load that happens.
                findViewById<FixWebView>(R.id.webView)?.loadUrl(url)
            }
            return true
        }
    }

    private fun startRecharge(payType: Int, tradeNo: String?, prizeInfo: String?) {
        // The event is tracked before the checks, so it is recorded even when the recharge is
        // refused.
        StatisticsManager.getInstance().trackEvent("first_recharge_go_recharge")
        // Refuses with a toast when the product list is empty or the first-recharge state is
        // unknown.
        if (GoodsDownloadManager.getInstance().getInvestList().isNullOrEmpty()
            || LoginManager.getInstance().getFirstRechargeState() == null
        ) {
            ToastHelper.showShort(AppUtils.getString(R.string.parameter_anomalies))
            return
        }

        // Only the trade number is filled in, passed as the item id.
        val model = InvestListItemBean().apply {
            id = tradeNo
        }
        payHelper.recharge(model, payType, true, 1)
    }

    override fun showFriendCount(countNow: Int) {
        ToastHelper.showShort(String.format(AppUtils.getString(R.string.request_failed_s), countNow))
    }

    override fun dismiss() {
        super.dismiss()
        // Reloads whatever page the WebView shows now, so the next show displays a fresh copy of
        // it.
        binding!!.webView.reload()
    }

    override fun showFriendEmpty() {
        val binding = binding!!
        // After 2000 ms, calls the page's updateList JavaScript function; the captured binding
        // keeps the WebView reachable even if the dialog was dismissed in the meantime.
        handler.postDelayed({
            binding.webView?.loadUrl("javascript:updateList()")
        }, 2000)
    }

    /**
     * Has no message handling of its own; it only posts delayed work on the looper of the thread
     * that created the dialog.
     */
    private class UiHandler: Handler(){
        @SuppressLint("HandlerLeak")
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }

}
