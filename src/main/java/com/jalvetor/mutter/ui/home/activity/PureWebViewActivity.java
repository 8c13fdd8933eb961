package com.jalvetor.mutter.ui.home.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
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

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.ui.personalcenter.activity.MyWalletPerActivity;
import com.jalvetor.mutter.ui.personalcenter.bean.WebShareInfo;
import com.jalvetor.mutter.ui.personalcenter.dialog.ShareDialog;
import com.jalvetor.mutter.ui.register.activity.PhoneLoginActivity_Second;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.utils.AppRouter;
import com.jalvetor.mutter.utils.ChannelUtils;
import com.jalvetor.mutter.utils.DeviceInfo;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.JsonUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.NetworkUtils;
import com.jalvetor.mutter.utils.StatusBarUtils;
import com.jalvetor.mutter.view.FixWebView;

import io.reactivex.functions.Consumer;

import java.net.URLDecoder;
import java.util.Map;

public class PureWebViewActivity extends BaseActivity {

    private final static String TAG = PureWebViewActivity.class.getName();


    @BindView(R.id.toolbar)
    BaseToolBar mToolbar;
    @BindView(R.id.web_view)
    FixWebView mWebView;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.root_view)
    LinearLayout mRootView;
    /**
     * Title from the DATA_TITLE extra. When it is empty, onPageFinished uses the page's own title
     * instead.
     */
    private String pageTitle = "";
    private String url = "";
    /**
     * Hold the share and fill query values. Either becomes null when its parameter is absent,
     * which is why both are checked with TextUtils.isEmpty before being compared with "1".
     */
    private String shareFlag = "0";
    private String fillFlag = "0";
    private ShareDialog shareDialog;

    @Override
    protected boolean isFloatingEnabled() {
        return false;
    }

    @Override
    protected void initViewAndData(@Nullable Bundle savedInstanceState) {
        if (getIntent() == null) {
            finish();
            return;
        }
        url = getIntent().getStringExtra("DATA_URL");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        if (url.startsWith("www.")) {
            url = "http://" + url;
        }
        //获取分享与全屏的标记
        try {
            Uri uri = Uri.parse(url.replace("/#", ""));
            shareFlag = uri.getQueryParameter("share");
            fillFlag = uri.getQueryParameter("fill");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Full screen is chosen when the DATA_IS_SCREEN extra is true or the URL has fill=1. The
        // toolbar is then hidden and the root stops fitting system windows, so the page draws
        // under the status bar.
        if (getIntent().getBooleanExtra("DATA_IS_SCREEN", false)
                || (!TextUtils.isEmpty(fillFlag) && "1".equals(fillFlag))) {
            //全屏模式
            mToolbar.setVisibility(View.GONE);
            applyStatusBarStyle(105);
            mRootView.setFitsSystemWindows(false);
        } else {
            mToolbar.setVisibility(View.VISIBLE);
            applyStatusBarStyle(106);
            mToolbar.setLineColor(R.color.color_EEEEEE);
            mRootView.setFitsSystemWindows(true);
        }

        // The share icon is added only when DATA_IS_SCREEN is false and the URL has share=1.
        // Tapping it records an analytics event before asking the page for share data.
        if (!getIntent().getBooleanExtra("DATA_IS_SCREEN", false)
                && !TextUtils.isEmpty(shareFlag) && "1".equals(shareFlag)) {
            //需要分享
            mToolbar.setMenuIcon(R.mipmap.icon_share, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    EventTracker.trackEvent(PureWebViewActivity.this, "activity_share", null, null);
                    requestShareInfo();
                }
            });
        }
        pageTitle = getIntent().getStringExtra("DATA_TITLE");
        if (!TextUtils.isEmpty(pageTitle)) {
            mToolbar.setTitle(pageTitle);
        }


        // JavaScript is on, which the evaluateJavascript call in requestShareInfo depends on. The
        // cache is off, so every load fetches from the network. File access stays on, but file
        // URLs may not reach other files or origins.
        mWebView.setWebViewClient(new PageWebViewClient());
        mWebView.setWebChromeClient(new ProgressChromeClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDomStorageEnabled(true);//允许网页使用本地存储
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebView.getSettings().setTextZoom(100);//缩放比例固定为100%，不受字体设置影响
        // Setting white and then alpha 0 leaves the WebView background transparent, so what lies
        // behind it shows until the page paints.
        mWebView.setBackgroundColor(getResources().getColor(R.color.white));
        mWebView.getBackground().setAlpha(0);
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and above, HTTP resources inside an HTTPS page are blocked.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Only this first load gets the common parameters; URLs followed later through
        // shouldOverrideUrlLoading load without them.
        mWebView.loadUrl(appendParams(url));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pure_web_view;
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first and leaves the activity only when there is no
        // earlier page. The chilli back handler goes through this same path.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // mWebView may already be null after unbinding. Destroy failures are swallowed so
        // super.onDestroy() still runs. The field is nulled so the null check in requestShareInfo
        // skips a destroyed view.
        if (mWebView != null) {
            try {
                mWebView.removeAllViews();
                mWebView.removeJavascriptInterface("android");
                mWebView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mWebView = null;
        }
        super.onDestroy();
    }

    private String appendParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.contains("?")) {
            url = url + "&" + buildCommonParams();
        } else {
            url = url + "?" + buildCommonParams();
        }
        return url;
    }

    private String buildCommonParams() {
        // Outside ChannelUtils.debugMode only _at=0 is sent. In debug mode the query also carries
        // the user id, Android id, OS version, device model, network type name, channel, login
        // token and status bar height in dp, along with fixed _t, _v and _app values.
        if (!ChannelUtils.debugMode) {
            return "_at=0";
        }
        String params = "user_id=" + UserInfo.BuildSelf().getUid() + "&_imei=" + DeviceInfo.getAndroidId() + "&_t=200&" +
                "_v=15100&_app=3&_s_v=" + DeviceInfo.getOsVersion() + "&_s_n=" + DeviceInfo.getDeviceModel() + "&_net=" + NetworkUtils.getNetworkType().name() +
                "&_c=" + ChannelUtils.getChannel() + "&_at=0&_token=" + LoginManager.getInstance().getToken() + "&_sb_h=" + DisplayUtils.pxToDp(StatusBarUtils.getStatusBarHeight());
        return params;
    }

    /**
     * Hides the bar at 100; any other value shows the bar if it is hidden and sets the progress,
     * so each new load shows it again. The null check covers callbacks that arrive after the views
     * are unbound.
     */
    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mProgressBar != null) {
                if (newProgress == 100) {
                    //加载完毕进度条消失
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    //更新进度
                    if (mProgressBar.getVisibility() == View.GONE)
                        mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }


    public class PageWebViewClient extends WebViewClient {
        /**
         * Falls back to the document title only when no DATA_TITLE was passed and the page's title
         * is not empty. Each later page finished in this view replaces that title again.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtils.log(TAG, "onPageFinished url:" + url + "  mWebView.getTitle() = " + mWebView.getTitle());
            super.onPageFinished(view, url);
            String websiteTitle = view.getTitle();
            if (TextUtils.isEmpty(pageTitle) && !TextUtils.isEmpty(websiteTitle)) {
                mToolbar.setTitle(websiteTitle);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels that load instead of proceeding.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtils.log(TAG, "onPageStarted url:" + url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.log(TAG, "shouldOverrideUrlLoading url:" + url);
            if (url.startsWith("chilli://")) {
                // The check uses the URL of the page now shown, not the link's target.
                if (!UrlResolver.isOwnPage(view.getUrl())) {
                    return true; // only the app's own pages give commands
                }
                url = url.replace("chilli://", "");
                try {
                    String result = URLDecoder.decode(url,"UTF-8");
                    Map map = (Map) JsonUtils.fromJsonType(result, Map.class);
                    String handler = (String) map.get("handler");
                    // Only login, back, recharge, personal and title_adorn take any action; the
                    // other listed handlers and unknown names fall through without effect.
                    switch(handler){
                        case "login":
                            // 登录
                            activityContext.openActivity(PhoneLoginActivity_Second.class);
                            break;

                        case "back":
                            // 关闭页面
                            onBackPressed();
                            break;

                        case "recharge":
                            // 充值
                            activityContext.openActivity(MyWalletPerActivity.class);
                            break;

                        case "share":
                            break;

                        case "room":
                            break;

                        case "personal":
                            // 跳转个人主页
                            Object paramsObj = map.get("params");
                            String params = JsonUtils.toJson(paramsObj);
                            Map paramsMap = (Map) JsonUtils.fromJsonType(params, Map.class);
                            String userIdStr = (String) paramsMap.get("userId");
                            if (!TextUtils.isEmpty(userIdStr) && TextUtils.isDigitsOnly(userIdStr)) {
                                AppRouter.openPersonalCenter(activityContext, Integer.parseInt(userIdStr), 12);
                            }
                            break;

                        case "shareWeb":
                            break;

                        case "weChat":
                            break;

                        case "friend_circle":
                            break;

                        case "open_web_view":
                            break;

                        case "title_adorn":
                            // 勋章/ 装饰 刷新
                            LoginManager.getInstance().refreshUserInfo(false);
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Ordinary links load again in this view, without the common parameters.
                mWebView.loadUrl(url);
            }
            return true;
        }

    }

    /**
     * Asks the page's getShareParams() function for share data. The WebView hands the script's
     * result, JSON-encoded as a string, to onShareInfo on the main thread.
     */
    private void requestShareInfo() {
        if (mWebView != null) {
            mWebView.evaluateJavascript("javascript:getShareParams()", params -> {
                onShareInfo(params);
            });
        }
    }

    private void onShareInfo(String params) {
        LogUtils.log(TAG, "share info:" + params);
        // Debug channels only log the share info and never show the dialog.
        if (ChannelUtils.isDebugChannel()) {
            return;
        }
        try {
            WebShareInfo webShareInfo = JsonUtils.fromJson(params, WebShareInfo.class);
            // The dialog is created on first use and then reused, getting the newest share info
            // each time. A parse failure skips showing it.
            if (shareDialog == null) {
                shareDialog = new ShareDialog(this);
            }
            shareDialog.setShareInfo(webShareInfo);
            shareDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
