/*
 * Entry screen that gates startup on a stored privacy consent, loads host addresses through a
 * presenter, then either shows a randomly chosen splash ad with a per-second skip countdown or
 * moves straight on. initViewAndData reads launch extras, the URI and push data into tabPosition,
 * roomId and routerPage. For some push opens, while the app is already running and the user is
 * logged in, it finishes at once or jumps to HomeActivity. Otherwise checkPrivacyPolicy leads to
 * loadHostUrls, whose success callback runs startAppFlow and then startAdFlow. Countdown end, skip
 * and a valid ad click all go through navigateToNextPage, which opens HomeActivity, a routed page
 * or the phone login screen and finishes this activity.
 */
package com.jalvetor.mutter.ui.register.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.app.AppActivityTracker;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.common.bean.SplashPageItemBean;
import com.jalvetor.mutter.common.dialog.CancelFollowDialog;
import com.jalvetor.mutter.common.dialog.PrivacyDialog;
import com.jalvetor.mutter.balance.GoodsDownloadManager;
import com.jalvetor.mutter.login.contract.ProfileEditView;
import com.jalvetor.mutter.login.contract.TokenRefreshView;
import com.jalvetor.mutter.login.presenter.UrlConfigPresenter;
import com.jalvetor.mutter.push.LinkActivity;
import com.jalvetor.mutter.push.PushOpenParser;
import com.jalvetor.mutter.room.BeastManager;
import com.jalvetor.mutter.ui.home.activity.HomeActivity;
import com.jalvetor.mutter.ui.home.bean.NotifyOpenBean;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.ChannelUtils;
import com.jalvetor.mutter.utils.ImageLoader;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.SharedPrefsHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.mob.MobSDK;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>描述：启动页，广告页</p>
 */
public class SplashActivity extends BaseActivity implements ProfileEditView, Consumer<View> {
    @BindView(R.id.iv_ad_pic)
    ImageView mIvAdPic;
    @BindView(R.id.tv_skip)
    TextView mTvSkip;
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;
    @BindView(R.id.iv_hua_wei)
    ImageView ivHuaWei;
    @BindView(R.id.iv_xiaomi)
    ImageView ivXiaomi;

    /**
     * Drives the countdown on a background thread; startCountdown sets it and cancelCountdown
     * nulls it, so a second cancel does nothing.
     */
    private Timer adTimer;
    /**
     * Seconds still to show on the skip label; replaced by the chosen ad's time before counting
     * down, and the countdown ends once it drops below zero.
     */
    private int skipSeconds = 4;
    /**
     * Index into adItems of the ad on screen; accept and navigateToNextPage read its targetUrl, so
     * it must be set before either runs with an ad shown.
     */
    private int adIndex;
    private int pendingRetries = 0;
    /**
     * Home tab to open, taken from the TAB_POSITION extra or set to 3 by push open types 2 and 3.
     */
    private int tabPosition;
    /**
     * Splash pages from GoodsDownloadManager; null or empty means no ad is shown.
     */
    private List<SplashPageItemBean> adItems;
    /**
     * Room passed on to HomeActivity; only values above zero are forwarded.
     */
    private int roomId;
    /**
     * Set only by a click on an ad that has a target URL, so navigateToNextPage forwards that URL.
     */
    private boolean adClicked = false;
    /**
     * Page class from the ROUTER_PAGE extra; a non-null value is started from the launching
     * intent, and an ad click clears it.
     */
    private Class<?> routerPage;
    private TokenRefreshView presenter;
    /**
     * True when launched with IS_PUSH; the ad is then skipped even if splash pages exist.
     */
    private boolean fromPush;
    /**
     * Consent flag as stored when checkPrivacyPolicy ran; agreeing in the dialog does not update
     * it, so startAppFlow can tell a first agreement from an earlier one.
     */
    boolean policyAgreed;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected boolean isFloatingEnabled() {
        return false;
    }


    /**
     * 进入下一个页面
     * 没有登录，进入登录页
     * 已登录，进入首页
     */
    private void navigateToNextPage() {
        if (LoginManager.getInstance().isLoggedIn()) {
            Bundle bundle = new Bundle();
            bundle.putInt("TAB_POSITION", tabPosition);
            // adIndex still points at the ad that was shown, so this is the URL of the clicked ad.
            if (adClicked) {
                bundle.putString("DATA_TARGET_URL", adItems.get(adIndex).targetUrl);
            }
            if (roomId > 0) {
                bundle.putInt("DATA_ROOM_ID", roomId);
            }
            // When the routed page is HomeActivity itself, the retargeted intent below opens it,
            // so this start is skipped to avoid two home screens.
            if (routerPage != HomeActivity.class) {
                activityContext.startActivity(HomeActivity.class, bundle);
            }
            if (routerPage != null) {
                // Reuses the launching intent so its extras reach the routed page; with any other
                // routerPage both screens start, the routed one last and on top.
                Intent intent = getIntent();
                intent.setClass(this, routerPage);
                startActivity(intent);
            }
        } else {
            if (activityContext != null) {
                activityContext.openActivity(PhoneLoginActivity_Second.class);
            }
        }
        // Finishes on both branches, so the splash screen leaves the back stack whichever page was
        // opened.
        finish();
    }

    /**
     * Called from startAppFlow, after host URLs have loaded and consent is given.
     */
    private void startAdFlow() {
        if (!AppActivityTracker.getInstance().isRunning()) {
            // 冷启动
            EventTracker.trackEventForced(this, "app_start", null);
        }
        EventTracker.trackEventForced(this, "activate", null);
        if (LoginManager.getInstance().isLoggedIn()) {
            // 请求用户接口信息
            LogUtils.log("SplashActivity__", "用户Token不为空，开始请求用户信息");
            LoginManager.getInstance().refreshUserInfo(true);
        }
        GoodsDownloadManager.getInstance().requestAllResources();
        BeastManager.Companion.getLazyInstance().fetchBeastStatus();
        adItems = GoodsDownloadManager.getInstance().getSplashPages();
        // A push launch goes straight on even when ads are available.
        if (adItems == null || adItems.size() == 0 || fromPush) {
            // 没有启动页广告图资源，检查如果登录，去首页，否则去登录页
            LogUtils.log("SplashActivity__", "没有广告图资源，根据登录状态进行跳转");
            navigateToNextPage();
        } else {
            LogUtils.log("SplashActivity__", "拥有广告图，随机抽取一张广告图进行展示");
            // nextInt(size) gives 0 to size-1; with three ads the index is 0, 1 or 2.
            adIndex = new Random().nextInt(adItems.size());
            skipSeconds = adItems.get(adIndex).time;
            // An ad time of 0 means no countdown at all: the image is never loaded and navigation
            // happens at once.
            if (skipSeconds != 0) {
                mFlAd.setVisibility(View.VISIBLE);
                // 加载图片展示即可
                ImageLoader.loadImageWithFallback(this, mIvAdPic,
                        UrlResolver.toImageUrl(adItems.get(adIndex).pic), 0);
                // 设置事件监听
                ViewClickUtils.setThrottledClick(mIvAdPic, this);
                ViewClickUtils.setThrottledClick(mTvSkip, this);
                startCountdown();
            } else {
                navigateToNextPage();
            }
        }
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        // First tick runs at once and then every 1000 ms; for time 3 the label shows 3s, 2s, 1s,
        // 0s and navigation happens on that fourth tick, about three seconds in.
        adTimer = new Timer();
        adTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This check runs on the timer thread; the label update is posted so it runs on
                // the UI thread, where views may be changed.
                if (mTvSkip == null) {
                    cancelCountdown();
                    return;
                }
                mTvSkip.post(() -> {
                    // A runnable posted before a skip or ad click can still run after the activity
                    // finished, so this check stops a second navigation.
                    if (ActivityUtils.isActivityFinished(SplashActivity.this) || mTvSkip == null) {
                        cancelCountdown();
                        return;
                    }
                    mTvSkip.setText(skipSeconds + "s 跳过");
                    skipSeconds--;
                    if (skipSeconds < 0) {
                        LogUtils.log("SplashActivity__", "广告倒计时结束，根据登录状态进行跳转");
                        cancelCountdown();
                        navigateToNextPage();
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * 取消倒计时
     */
    private synchronized void cancelCountdown() {
        // Synchronized because both the timer thread and the UI thread call it; Timer.cancel stops
        // later ticks but not a runnable already posted.
        if (adTimer != null) {
            adTimer.cancel();
            adTimer = null;
        }
    }

    /**
     * 点击事件监听
     * 处理广告点击
     * 跳过广告
     */
    @Override
    public void accept(View v) throws Exception {
        // Receives throttled clicks from the ad image and the skip label.
        switch (v.getId()) {
            case R.id.iv_ad_pic:
                // 点击广告操作
                EventTracker.trackEvent(this, "click_openscreen", null, null);
                // An ad without a target URL ignores the click and the countdown keeps running.
                if (TextUtils.isEmpty(adItems.get(adIndex).targetUrl)) {
                    return;
                }
                adClicked = true;
                // Clearing routerPage makes navigateToNextPage open only HomeActivity, which
                // receives the ad URL.
                routerPage = null;
                cancelCountdown();
                navigateToNextPage();
                break;
            case R.id.tv_skip:
                // 点击跳过广告
                cancelCountdown();
                navigateToNextPage();
                break;
            default:
                break;
        }
    }

    @Override
    public void onHostUrlsLoaded() {
        LogUtils.log("SplashActivity__", "获取导航地址成功");
        startAppFlow();
    }

    void checkPrivacyPolicy() {
        // The dialog appears only until the first agreement, since onAgree saves the flag.
        policyAgreed = SharedPrefsHelper.getInstance().getBooleanOrDefault("SPLASH_DIALOG_AGREE", false);
        if (policyAgreed) {
            ChannelUtils.debugMode = true;
            // Host URLs load only after consent; the result arrives through onHostUrlsLoaded or
            // onHostUrlsError.
            presenter.loadHostUrls();
        } else {
            PrivacyDialog dialog = new PrivacyDialog(this);
            dialog.setListener(new PrivacyDialog.AgreementListener() {
                @Override
                public void onAgree() {
                    MobSDK.submitPolicyGrantResult(true, null);
                    SharedPrefsHelper.getInstance().putBoolean("SPLASH_DIALOG_AGREE", true);
                    ChannelUtils.debugMode = true;
                    NanApplication.getInstance().onPrivacyAgreed();
                    presenter.loadHostUrls();
                }

                @Override
                public void onDisagree() {
                    dialog.dismiss();
                    // Declining exits the app before any startup work runs.
                    AppActivityTracker.getInstance().exitApp();
                }
            });
            dialog.show();
        }
    }

    void startAppFlow() {
        LoginManager.getInstance().loadConfig();
        // False here means consent was just given in the dialog, so deferred app init runs first
        // and the ad flow starts 500 ms later, skipped if the activity finished meanwhile.
        if (!policyAgreed) {
            NanApplication.getInstance().initAfterPrivacyAgreed();
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ActivityUtils.isActivityFinished(SplashActivity.this)) {
                        return;
                    }
                    startAdFlow();
                }
            }, 500);
        } else {
            startAdFlow();
        }
    }

    @Override
    public void onHostUrlsError(int status) {
        LogUtils.log("SplashActivity__", "三次获取导航地址失败，准备退出App");
        // The dialog is shown on the top activity from AppActivityTracker; touching outside does
        // not dismiss it, and OK exits the app.
        CancelFollowDialog mDialog = new CancelFollowDialog(AppActivityTracker.getInstance().getTopActivity());
        mDialog.setAlertText(R.string.failed_reconnect);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setListener(new CancelFollowDialog.OkListener() {
            @Override
            public void onOk() {
                AppActivityTracker.getInstance().exitApp();
            }
        });
        mDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so no tick is scheduled after the activity is destroyed.
        cancelCountdown();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void initViewAndData(@Nullable Bundle savedInstanceState) {
        applyStatusBarStyle(102);

        // Must exist before checkPrivacyPolicy calls loadHostUrls at the end of this method.
        presenter = new UrlConfigPresenter(this);
        if (getIntent() != null) {
            LinkActivity.Companion.handlePushIntent(getIntent());
            fromPush = getIntent().getBooleanExtra("IS_PUSH", false);
            // 支持路由直接跳转
            routerPage = (Class<?>) getIntent().getSerializableExtra("ROUTER_PAGE");

            tabPosition = getIntent().getIntExtra("TAB_POSITION", 0);
            // 处理uri参数
            Uri uri = getIntent().getData();
            // A URI host such as a=42 splits into [a, 42] and sets roomId to 42; a missing or
            // non-numeric second part leaves roomId unchanged.
            if (uri != null) {
                String host = uri.getHost();
                if (!TextUtils.isEmpty(host)) {
                    String[] params = host.split("=");
                    if (params.length >= 2) {
                        try {
                            roomId = Integer.parseInt(params[1]);
                        } catch (Exception e) {

                        }
                    }
                }
            }
        }
        // Push data may overwrite tabPosition and roomId set from the extras above.
        NotifyOpenBean openBean = PushOpenParser.parseIntent(getIntent());
        if (openBean != null) {
            // Each push branch returns early only when logged in, not routed and already running;
            // otherwise it records values and falls through to the normal splash flow.
            if (openBean.openType == 1) {
                if (LoginManager.getInstance().isLoggedIn()
                        && routerPage == null
                        && AppActivityTracker.getInstance().isRunning()) {
                    //正常启动，且已登录，直接结束闪屏页
                    finish();
                    return;
                }
            } else if ((openBean.openType == 2 || openBean.openType == 3)) {
                if (LoginManager.getInstance().isLoggedIn()
                        && routerPage == null
                        && AppActivityTracker.getInstance().isRunning()) {
                    //正常启动，且已登录，直接跳转首页，不能走闪屏页
                    Bundle bundle = new Bundle();
                    if (openBean.openType == 2) {
                        bundle.putInt("TAB_POSITION", 3);
                    } else if (openBean.openType == 3) {
                        bundle.putInt("TAB_POSITION", 2);
                    }

                    activityContext.startActivity(HomeActivity.class, bundle);
                    finish();
                    return;
                }
                // For the full splash flow, types 2 and 3 both open tab 3.
                tabPosition = 3;
            } else if (openBean.openType == 4) {
                if (LoginManager.getInstance().isLoggedIn()
                        && routerPage == null
                        && AppActivityTracker.getInstance().isRunning()) {
                    //正常启动，且已登录，带房间ID直接跳转首页，不能走闪屏页
                    roomId = openBean.roomId;
                    Bundle bundle = new Bundle();
                    bundle.putInt("DATA_ROOM_ID", roomId);
                    activityContext.startActivity(HomeActivity.class, bundle);
                    finish();
                    return;
                } else {
                    roomId = openBean.roomId;
                }
            }
        }
        // Reached by every launch not finished above; starts the consent and host-URL chain.
        checkPrivacyPolicy();
    }
}
