package com.jalvetor.mutter.ui.home.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;

import ai.zile.app.base.bus.RxBus;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.chat.im.ChatManager;
import com.jalvetor.mutter.im.callback.ResultCallback;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.room.FriendManager2;
import com.jalvetor.mutter.api.RoomApi;
import com.jalvetor.mutter.manage.api.bean.GroupChatNoticeUserInfoBean;
import com.jalvetor.mutter.home.room.state.BoolSwitch;
import com.jalvetor.mutter.login.third.QqShareManager;
import com.jalvetor.mutter.talk.history.holder.GroupChatChangedEvent;
import com.jalvetor.mutter.ui.cp.bean.resp.GroupListBean;
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.sub.shareroom.RoomShareActivity;
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.sub.shareroom.RoomShareViewModel;
import com.jalvetor.mutter.ui.personalcenter.activity.MyWalletPerActivity;
import com.jalvetor.mutter.ui.personalcenter.bean.WebShareInfo;
import com.jalvetor.mutter.ui.personalcenter.dialog.ShareDialog;
import com.jalvetor.mutter.ui.personalcenter.dialog.ShareSelectPerDialog;
import com.jalvetor.mutter.ui.register.activity.PhoneLoginActivity_Second;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.talk.bean.GroupTalkHistoryBean;
import com.jalvetor.mutter.ui.talk.bean.SendGiftReferDataBean;
import com.jalvetor.mutter.utils.AppRouter;
import com.jalvetor.mutter.utils.ChannelUtils;
import com.jalvetor.mutter.utils.DeviceInfo;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.JsonUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.NetworkUtils;
import com.jalvetor.mutter.utils.StatusBarUtils;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.view.FixWebView;
import com.jalvetor.mutter.wxapi.wechat.WeChatHelper;
import com.tencent.tauth.Tencent;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.Map;

public class WebViewActivity extends BaseActivity {
    private static final String TAG = WebViewActivity.class.getName();
    /**
     * Created on the first "share" command and reused afterwards.
     */
    private ShareSelectPerDialog shareDialog;
    /**
     * Built lazily and shared by the "shareWeb" command and the toolbar share icon, so both show
     * the same dialog instance.
     */
    private ShareDialog shareWebDialog;
    @BindView(R.id.toolbar)
    BaseToolBar mToolbar;
    @BindView(R.id.wv_web_view)
    FixWebView mWebView;
    @BindView(R.id.pb_progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.rl_root_view)
    LinearLayout mRootView;
    /**
     * Title passed in the intent; while it is empty, the page's own title is shown in the toolbar.
     */
    private String title = "";
    private String url = "";
    /**
     * Read from the URL's "share" and "fill" query parameters; getQueryParameter returns null when
     * a parameter is absent, so later checks allow null.
     */
    private String shareFlag = "0";
    private String fillFlag = "0";


    public class UrlWebViewClient extends WebViewClient {
        public UrlWebViewClient() {
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            LogUtils.info(WebViewActivity.TAG, "onPageFinished url:" + url + "  mWebView.getTitle() = " + mWebView.getTitle());
            super.onPageFinished(webView, url);
            // The page title replaces the toolbar title only when the intent gave none, so a
            // caller-supplied title is never overwritten.
            String title = webView.getTitle();
            if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(WebViewActivity.this.title)) {
                WebViewActivity.this.mToolbar.setTitle(title);
            }
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            LogUtils.info(WebViewActivity.TAG, "onPageStarted url:" + url);
            super.onPageStarted(webView, url, bitmap);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Any certificate error aborts that load instead of continuing.
            sslErrorHandler.cancel();
        }

        // Links with the chilli:// scheme carry a URL-encoded JSON command from the page; only the
        // app's own pages (hosts of the host map) have theirs run.
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            LogUtils.info(WebViewActivity.TAG, "shouldOverrideUrlLoading url:" + url);
            // Ordinary links load in this same WebView; returning true stops the system from
            // opening them anywhere else.
            if (!url.startsWith("chilli://")) {
                WebViewActivity.this.mWebView.loadUrl(url);
                return true;
            }
            // A command link from a page that is not the app's own is swallowed: true is returned
            // and nothing runs.
            if (!UrlResolver.isOwnPage(webView.getUrl())) {
                return true;
            }
            String payload = url.replace("chilli://", "");
            try {
                Map map = (Map) JsonUtils.fromJsonType(URLDecoder.decode(payload, "UTF-8"), Map.class);
                // A missing "handler" key makes this switch throw on null; that, bad JSON, bad
                // casts and number parsing errors all land in the catch below, and the link is
                // still consumed.
                switch ((String) map.get("handler")) {
                    case "login":
                        WebViewActivity.this.activityContext.startActivity(PhoneLoginActivity_Second.class);
                        return true;
                    case "back":
                        // "back" walks back through the page history first (see onBackPressed),
                        // while "back2" closes the screen at once.
                        WebViewActivity.this.onBackPressed();
                        return true;
                    case "back2":
                        WebViewActivity.this.finish();
                        return true;
                    case "title_adorn":
                        // 勋章/装饰刷新: re-reads the user so a changed title decoration shows (as PureWebViewActivity).
                        LoginManager.getInstance().refreshUserInfo(false);
                        return true;
                    case "share_clan": {
                        // Re-serialising the nested "params" value and parsing it again turns it
                        // into a plain Map; every value is then cast to String, so the page must
                        // send strings.
                        Map params = (Map) JsonUtils.fromJsonType(JsonUtils.toJson(map.get("params")), Map.class);
                        String type = (String) params.get("type");
                        String clanId = (String) params.get("clanId");
                        // Type "2" sends a clan invite to the chat lobby, shows a toast when the
                        // result arrives and opens the lobby. Type "1" opens the room-share
                        // screen. Any other type does nothing but still consumes the link.
                        if (type.equals("2")) {
                            RoomShareViewModel roomShareViewModel = new RoomShareViewModel(WebViewActivity.this.getApplication());
                            roomShareViewModel.bindActivity(WebViewActivity.this);
                            roomShareViewModel.sendInvite(2, RoomApi.toUserJsonString(UserInfo.BuildSelf()), Integer.parseInt(clanId), 0)
                                    .observe(WebViewActivity.this, result -> ToastHelper.showShort("已分享至聊天大厅"));
                            ARouter.getInstance().build("/home/activity/chatlobby").navigation();
                            return true;
                        }
                        if (type.equals("1")) {
                            RoomShareActivity.Starter.start(WebViewActivity.this, Integer.parseInt(clanId));
                        }
                        return true;
                    }
                    case "send_intimate_update": {
                        Map params = (Map) JsonUtils.fromJsonType(JsonUtils.toJson(map.get("params")), Map.class);
                        String price = (String) params.get("price");
                        String giftNum = (String) params.get("giftNum");
                        String dataNum = (String) params.get("dataNum");
                        String goodsId = (String) params.get("goodsId");
                        // Each of the four values must parse as an int, or the catch below absorbs
                        // the error and no event is posted.
                        EventBus.getDefault().post(new SendGiftReferDataBean(Integer.parseInt(price), Integer.parseInt(giftNum), Integer.parseInt(dataNum), Integer.parseInt(goodsId)));
                        // This case and "clanApply" are the only ones that break instead of
                        // returning, so only they reach the RxBus post after the switch.
                        break;
                    }
                    case "clanApply":
                        break;
                    case "clanEdit": {
                        Map params = (Map) JsonUtils.fromJsonType(JsonUtils.toJson(map.get("params")), Map.class);
                        String userName = (String) params.get("userName");
                        String type = (String) params.get("type");
                        // Builds a local group-notice record: the page's userName is the target
                        // and the signed-in user is the actor.
                        final GroupTalkHistoryBean groupTalkHistoryBean = new GroupTalkHistoryBean();
                        groupTalkHistoryBean.commandId = 402;
                        groupTalkHistoryBean.messageItemType = 3;
                        groupTalkHistoryBean.messageState = 1;
                        groupTalkHistoryBean.clanType = Integer.parseInt(type);
                        GroupChatNoticeUserInfoBean targetUserInfo = new GroupChatNoticeUserInfoBean();
                        targetUserInfo.setNickName(userName);
                        groupTalkHistoryBean.targetUserInfo = targetUserInfo;
                        GroupChatNoticeUserInfoBean selfUserInfo = new GroupChatNoticeUserInfoBean();
                        selfUserInfo.setNickName(LoginManager.getInstance().getUser().userName);
                        groupTalkHistoryBean.userInfo = selfUserInfo;
                        // Stores the notice in the clan chat whose id comes from the cached group
                        // list, which "open_clan_chatroom" fills.
                        ChatManager.getInstance().insertOutgoingGroupMessage(FriendManager2.getInstance().groupList.getClanChatId(), Message.SentStatus.RECEIVED, groupTalkHistoryBean.toGroupNoticeMessage(), new ResultCallback<Message>() {
                            @Override
                            public void onSuccess(Message message) {
                                // Both callbacks post the same two events, so the chat views
                                // refresh whether or not the insert succeeded.
                                EventBus.getDefault().post(groupTalkHistoryBean);
                                EventBus.getDefault().post(new GroupChatChangedEvent(FriendManager2.getInstance().groupList.getClanChatId()));
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                EventBus.getDefault().post(groupTalkHistoryBean);
                                EventBus.getDefault().post(new GroupChatChangedEvent(FriendManager2.getInstance().groupList.getClanChatId()));
                            }
                        });
                        return true;
                    }
                    case "deleteGroup":
                        // Posts the same RxBus event 3 that follows the switch, together with a
                        // BoolSwitch(true) event, before closing the screen.
                        RxBus.getInstance().post(3, "1");
                        EventBus.getDefault().post(new BoolSwitch(true));
                        WebViewActivity.this.finish();
                        return true;
                    case "recharge":
                        WebViewActivity.this.activityContext.startActivity(MyWalletPerActivity.class);
                        return true;
                    case "share":
                        // On the debug channel, share commands are consumed without showing
                        // anything.
                        if (ChannelUtils.isDebugChannel()) {
                            return true;
                        }
                        if (WebViewActivity.this.shareDialog == null) {
                            WebViewActivity.this.shareDialog = new ShareSelectPerDialog(WebViewActivity.this);
                        }
                        WebViewActivity.this.shareDialog.show();
                        return true;
                    case "room": {
                        String roomId = (String) ((Map) JsonUtils.fromJsonType(JsonUtils.toJson(map.get("params")), Map.class)).get("roomId");
                        // An empty or missing roomId is ignored.
                        if (!TextUtils.isEmpty(roomId)) {
                            AppRouter.enterRoom(WebViewActivity.this, roomId, 0, "");
                        }
                        return true;
                    }
                    case "personal": {
                        String userId = (String) ((Map) JsonUtils.fromJsonType(JsonUtils.toJson(map.get("params")), Map.class)).get("userId");
                        // Only an all-digit userId opens a profile; a digit string too large for
                        // an int makes parseInt throw, and the catch below absorbs it.
                        if (!TextUtils.isEmpty(userId) && TextUtils.isDigitsOnly(userId)) {
                            AppRouter.openPersonalCenter(WebViewActivity.this.activityContext, Integer.parseInt(userId), 12);
                        }
                        return true;
                    }
                    case "shareWeb":
                        if (ChannelUtils.isDebugChannel()) {
                            return true;
                        }
                        // Bad share data is caught right here, so this case returns true without
                        // reaching the outer handler.
                        try {
                            WebShareInfo webShareInfo = (WebShareInfo) JsonUtils.fromJsonType(JsonUtils.toJson(map.get("params")), WebShareInfo.class);
                            if (WebViewActivity.this.shareWebDialog == null) {
                                WebViewActivity.this.shareWebDialog = new ShareDialog(WebViewActivity.this);
                            }
                            WebViewActivity.this.shareWebDialog.setShareInfo(webShareInfo);
                            WebViewActivity.this.shareWebDialog.show();
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return true;
                        }
                    case "open_clan_datum": {
                        Map params = (Map) JsonUtils.fromJsonType(JsonUtils.toJson(map.get("params")), Map.class);
                        String clanId = (String) params.get("clanId");
                        String clanHeadPic = (String) params.get("clanHeadPic");
                        String clanName = (String) params.get("clanName");
                        String clanAnnouncement = (String) params.get("clanAnnouncement");
                        // Only the picture, name and announcement are passed to the settings
                        // screen.
                        ARouter.getInstance().build("/home/fragment/seekfriend/settinggroupinfo")
                                .withString("clanHeadPic", clanHeadPic).withString("clanName", clanName)
                                .withString("clanAnnouncement", clanAnnouncement).navigation();
                        return true;
                    }
                    case "open_clan_chatroom":
                        // The group list is loaded asynchronously; the link returns true at once,
                        // and navigation happens later and only if the load returns a list.
                        FriendManager2.getInstance().loadGroupList(new FriendManager2.GroupListCallback() {
                            @Override
                            public void onResult(GroupListBean groupListBean) {
                                if (groupListBean != null) {
                                    // Caches the loaded list on the shared manager; the clanEdit
                                    // case reads the clan chat id from it.
                                    FriendManager2.getInstance().groupList = groupListBean;
                                    ARouter.getInstance().build("/home/talk/group").navigation();
                                }
                            }
                        });
                        return true;
                    case "open_web_view": {
                        String uri = (String) ((Map) JsonUtils.fromJsonType(JsonUtils.toJson(map.get("params")), Map.class)).get("uri");
                        AppRouter.openWebPage(WebViewActivity.this, uri);
                        return true;
                    }
                    case "go_identity_auth": {
                        ARouter.getInstance().build("/mine/ui/union/inputpersonalinfo").navigation();
                        return true;
                    }
                    // WeChat, friend-circle and unknown handlers are consumed with no action.
                    case "weChat":
                    case "friend_circle":
                    default:
                        return true;
                }
                // Reached only through a break, which means after "send_intimate_update" posted
                // its event or after "clanApply".
                RxBus.getInstance().post(3, "1");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    @Override
    protected boolean isFloatingEnabled() {
        return false;
    }

    private String appendParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.contains("?")) {
            return url + "&" + buildCommonQuery();
        }
        return url + "?" + buildCommonQuery();
    }

    // Device, session and channel parameters appended to every loaded page.
    private String buildCommonQuery() {
        // Outside debug mode only "_at=0" is added; the full set of user, device, network,
        // channel, token and status-bar height parameters is sent only when debugMode is set.
        if (!ChannelUtils.debugMode) {
            return "_at=0";
        }
        return "user_id=" + UserInfo.BuildSelf().getUid() + "&_imei=" + DeviceInfo.getAndroidId() + "&_t=200&_v=15100&_app=3&_s_v=" + DeviceInfo.getOsVersion() + "&_s_n=" + DeviceInfo.getDeviceModel() + "&_net=" + NetworkUtils.getNetworkType().name() + "&_c=" + ChannelUtils.getChannel() + "&_at=0&_token=" + LoginManager.getInstance().getToken() + "&_sb_h=" + DisplayUtils.pxToDp(StatusBarUtils.getStatusBarHeight());
    }

    /**
     * Mirrors load progress in the progress bar and hides the bar once loading completes.
     */
    public class ProgressChromeClient extends WebChromeClient {
        public ProgressChromeClient() {
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            ProgressBar progressBar = WebViewActivity.this.mProgressBar;
            // The null check covers callbacks that arrive after the views are unbound.
            if (progressBar != null) {
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    // 8 is View.GONE: a bar hidden by a previous load at 100 is shown again when a
                    // new load starts.
                    if (progressBar.getVisibility() == 8) {
                        WebViewActivity.this.mProgressBar.setVisibility(View.VISIBLE);
                    }
                    WebViewActivity.this.mProgressBar.setProgress(newProgress);
                }
            }
            super.onProgressChanged(webView, newProgress);
        }
    }

    @Override
    protected void initViewAndData(@Nullable Bundle bundle) {
        // A missing intent or DATA_URL closes the screen before anything is loaded.
        if (getIntent() == null) {
            finish();
            return;
        }
        // The WeChat and QQ share helpers are set up here and released in onDestroy.
        WeChatHelper.initApi(this);
        QqShareManager.getInstance().initTencent(this);
        subscribeEvents();
        this.url = getIntent().getStringExtra("DATA_URL");
        if (TextUtils.isEmpty(this.url)) {
            finish();
            return;
        }
        if (this.url.startsWith("www.")) {
            this.url = "http://" + this.url;
        }
        try {
            Uri uri = Uri.parse(this.url.replace("/#", ""));
            this.shareFlag = uri.getQueryParameter("share");
            this.fillFlag = uri.getQueryParameter("fill");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Full-screen mode, chosen by DATA_IS_SCREEN or fill=1, hides the toolbar and turns off
        // fitsSystemWindows so the page draws under the status bar. IS_BLACK_BAR picks between the
        // two status-bar styles.
        if (getIntent().getBooleanExtra("DATA_IS_SCREEN", false) || (!TextUtils.isEmpty(this.fillFlag) && "1".equals(this.fillFlag))) {
            this.mToolbar.setVisibility(View.GONE);
            if (getIntent().getBooleanExtra("IS_BLACK_BAR", false)) {
                applyStatusBarStyle(104);
            } else {
                applyStatusBarStyle(105);
            }
            this.mRootView.setFitsSystemWindows(false);
        } else {
            this.mToolbar.setVisibility(View.VISIBLE);
            applyStatusBarStyle(106);
            this.mToolbar.setLineColor(R.color.num_bg_015f);
            this.mRootView.setFitsSystemWindows(true);
        }
        // The share icon is added only outside DATA_IS_SCREEN mode and only when share=1. Tapping
        // it logs the event and asks the page for its share data.
        if (!getIntent().getBooleanExtra("DATA_IS_SCREEN", false) && !TextUtils.isEmpty(this.shareFlag) && "1".equals(this.shareFlag)) {
            this.mToolbar.setMenuIcon(R.mipmap.share_icon_black, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    EventTracker.trackEvent(WebViewActivity.this, "activity_share", null, null);
                    WebViewActivity.this.requestShareParams();
                }
            });
        }
        this.title = getIntent().getStringExtra("DATA_TITLE");
        if (!TextUtils.isEmpty(this.title)) {
            this.mToolbar.setTitle(this.title);
        }
        this.mWebView.setWebViewClient(new UrlWebViewClient());
        this.mWebView.setWebChromeClient(new ProgressChromeClient());
        // JavaScript is needed for getShareParams and onAuthInfo, which this activity calls on the
        // page.
        this.mWebView.getSettings().setJavaScriptEnabled(true);
        this.mWebView.getSettings().setUseWideViewPort(true);
        this.mWebView.getSettings().setLoadWithOverviewMode(true);
        this.mWebView.getSettings().setDomStorageEnabled(true);
        // Cache mode 2 is WebSettings.LOAD_NO_CACHE, so every load goes to the network.
        this.mWebView.getSettings().setCacheMode(2);
        this.mWebView.getSettings().setAllowFileAccess(true);
        this.mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        this.mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // A fixed 100% text zoom keeps page text independent of the system font scale.
        this.mWebView.getSettings().setTextZoom(100);
        this.mWebView.setBackgroundColor(getResources().getColor(R.color.num_bg_003a));
        WebView webView = this.mWebView;
        // Setting alpha 0 on the background makes the WebView itself transparent.
        webView.getBackground().setAlpha(0);
        if (Build.VERSION.SDK_INT >= 21) {
            this.mWebView.getSettings().setMixedContentMode(0);
        }
        // The page is loaded with the common query appended (see appendParams); parsing the flags
        // used the URL without it.
        this.mWebView.loadUrl(appendParams(this.url));
    }

    // Event 2 reloads the page, event 4 closes it; both end with the activity.
    private void subscribeEvents() {
        Observable<String> reloadEvents = RxBus.getInstance().observe(2, String.class);
        Lifecycle.Event event = Lifecycle.Event.ON_DESTROY;
        // Each subscription is disposed at ON_DESTROY through AutoDispose.
        reloadEvents.as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, event))).subscribe(s -> reloadPage(s));
        RxBus.getInstance().observe(4, String.class)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, event))).subscribe(s -> closePage(s));
    }

    private void reloadPage(String event) throws Exception {
        this.mWebView.reload();
    }

    private void closePage(String event) throws Exception {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this request code is handed to the Tencent SDK, with QqShareManager as the
        // listener; every result also goes to super.
        if (requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, QqShareManager.getInstance());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and leaves the screen only when there is no
        // earlier page.
        if (this.mWebView.canGoBack()) {
            this.mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Tears the WebView down before the share helpers are released and before super.onDestroy.
        // The field is set to null afterwards, which is why later callers check it for null.
        WebView webView = this.mWebView;
        if (webView != null) {
            try {
                webView.removeAllViews();
                this.mWebView.removeJavascriptInterface("android");
                this.mWebView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.mWebView = null;
        }
        WeChatHelper.release();
        QqShareManager.getInstance().release();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent that carries "queryResult" hands the identity result to the page's
        // onAuthInfo function. JSONObject.quote makes each value a JavaScript string literal, and
        // a missing certifyId is sent as "null".
        if (intent != null && intent.getStringExtra("queryResult") != null) {
            String queryResult = intent.getStringExtra("queryResult");
            String certifyId = intent.getStringExtra("certifyId");
            WebView webView = this.mWebView;
            if (webView != null) {
                webView.loadUrl("javascript:onAuthInfo(" + JSONObject.quote(queryResult) + "," + JSONObject.quote(String.valueOf(certifyId)) + ")");
            }
        }
    }

    private void requestShareParams() {
        WebView webView = this.mWebView;
        if (webView != null) {
            // Calls the page's getShareParams function; the result arrives as JSON text on the
            // callback and goes to showShareDialog.
            webView.evaluateJavascript("javascript:getShareParams()", s -> showShareDialog(s));
        }
    }

    private void showShareDialog(String shareJson) {
        LogUtils.info(TAG, "share info:" + shareJson);
        // On the debug channel nothing is shown. Share data that cannot be parsed is logged and
        // dropped.
        if (ChannelUtils.isDebugChannel()) {
            return;
        }
        try {
            WebShareInfo webShareInfo = JsonUtils.fromJson(shareJson, WebShareInfo.class);
            if (this.shareWebDialog == null) {
                this.shareWebDialog = new ShareDialog(this);
            }
            this.shareWebDialog.setShareInfo(webShareInfo);
            this.shareWebDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
