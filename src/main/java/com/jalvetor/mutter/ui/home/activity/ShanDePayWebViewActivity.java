package com.jalvetor.mutter.ui.home.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;

import ai.zile.app.base.bus.RxBus;

import com.alipay.sdk.app.PayTask;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.contract.event.StringIntHolder;
import com.jalvetor.mutter.login.third.QqShareManager;
import com.jalvetor.mutter.ui.personalcenter.activity.BillPerActivity;
import com.jalvetor.mutter.ui.personalcenter.activity.MyWalletPerActivity;
import com.jalvetor.mutter.ui.personalcenter.bean.AliPayPerResult;
import com.jalvetor.mutter.ui.personalcenter.bean.PayOrderPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.WebShareInfo;
import com.jalvetor.mutter.ui.personalcenter.dialog.ShareSelectPerDialog;
import com.jalvetor.mutter.ui.personalcenter.dialog.ShareDialog;
import com.jalvetor.mutter.ui.register.activity.PhoneLoginActivity_Second;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.NetworkUtils;
import com.jalvetor.mutter.utils.ChannelUtils;
import com.jalvetor.mutter.utils.DeviceInfo;
import com.jalvetor.mutter.utils.AppRouter;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.JsonUtils;
import com.jalvetor.mutter.utils.StatusBarUtils;
import com.jalvetor.mutter.view.FixWebView;
import com.jalvetor.mutter.wxapi.wechat.WeChatHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

import java.net.URLDecoder;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import app.order.OrderInfo;
import app.order.SandCashierLauncher;

public class ShanDePayWebViewActivity  extends BaseActivity {

    private static final String TAG = ShanDePayWebViewActivity.class.getName();

    @BindView(R.id.web_layout_web)
    FixWebView mWebView;

    @BindView(R.id.web_prrogress_bar)
    ProgressBar mProgressBar;

    @BindView(R.id.web_layout_tool_bar)
    BaseToolBar mToolbar;

    @BindView(R.id.web_layout_root)
    LinearLayout mRootView;

    /**
     * Created on the first "share" command and reused after that.
     */
    private ShareSelectPerDialog shareSelectDialog;

    /**
     * Created on first use and shared by the toolbar share button (through showShareDialog) and
     * the "shareWeb" command.
     */
    private ShareDialog webShareDialog;

    /**
     * Title from the DATA_TITLE extra. While it is empty, onPageFinished shows the loaded page's
     * own title instead.
     */
    private String title = "";

    private String url = "";

    /**
     * Value of the URL's "share" query parameter. It becomes null when the parameter is absent, so
     * checks use TextUtils.isEmpty before comparing with "1".
     */
    private String shareFlag = "0";

    /**
     * Value of the URL's "fill" query parameter. A value of "1" hides the toolbar as if
     * DATA_IS_SCREEN were set.
     */
    private String fillFlag = "0";

    /**
     * Order number recorded by the open_sd_* handlers. It stays empty until one runs and is sent
     * back to the page on every payment result.
     */
    public String merOrderNo = "";



    @Override
    protected void setupToolBar(BaseToolBar toolBar) {
        toolBar.hideLine();
        toolBar.setMenu(getString(R.string.txt_buy_detail), v -> openBillPage(v));
    }



    @SuppressLint("HandlerLeak")
    private Handler handler6 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //得到AliPayResult 对象
                    AliPayPerResult order = new AliPayPerResult((Map<String, String>) msg.obj);
                    // Status "9000" goes to onPaySuccess, "6001" to code 2, "5000" to code 4, and
                    // any other value to code 3, which picks the toast in onPayResult.
                    String resultStatus = order.getResultStatus();
                    LogUtils.info("aaaaaaadddddd","resultStatus:"+resultStatus);
                    if (TextUtils.equals(resultStatus, "9000")) {
                        onPaySuccess();
                    }else if (TextUtils.equals(resultStatus, "6001")){
                        onPayResult(2);
                    } else if (TextUtils.equals(resultStatus, "5000")){
                        //重复请求
                        onPayResult(4);
                    }else{
                        onPayResult(3);
                    }
                    break;
                // A 5120 message closes the loading dialog and shows a timeout toast. onPaySuccess
                // and onDestroy remove pending 5120 messages so this toast does not follow a
                // success or a closed screen.
                case 5120:
                    if(com.jalvetor.mutter.ui.home.activity.ShanDePayWebViewActivity.this != null){
                        LoadingDialog.getInstance(com.jalvetor.mutter.ui.home.activity.ShanDePayWebViewActivity.this).dismiss();//关闭支付后的弹框
                    }
                    ToastHelper.showShort("支付超时");
                    break;
            }
        }
    };



    @Override
    protected boolean isFloatingEnabled() {
        return false;
    }

    private String appendCommonParams(String url) {
        if(TextUtils.isEmpty(url)) {
            return "";
        }

        if(url.contains("?")) {
            return url + "&" + buildCommonParams();
        }
        else {
            return url + "?" + buildCommonParams();
        }
    }

    private String buildCommonParams() {
        // Outside debug mode only "_at=0" is sent. In debug mode the query also carries the user
        // id, device data, network type, channel, login token and status bar height in dp.
        if (!ChannelUtils.debugMode) {
            return "_at=0";
        }
        return "user_id=" + UserInfo.BuildSelf().getUid() +
                "&_imei=" + DeviceInfo.getAndroidId() +
                "&_t=200" +
                "&_v=15100" +
                "&_app=3" +
                "&_s_v=" + DeviceInfo.getOsVersion() +
                "&_s_n=" + DeviceInfo.getDeviceModel() +
                "&_net=" + NetworkUtils.getNetworkType().name() +
                "&_c=" + ChannelUtils.getChannel() +
                "&_at=0" +
                "&_token=" + LoginManager.getInstance().getToken() +
                "&_sb_h=" + DisplayUtils.pxToDp(StatusBarUtils.getStatusBarHeight());
    }

    // 日志中去掉查询参数，避免输出token
    private static String stripQuery(String url) {
        if (url == null) {
            return null;
        }
        int index = url.indexOf('?');
        return index < 0 ? url : url.substring(0, index);
    }

    private void requestShareParams() {
        if (mWebView != null) {
            // Runs the page's getShareParams() and passes the returned value string to
            // showShareDialog, which parses it as WebShareInfo JSON.
            mWebView.evaluateJavascript("javascript:getShareParams()", value -> showShareDialog(value));
        }
    }

    private void subscribeEvents() {
        Lifecycle.Event event = Lifecycle.Event.ON_DESTROY;
        // Channel 2 reloads the WebView and channel 4 finishes the activity. AutoDispose ends both
        // subscriptions at ON_DESTROY, so neither fires after mWebView has been nulled.
        RxBus.getInstance().observe(2, String.class)
                .as(AutoDispose.<String>autoDisposable(AndroidLifecycleScopeProvider.from(this, event)))
                .subscribe(shareUrl -> reloadPage(shareUrl));

        RxBus.getInstance().observe(4, String.class)
                .as(AutoDispose.<String>autoDisposable(AndroidLifecycleScopeProvider.from(this, event)))
                .subscribe(curUrl -> closePage(curUrl));
    }

    private void showShareDialog(String shareInfoJson) {
        LogUtils.debug(TAG, "share info:" + shareInfoJson);
        // Debug channels never show the share dialog. Parse or display failures below are only
        // logged.
        if (ChannelUtils.isDebugChannel()) {
            return;
        }

        try {
            WebShareInfo shareInfo = JsonUtils.fromJson(shareInfoJson, WebShareInfo.class);
            if (webShareDialog == null) {
                webShareDialog = new ShareDialog(this);
            }

            webShareDialog.setShareInfo(shareInfo);

            webShareDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The shared URL is ignored; the current page is simply reloaded.
     */
    private void reloadPage(String shareUrl) throws Exception {
        mWebView.reload();
    }

    private void closePage(String curUrl) throws Exception {
        finish();
    }


    private void openBillPage(View v) throws Exception {
        activityContext.openActivity(BillPerActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.web_activity_layout;
    }

    @Override
    protected void initViewAndData(@Nullable Bundle savedInstanceState) {
        // Order matters here: the payment and share SDKs and the event subscriptions are set up
        // before any page can send a payment command. A missing intent or an empty DATA_URL closes
        // the screen.
        registerEventBus();

        if (getIntent() == null) {
            finish();
            return;
        }

        // 支付相关sdk初始化
        WeChatHelper.initApi(this);
        QqShareManager.getInstance().initTencent(this);

        // 订阅相关事件
        subscribeEvents();


        // 获取跳转url
        url = getIntent().getStringExtra("DATA_URL");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        if (url.startsWith("www.")) {
            url = "http://" + url;
        }


        // 解析是否有[是否分享]和[是否是详细页]标记
        try {
            // Flags are read before the common parameters are appended, so only the caller's own
            // query decides share and fill. A parse failure keeps the defaults.
            Uri uri = Uri.parse(url);
            shareFlag = uri.getQueryParameter("share");
            fillFlag = uri.getQueryParameter("fill");
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // The toolbar shows unless DATA_IS_SCREEN is true or fill is "1". In full-screen mode,
        // status bar style 104 is used when IS_BLACK_BAR is set and 105 otherwise, and the root
        // view stops fitting system windows so content can go under the bar.
        if (!getIntent().getBooleanExtra("DATA_IS_SCREEN", false) && (TextUtils.isEmpty(fillFlag) || !"1".equals(fillFlag))) {
            mToolbar.setVisibility(View.VISIBLE);
            applyStatusBarStyle(106);
            mToolbar.setLineColor(R.color.tab_tv_n);
            mRootView.setFitsSystemWindows(true);
        }
        else {
            mToolbar.setVisibility(View.GONE);
            if (getIntent().getBooleanExtra("IS_BLACK_BAR",false)){
                applyStatusBarStyle(104);
            }else {
                applyStatusBarStyle(105);
            }
            mRootView.setFitsSystemWindows(false);
        }


        // The share icon appears only in toolbar mode with share=1. A tap records the
        // "activity_share" event and then asks the page for its share parameters.
        if (!getIntent().getBooleanExtra("DATA_IS_SCREEN", false) && (!TextUtils.isEmpty(shareFlag) && "1".equals(shareFlag))) {
            mToolbar.setMenuIcon(R.mipmap.nav_share, new Consumer<View>() {
                @Override
                public void accept(View v) throws Exception {
                    EventTracker.trackEvent(ShanDePayWebViewActivity.this, "activity_share", null, null);
                    requestShareParams();
                }
            });
        }

        // 设置页面标题
        title = getIntent().getStringExtra("DATA_TITLE");
        if (!TextUtils.isEmpty(title)) {
            mToolbar.setTitle(title);
        }

        mWebView.setWebViewClient(new WebPageClient());
        mWebView.setWebChromeClient(new ProgressChromeClient());
        // JavaScript must be on for both the chilli links and the getShareParams and mer_order_no
        // calls. Pages are always fetched without cache, and file URLs cannot reach other files or
        // other origins.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebView.getSettings().setTextZoom(100);

        mWebView.setBackgroundColor(getResources().getColor(R.color.color_6b64f5));
        // The background colour is set and then made fully transparent (alpha 0).
        mWebView.getBackground().setAlpha(0);
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and higher, HTTP resources inside HTTPS pages are blocked.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        mWebView.loadUrl(appendCommonParams(url));
    }

    public boolean isAlipayInstalled(Context context) {
        // Returns true when some installed activity can handle the alipays scheme; nothing is
        // launched.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 10103 is passed to the Tencent SDK with QqShareManager as the listener,
        // before the base class sees the result.
        if (requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, QqShareManager.getInstance());
        }
        super.onActivityResult(requestCode, resultCode, data);
        /*
         * 收银台返回后拉起微信小程序
         */
        if ( resultCode == Activity.RESULT_OK&& requestCode == 100){
            //取得支付信息
            OrderInfo orderInfo = (OrderInfo) data.getSerializableExtra("orderInfo");
            if (null!=orderInfo){
                JSONObject extJsonObject = null;
                //小程序所属应用的微信AppID
                String appid = "YOUR_WX_APP_ID";
                //小程序页面路径
                String path = "pages/zf/index?";
                String gh_ori_id = "YOUR_MINI_PROGRAM_ORIGINAL_ID";
                try {
                    //扩展参数
                    extJsonObject = new JSONObject(orderInfo.getPayExtra());
                    appid = extJsonObject.get("wx_app_id").toString();
                    path = extJsonObject.get("path_url").toString()+"token_id="+orderInfo.getTokenId();
                    gh_ori_id = extJsonObject.get("gh_ori_id").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                // Type 0 is passed as miniprogramType to WXLaunchMiniProgram.Req.
                ShanDePayWebViewActivity.launchMiniProgram(this,appid,path,gh_ori_id,0);
            }
        }
    }

    public static void launchMiniProgram(Context context, String appid, String path, String userName, int miniprogramType) {
        // A new API object is created and registered for the given appid on every call. The result
        // of sendReq is not checked.
        IWXAPI api = WXAPIFactory.createWXAPI(context, appid);
        api.registerApp(appid);

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // 填小程序原始ID
        req.userName = userName;
        //拉起小程序页面的可带参路径
        req.path = path;
        // 可选打开 开发版，体验版和正式版
        req.miniprogramType = miniprogramType;
        api.sendReq(req);
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history and leaves the screen only when there is none. The
        // "back" command uses the same path.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending Alipay results and timeout messages are dropped first, so no dialog or toast
        // follows destruction. mWebView is then destroyed and nulled, which later callbacks check
        // for.
        handler6.removeCallbacksAndMessages(null);
        if (mWebView != null) {
            try {
                mWebView.removeAllViews();
                mWebView.removeJavascriptInterface("android");
                mWebView.destroy();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            mWebView = null;
        }
        WeChatHelper.release();
        QqShareManager.getInstance().release();

        super.onDestroy();
    }

    // >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> eventbus&支付 <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StringIntHolder stringIntHolder){
        // Code 1 means success. Any other number goes to onPayResult, where 2 is cancel, 4 is a
        // repeated request, and 3 or anything else is an error.
        if (stringIntHolder.number==1){
            onPaySuccess();
        }else {
            onPayResult(stringIntHolder.number);
        }
    }
    private void onPayResult(int payCode) {
        if(com.jalvetor.mutter.ui.home.activity.ShanDePayWebViewActivity.this != null){
            LoadingDialog.getInstance(com.jalvetor.mutter.ui.home.activity.ShanDePayWebViewActivity.this).dismiss();//关闭支付后的弹框
        }
        //把订单号回传给网页
        if (mWebView != null){
            // The order number is placed between single quotes in a javascript: URL and delivered
            // to the page's mer_order_no function.
            mWebView.loadUrl("javascript:mer_order_no('" + merOrderNo + "')");
        }

        // Code 3 and the default both show the same error text. Only 2 and 4 have their own
        // messages.
        switch (payCode) {
            case 2:{
                ToastHelper.showResShort(R.string.pay_cancel_tv);
                break;
            }
            case 3: {
                ToastHelper.showResShort(R.string.pay_error_tv);
            }
            break;
            case 4: {
                ToastHelper.showResShort(R.string.pay_more_tv);
            }
            break;
            default: {
                ToastHelper.showResShort(R.string.pay_error_tv);
            }
        }
    }
    private void onPaySuccess() {
        if(com.jalvetor.mutter.ui.home.activity.ShanDePayWebViewActivity.this != null){
            LoadingDialog.getInstance(com.jalvetor.mutter.ui.home.activity.ShanDePayWebViewActivity.this).dismiss();//关闭支付后的弹框
        }

        // Clears a pending timeout so "支付超时" cannot appear after a success.
        handler6.removeMessages(5120);
        ToastHelper.showShort("充值成功");

        //把订单号回传给网页
        if (mWebView != null){
            mWebView.loadUrl("javascript:mer_order_no('" + merOrderNo + "')");
        }
    }

    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mProgressBar != null) {
                // The bar hides at 100 and reappears as soon as a later load reports less.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                }
                else {
                    if (mProgressBar.getVisibility() == View.GONE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(newProgress);
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    public class WebPageClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtils.debug(TAG, "onPageFinished url:" + stripQuery(url) + "  mWebView.getTitle() = " + mWebView.getTitle());

            super.onPageFinished(view, url);

            String tmpTitle = view.getTitle();
            // The page title replaces the toolbar title only when no DATA_TITLE was given.
            if (TextUtils.isEmpty(title)
                    && !TextUtils.isEmpty(tmpTitle)) {
                mToolbar.setTitle(tmpTitle);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtils.debug(TAG, "onPageStarted url:" + stripQuery(url));

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the request, so the page is not shown.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.debug(TAG, "shouldOverrideUrlLoading url:" + url);
            // Only chilli links are handled natively. Every other URL is loaded in this WebView,
            // and the method always returns true to keep navigation inside it.
            if (url.startsWith("chilli://")) {
                //H5调用客户端自定义的功能，支付等
                if (!UrlResolver.isOwnPage(view.getUrl())) {
                    return true; // only the app's own pages give commands
                }

                String json = url.replace("chilli://", "");
                try {

                    Map<String, Object> methodInfo = (Map<String, Object>) JsonUtils.fromJsonType(URLDecoder.decode(json, "UTF-8"), Map.class);
                    String methond = (String)methodInfo.get("handler");
                    switch (methond) {

                        case "open_wx_pay": {
                            if (!WeChatHelper.getApi().isWXAppInstalled()) {
                                ToastHelper.showShort(com.jalvetor.mutter.utils.CommonUtils.getString(R.string.install_wechat_hint));
                                return true;
                            }
                            //Android调起微信app支付
                            Map<String, Object> wxOrder = null;
                            // params is serialised back to JSON and parsed as a Map. The six
                            // string fields are copied into PayOrderPerBean for WeChatHelper.pay,
                            // and a field the page leaves out stays null.
                            wxOrder = (Map<String, Object>) JsonUtils.fromJsonType(JsonUtils.toJson(methodInfo.get("params")), Map.class);
                            String appId = (String) wxOrder.get("appid");
                            String noncestr = (String) wxOrder.get("noncestr");
                            String partnerId = (String) wxOrder.get("partnerid");
                            String prePayId = (String) wxOrder.get("prepayid");
                            String timestamp = (String) wxOrder.get("timestamp");
                            String sign = (String) wxOrder.get("sign");
                            PayOrderPerBean payOrderBean = new PayOrderPerBean();
                            payOrderBean.appid = appId;
                            payOrderBean.noncestr = noncestr;
                            payOrderBean.partnerid = partnerId;
                            payOrderBean.prepayid = prePayId;
                            payOrderBean.timestamp = timestamp;
                            payOrderBean.sign = sign;
                            WeChatHelper.pay(payOrderBean);

                            break;
                        }
                        case "open_ali_pay": {

                            //Android调起支付宝支付
                            //先判断手机中是否安装了对应的app
                            if(!isAlipayInstalled(ShanDePayWebViewActivity.this)){
                                ToastHelper.showShort("请先下载支付宝app");
                                return true;
                            }
                            Map<String, Object> wxOrder = null;

                            wxOrder = (Map<String, Object>) JsonUtils.fromJsonType(JsonUtils.toJson(methodInfo.get("params")), Map.class);
                            final String info = (String) wxOrder.get("info");
                            // payV2 blocks until Alipay returns, so it runs on a new thread. Its
                            // result map is posted as message 1 to handler6 on the main thread.
                            final Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(ShanDePayWebViewActivity.this);
                                    Map<String, String> result = alipay.payV2(info, true);
                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = result;
                                    if (handler6!=null){
                                        handler6.sendMessage(msg);
                                    }
                                }
                            };
                            // 必须异步调用
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();

                            break;
                        }
                        case "open_sd_wx_pay": {
                            //先判断手机中是否安装了对应的app
                            if (!WeChatHelper.getApi().isWXAppInstalled()) {
                                ToastHelper.showShort(com.jalvetor.mutter.utils.CommonUtils.getString(R.string.install_wechat_hint));
                                return true;
                            }

                            JSONObject jsonObject = new JSONObject(JsonUtils.toJson(methodInfo.get("params")));
                            // Adds a fixed meta_option string and turns spaces in mer_key back
                            // into '+', so "a b" becomes "a+b". It also records mer_order_no
                            // before launching the cashier. A missing mer_key or mer_order_no
                            // throws, and the outer catch stops the launch.
                            jsonObject.put("meta_option","[{\"s\":\"Android\",\"n\":\"喃喃\",\"id\":\"com.coolpi.mutter\",\"sc\":\"wzsc://\"},{\"s\":\"IOS\",\"n\":\"\",\"id\":\"\",\"sc\":\"\"}]");
                            String mer_key = jsonObject.get("mer_key").toString();
                            //mer_key中的+被换成了空格，这里换回来
                            String mer_key_ = mer_key.replace(" ", "+");
                            jsonObject.put("mer_key",mer_key_);
                            /*
                             * 记录支付订单号
                             */
                            merOrderNo = jsonObject.get("mer_order_no").toString();
                            final String orderJsonString = jsonObject.toString();

                            //调起杉德收银台支付
                            SandCashierLauncher.launchSandCashier(ShanDePayWebViewActivity.this, orderJsonString);
                            break;
                        }
                        case "open_sd_ali_pay": {
                            Map<String, Object> wxOrder = null;

                            wxOrder = (Map<String, Object>) JsonUtils.fromJsonType(JsonUtils.toJson(methodInfo.get("params")), Map.class);
                            // Unlike the WeChat variant, params.alipayUrl holds the order as a
                            // JSON string, and it is read before the install check.
                            String orderJsonString = (String) wxOrder.get("alipayUrl");

                            //先判断手机中是否安装了对应的app
                            if(!isAlipayInstalled(ShanDePayWebViewActivity.this)){
                                ToastHelper.showShort("请先下载支付宝app");
                                return true;
                            }


                            JSONObject jsonObject = new JSONObject(orderJsonString);
                            jsonObject.put("meta_option","[{\"s\":\"Android\",\"n\":\"喃喃\",\"id\":\"com.coolpi.mutter\",\"sc\":\"sandcash://scpay\"},{\"s\":\"IOS\",\"n\":\"\",\"id\":\"\",\"sc\":\"\"}]");
                            String mer_key = jsonObject.get("mer_key").toString();
                            //mer_key中的+被换成了空格，这里换回来
                            String mer_key_ = mer_key.replace(" ", "+");
                            jsonObject.put("mer_key",mer_key_);
                            /*
                             * 记录支付订单号
                             */
                            merOrderNo = jsonObject.get("mer_order_no").toString();
                            final String orderJsonString_ = jsonObject.toString();

                            //调起杉德收银台支付
                            SandCashierLauncher.launchSandCashier(ShanDePayWebViewActivity.this, orderJsonString_);

                            break;
                        }
                        case "login":
                            activityContext.openActivity(PhoneLoginActivity_Second.class);
                            break;

                        case "back":
                            onBackPressed();
                            break;

                        case "recharge":
                            activityContext.openActivity(MyWalletPerActivity.class);
                            break;

                        case "share":
                            if (ChannelUtils.isDebugChannel()) {
                                break;
                            }

                            if (shareSelectDialog == null) {
                                shareSelectDialog = new ShareSelectPerDialog(ShanDePayWebViewActivity.this);
                            }

                            shareSelectDialog.show();

                            break;
                        case "shareWeb": {
                            if (ChannelUtils.isDebugChannel()) {
                                break;
                            }

                            try {
                                WebShareInfo shareInfo = (WebShareInfo) JsonUtils.fromJsonType(JsonUtils.toJson(methodInfo.get("params")), WebShareInfo.class);
                                if (webShareDialog == null) {
                                    webShareDialog = new ShareDialog(ShanDePayWebViewActivity.this);
                                }

                                webShareDialog.setShareInfo(shareInfo);

                                webShareDialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                        // These two handlers are accepted but do nothing.
                        case "friend_circle":
                            break;
                        case "weChat":
                            break;
                        case "open_web_view":
                            // Opens params.uri through AppRouter rather than in this WebView.
                            Map<String, Object> msg = (Map<String, Object>) JsonUtils.fromJsonType(JsonUtils.toJson(methodInfo.get("params")), Map.class);
                            String uri = (String) msg.get("uri");
                            AppRouter.openWebPage(ShanDePayWebViewActivity.this, uri);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                mWebView.loadUrl(url);
            }

            return true;
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent without a data URI is ignored. payCode "2" counts as success, and any other
        // value or a missing one shows the cancel toast through code 2.
        if (intent == null || null == intent.getData()) {
            return;
        }
        if ("2".equals(intent.getData().getQueryParameter("payCode"))) {//支付成功
            onPaySuccess();
        }else {//支付失败
            onPayResult(2);
        }
    }
}
