/*
 * Drives the phone login screen through two paths: one-key login with the SecVerify SDK and SMS
 * code login with SMSSDK. On start it pre-verifies the number and, once that succeeds, opens the
 * SDK's auth page. preVerifyStatus records how far that got and decides what a later
 * OneKeyLoginEvent does. The auth page carries QQ and WeChat buttons and a feedback link whose
 * clicks come back here, and the agreement checkbox state decides whether those logins start
 * directly. SMS results switch the ViewPager to its second page, and a shared Handler and the
 * loading dialog cover the waits between steps.
 */
package com.jalvetor.mutter.ui.register.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.base.app.AppActivityTracker;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.agreement.AgreementDialog;
import com.jalvetor.mutter.login.event.ReturnToPhoneInputEvent;
import com.jalvetor.mutter.login.event.OneKeyLoginEvent;
import com.jalvetor.mutter.login.ui.AgreementLoginAdapter;
import com.jalvetor.mutter.ui.home.dialog.AbnormalDialog;
import com.jalvetor.mutter.ui.personalcenter.activity.IdeaBackPerActivity;
import com.jalvetor.mutter.ui.register.fragment.AbstractBasePhoneLoginCodeFragment;
import com.jalvetor.mutter.ui.register.fragment.AbstractBasePhoneLoginPhoneFragment;
import com.jalvetor.mutter.ui.register.fragment.InputPhoneNumFragment_B;
import com.jalvetor.mutter.ui.register.fragment.VerificationCodeFragment_A;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.ChannelUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.LoginUiFactory;
import com.jalvetor.mutter.utils.ToastHelper;
import com.mob.MobSDK;
import com.mob.secverify.CustomUIRegister;
import com.mob.secverify.OAuthPageEventCallback;
import com.mob.secverify.OperationCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.VerifyCallback;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.tools.utils.ResHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneLoginActivity_Second extends AbstractBasePhoneLoginActivity {

    /**
     * Not assigned in this class; onResume shows them once as a dialog when both are non-empty and
     * then clears both.
     */
    public static String pendingTitle;
    public static String pendingMessage;

    // 拉起 SDK 校验码验证
    private EventHandler smsEventHandler;
    /**
     * Mirrors the auth page's agreement checkbox through onCheckboxChanged; while false, QQ and
     * WeChat clicks ask for agreement in a dialog first.
     */
    private boolean checkboxChecked;
    // 0 预取号中，1 预取号成功，2 预取号失败，3 尚未预取号
    private int preVerifyStatus = 3;
    private void setupNoop() {
    }

    /**
     * Any message dismisses the loading dialog if the activity still exists. OneKeyLoginEvent
     * posts one after 5000 ms as a fallback, and onPageOpened and onDestroy remove it.
     */
    Handler dialogHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (!ActivityUtils.isActivityDestroyed(PhoneLoginActivity_Second.this)) {
                LoadingDialog.getInstance(PhoneLoginActivity_Second.this).dismiss();
            }
        }
    };

    @Override
    public AbstractBasePhoneLoginCodeFragment createCodeFragment() {
        return VerificationCodeFragment_A.newInstance(this);
    }

    @Override
    public AbstractBasePhoneLoginPhoneFragment createPhoneFragment() {
        return InputPhoneNumFragment_B.newInstance(this);
    }

    /**
     * Pre-verification runs only outside the debug channel and on devices SecVerify supports. The
     * SMS handler is registered in every case, so code login still works when one-key login is
     * off.
     */
    private void setupVerification() {
        // 初始化前提交用户隐私授权结果
        MobSDK.submitPolicyGrantResult(true, null);

        // 预取号
        if (!ChannelUtils.isDebugChannel() && SecVerify.isVerifySupport()) {

            // UI settings, custom views and the adapter class are set before preVerify. The same
            // sequence is repeated in onNewIntent and the OneKeyLoginEvent handler.
            SecVerify.setUiSettings(LoginUiFactory.buildLoginUiSettings());

            addCustomUi();
            SecVerify.setAdapterClass(AgreementLoginAdapter.class);

            //预取号
            preVerifyPhone();
        }

        // SMSSDK reports its results here; this handler is unregistered in onDestroy.
        smsEventHandler = new EventHandler() {
            private void showCodePage() {
                if (!ActivityUtils.isActivityDestroyed(PhoneLoginActivity_Second.this)) {
                    if (mViewPager != null) {
                        mViewPager.setCurrentItem(1, true);
                    }
                }
            }

            @Override
            public void afterEvent(int event, final int result, Object data) {
                LogUtils.debug("MobLog", "afterEvent:" + event + ", result: " + result + ",data:" + ((data == null) ? "" : data.toString()));
                // A result of 0 with a Throwable is treated as an error whose message is JSON.
                // Only statuses 463, 464, 465 and 477 give the toast; other statuses, or a message
                // that isn't JSON, show nothing.
                if (result == 0) {
                    if (data instanceof Throwable) {
                        String msg = ((Throwable) data).getMessage();

                        if (msg != null) {
                            try {
                                JSONObject obj = new JSONObject(msg);
                                if (obj.has("status")) {
                                    int status = obj.getInt("status");
                                    switch (status) {
                                        case 463:
                                        case 464:
                                        case 465:
                                        case 477:
                                            ToastHelper.showShort("当日发送验证码已达上限，请明日再试！");
                                            break;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (result == -1) {
                    // For result -1 the switch to page 1 is posted with runOnUiThread, and
                    // showCodePage skips it if the activity is gone or the pager is null.
                    runOnUiThread(() -> showCodePage());
                }
            }
        };
        SMSSDK.registerEventHandler(smsEventHandler); //注册短信回调
    }

    /**
     * Registers the auth page's other-login views with onFastLoginClick. It also adds a title-bar
     * text view, aligned to the end with 20 dp right and top margins, whose clicks open feedback.
     */
    private void addCustomUi() {
        CustomUIRegister.addCustomizedUi(LoginUiFactory.buildOtherLoginViews(this), this::onFastLoginClick);

        List<View> titleBarCustomizedViewList = new ArrayList<>();
        TextView tv = new TextView(MobSDK.getContext());
        tv.setId(R.id.tv_login_problem);
        tv.setText("登录遇到问题?");
        tv.setTextColor(ContextCompat.getColor(this, R.color.color_FF3343));
        tv.setTextSize(12);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        params.rightMargin = ResHelper.dipToPx(this, 20);
        params.topMargin = ResHelper.dipToPx(this, 20);
        tv.setLayoutParams(params);
        titleBarCustomizedViewList.add(tv);
        // 添加到标题栏自定义控件容器中
        CustomUIRegister.addTitleBarCustomizedUi(titleBarCustomizedViewList, this::openFeedback);
    }

    private void loginWechatFallback() {
        showLoginModeDialog(1);
    }

    private void loginQqFallback() {
        showLoginModeDialog(2);
    }

    /**
     * With the checkbox ticked, the auth page is closed before the QQ or WeChat login starts;
     * otherwise the agreement dialog is shown on the UI thread. The click is tracked either way.
     */
    private void onFastLoginClick(View view) {
        switch (view.getId()) {
            case R.id.iv_qq_login:
                if (checkboxChecked) {
                    finishOAuth();
                    loginPresenter.loginByQq();
                } else {
                    runOnUiThread(PhoneLoginActivity_Second.this::loginQqFallback);
                }
                EventTracker.trackEvent(this, "fast_other_login", "mode", "qq");
                break;
            case R.id.iv_wechat_login:
                if (checkboxChecked) {
                    finishOAuth();
                    loginPresenter.loginByWeChat();
                } else {
                    runOnUiThread(PhoneLoginActivity_Second.this::loginWechatFallback);
                }
                EventTracker.trackEvent(this, "fast_other_login", "mode", "wechat");
                break;
            default:
                break;
        }
    }

    private void openFeedback(View view) {
        Intent intent = new Intent(this, IdeaBackPerActivity.class);
        intent.putExtra("PAGE_FROM", "PAGE_LOGIN");
        startActivity(intent);
        EventTracker.trackEvent(this, "feedback", "page_from", "login_fast");
    }

    /**
     * Handed to SecVerify in startVerify; it ties the auth page's login button, checkbox and
     * page-open events to this activity.
     */
    private void registerOAuthCallbacks(@NonNull OAuthPageEventCallback.OAuthPageEventResultCallback res) {
        res.loginBtnClickedCallback(PhoneLoginActivity_Second.this::trackFastLoginClick);
        res.checkboxStatusChangedCallback(PhoneLoginActivity_Second.this::onCheckboxChanged);
        res.pageOpenCallback(PhoneLoginActivity_Second.this::onPageOpened);
    }

    public void finishOAuth() {
        SecVerify.finishOAuthPage();
    }

    private void trackFastLoginClick() {
        EventTracker.trackEvent(this, "click_fastlogin", null, null);
    }

    private void onCheckboxChanged(boolean checked) {
        checkboxChecked = checked;
    }

    /**
     * Once the auth page shows, the loading dialog is dismissed here and the pending 5000 ms
     * fallback dismiss is cancelled.
     */
    private void onPageOpened() {
        if (!ActivityUtils.isActivityDestroyed(this)) {
            LoadingDialog.getInstance(this).dismiss();
        }
        if (dialogHandler != null) {
            dialogHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * On success the auth page opens at once through startVerify. On failure the status stays 2,
     * and nothing retries until the next OneKeyLoginEvent.
     */
    private void preVerifyPhone() {
        preVerifyStatus = 0;

        LoadingDialog.getInstance(PhoneLoginActivity_Second.this).show();
        // The pre-verify timeout is set to 5000 ms, which matches the 5000 ms delayed dismiss in
        // the OneKeyLoginEvent handler.
        SecVerify.setTimeOut(5000);
        SecVerify.preVerify(new OperationCallback<Void>() {
            @Override
            public void onComplete(Void data) {
                LoadingDialog.getInstance(PhoneLoginActivity_Second.this).dismiss();
                preVerifyStatus = 1;
                startVerify();
                LogUtils.debug("MobLog", "preVerify complete:" + data);

                EventTracker.trackEvent(PhoneLoginActivity_Second.this, "expo_fastlogin", null, null);
            }

            @Override
            public void onFailure(VerifyException e) {
                LoadingDialog.getInstance(PhoneLoginActivity_Second.this).dismiss();
                preVerifyStatus = 2;
                LogUtils.debug("MobLog", "preVerify onFailure: " + e.getCode() + ",message:" + e.getMessage());
            }
        });
    }

    /**
     * Jumps back to the first page without animation, the reverse of the switch made after an SMS
     * result of -1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReturnToPhoneInputEvent event) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(0, false);
        }
    }

    /**
     * Repeats the SDK setup and pre-verify from setupVerification but leaves the SMS handler as it
     * is registered.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 预取号
        if (!ChannelUtils.isDebugChannel() && SecVerify.isVerifySupport()) {

            SecVerify.setUiSettings(LoginUiFactory.buildLoginUiSettings());

            addCustomUi();
            SecVerify.setAdapterClass(AgreementLoginAdapter.class);

            //预取号
            preVerifyPhone();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both values are read into locals, and both statics are cleared afterwards whether or not
        // a dialog appeared. For example, a title with an empty message shows nothing and is still
        // discarded.
        String title = pendingTitle;
        String message = pendingMessage;
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(message)) {
            // The dialog gets an empty second argument and takes its body from setAlertText. It
            // can't be dismissed by tapping outside, and its close listener does nothing extra.
            AbnormalDialog dialog = new AbnormalDialog(this, title, "");
            dialog.setCanceledOnTouchOutside(false);
            dialog.setAlertText(message);
            dialog.setCloseListener(() -> {
            });
            dialog.show();
        }
        pendingTitle = null;
        pendingMessage = null;
    }

    /**
     * With autoFinishOAuthPage(false) the auth page stays open after a result, so this class
     * closes it through finishOAuth on failure, when the activity is gone, and before QQ or WeChat
     * login.
     */
    private void startVerify() {
        LoadingDialog.getInstance(this).show();
        SecVerify.autoFinishOAuthPage(false);
        SecVerify.OtherOAuthPageCallBack(this::registerOAuthCallbacks);
        SecVerify.verify(new VerifyCallback() {
            // Both this and onUserCanceled only write a debug log.
            @Override
            public void onOtherLogin() {
                LogUtils.debug("MobLog", "verify onOtherLogin");
            }

            @Override
            public void onUserCanceled() {
                LogUtils.debug("MobLog", "verify onUserCanceled");
            }

            @Override
            public void onComplete(VerifyResult data) {
                LogUtils.debug("MobLog", "verify onComplete: operator: " + data.getOperator());

                // If the presenter is missing or the activity is destroyed, the page is closed and
                // the result dropped; otherwise the verify result goes to the presenter for
                // one-key login.
                if (loginPresenter == null || ActivityUtils.isActivityDestroyed(PhoneLoginActivity_Second.this)) {
                    finishOAuth();
                    return;
                }
                loginPresenter.loginByOneKey(data);
            }

            @Override
            public void onFailure(VerifyException e) {
                finishOAuth();
                // Setting the status to 2 makes the next OneKeyLoginEvent run pre-verify again instead
                // of going straight to verify.
                if (e.getCode() == 6119403) { // 该错误码下需重新预取号
                    preVerifyStatus = 2;
                }
                LoadingDialog.getInstance(PhoneLoginActivity_Second.this).dismiss();
                LogUtils.debug("MobLog", "verify onFailure:" + e.getCode() + ",message: " + e.getMessage());
            }
        });
    }

    /**
     * Built on the top activity from AppActivityTracker rather than on this activity, and any
     * exception while building or showing it is caught and printed. Accepting closes the auth
     * page, then mode 1 logs in with WeChat and mode 2 with QQ. Declining does nothing.
     */
    private void showLoginModeDialog(int mode) {
        try {
            AgreementDialog dialog = new AgreementDialog(AppActivityTracker.getInstance().getTopActivity(), 1);
            dialog.setCallback(new AgreementDialog.AgreementCallback() {
                @Override
                public void onAccept() {
                    finishOAuth();
                    if (mode == 1) {
                        loginPresenter.loginByWeChat();
                    } else if (mode == 2) {
                        loginPresenter.loginByQq();
                    }
                }

                @Override
                public void onDecline() {
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters the SMS handler from setupVerification and drops any pending fallback dismiss,
     * so the Handler doesn't act after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SMSSDK.unregisterEventHandler(smsEventHandler); //注销短信回调
        if (dialogHandler != null) {
            dialogHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void initViewAndData(@Nullable Bundle savedInstanceState) {
        super.initViewAndData(savedInstanceState);
        loginPresenter.setAgreementChecked(true);
        registerEventBus();
        setupNoop();
        setupVerification();

        // Page 0 reports the expo_loginpage event and any other page reports expo_phonenum_login.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    EventTracker.trackEvent(PhoneLoginActivity_Second.this, "expo_loginpage", null, null);
                } else {
                    EventTracker.trackEvent(PhoneLoginActivity_Second.this, "expo_phonenum_login", null, null);
                }
            }
        });
    }

    /**
     * Ignored entirely in the debug channel, and while pre-verify is running (0) it only shows a
     * toast. Otherwise the SDK UI is set again; status 1 opens the auth page with the 5000 ms
     * fallback dismiss queued, and status 2 or 3 runs pre-verify, which opens the page itself on
     * success. Example: after a failed pre-verify (2), a tap runs preVerifyPhone, and success sets
     * 1 and calls startVerify.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OneKeyLoginEvent event) {
        if (!ChannelUtils.isDebugChannel()) {
            if (SecVerify.isVerifySupport()) {
                if (preVerifyStatus == 0) {
                    ToastHelper.showShort("请等待预登录完成");
                    return;
                }

                SecVerify.setUiSettings(LoginUiFactory.buildLoginUiSettings());

                addCustomUi();
                SecVerify.setAdapterClass(AgreementLoginAdapter.class);

                if (preVerifyStatus == 1) {
                    startVerify();
                    dialogHandler.sendEmptyMessageDelayed(1, 5000);
                } else {
                    preVerifyPhone();
                }
            } else {
                ToastHelper.showShort("一键登录失败，等检查网络环境");
            }
        }
    }
}
