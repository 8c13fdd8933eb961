/*
 * Runs the login screen. It starts WeChat, QQ, phone-code and one-key logins, exchanges each for a
 * server token, then loads the user's profile and hands it to the views. WeChat and QQ
 * authorisation come back later as EventBus events; the constructor subscribes to them and
 * onDestroy unsubscribes. Each token request ends in onTokenReceived, which stores the token and
 * fetches the profile. A failed profile fetch or registration goes to handleLoginError, which may
 * register a new account from the third-party profile, while a failed token request goes to
 * handleLoginResult. The loginType field, set by each entry point, records which path is running
 * and steers those branches.
 */
package com.jalvetor.mutter.login.presenter;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.app.AppActivityTracker;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.login.third.QqShareManager;
import com.jalvetor.mutter.login.contract.LoginPresenterView;
import com.jalvetor.mutter.login.contract.ThirdPartyLoginPresenter;
import com.jalvetor.mutter.login.contract.UserInfoView;
import com.jalvetor.mutter.login.contract.RegisterPresenter;
import com.jalvetor.mutter.login.contract.LogoutPresenter;
import com.jalvetor.mutter.login.event.LoginResultEvent;
import com.jalvetor.mutter.login.event.WeChatAuthResultEvent;
import com.jalvetor.mutter.login.remote.RegisterAdapter;
import com.jalvetor.mutter.login.remote.SessionAdapter;
import com.jalvetor.mutter.login.remote.ThirdPartyLoginAdapter;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.ui.home.bean.TrustBean;
import com.jalvetor.mutter.ui.home.dialog.AbnormalDialog;
import com.jalvetor.mutter.ui.home.dialog.SimulatorDialog;
import com.jalvetor.mutter.ui.register.activity.BindByPhoneActivity;
import com.jalvetor.mutter.ui.register.activity.LoginSelectActivity;
import com.jalvetor.mutter.ui.register.activity.PhoneLoginActivity_Second;
import com.jalvetor.mutter.ui.register.activity.RegisterActivity;
import com.jalvetor.mutter.ui.register.bean.QQUserInfo;
import com.jalvetor.mutter.ui.register.bean.RegisterInfo;
import com.jalvetor.mutter.ui.register.bean.TokenBean;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.ChannelUtils;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.SharedPrefsHelper;
import com.jalvetor.mutter.utils.EventBusUtils;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.JsonUtils;
import com.jalvetor.mutter.wxapi.wechat.WeChatHelper;
import com.jalvetor.mutter.wxapi.bean.WeChatUserInfoBean;
import com.ishumei.smantifraud.SmAntiFraud;
import com.mob.secverify.datatype.VerifyResult;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginPresenter extends BasePresenter<UserInfoView> implements LoginPresenterView {

    /**
     * Host screen, set to null by onDestroy, so callbacks check it before touching dialogs or
     * casting it.
     */
    private BaseActivity activity;
    private ThirdPartyLoginPresenter tokenModel = new ThirdPartyLoginAdapter();
    private LogoutPresenter userModel = new SessionAdapter();
    private RegisterPresenter registerModel = new RegisterAdapter();
    /**
     * Which path is running, as set by the entry points: 8 for loginByWeChat, 9 for loginByQq, 18
     * for loginByOneKey and 19 for onAccountChecked. It is 0 until one of them runs and keeps its
     * last value afterwards; handleLoginError, the screens it opens and notifyLoginFailure all
     * read it.
     */
    private int loginType;
    /**
     * Written only by setAgreementChecked and read only by the QQ result handler.
     */
    private boolean agreed;

    /**
     * Initialises the WeChat and QQ helpers with the activity and registers on EventBus so the
     * onEvent methods receive authorisation results; onDestroy reverses all three steps.
     */
    public LoginPresenter(BaseActivity activity, UserInfoView view) {
        super(view);
        this.activity = activity;
        // 微信相关
        WeChatHelper.initApi(activity);
        // qq 相关
        QqShareManager.getInstance().initTencent(activity);

        EventBusUtils.register(this);
    }

    /**
     * Handles a failed profile fetch after a token was issued, or a failed registration, where
     * tokenBean is null. The dialog is closed first so no branch leaves it up. The code then
     * chooses the next step: 20002 leads to registration, 20021 to phone binding, 20022 to
     * choosing among accounts, 20009 to a fixed toast, and any other code to the server message or
     * the formatted code.
     */
    private void handleLoginError(int code, Object data, TokenBean tokenBean, String message) {
        if (ActivityUtils.isDestroyed(activity)) return;
        LoadingDialog.getInstance(activity).dismiss();
        switch (code) {
            case 20002:
                // For QQ (9) and WeChat (8) logins the account is created directly from the
                // third-party profile rather than through the register screen; only the WeChat
                // fetch needs tokenBean.
                if (loginType == 9) {
                    tokenModel.fetchQqUserInfo(new BaseObserver<QQUserInfo>() {
                        @Override
                        public void onFailure(ApiException e) {
                            onQqError(e);
                        }

                        @Override
                        public void onSuccess(QQUserInfo data) {
                            registerWithQq(data);
                        }
                    });
                    // Returning skips the register screen below; the fetch callbacks decide what
                    // happens next.
                    return;
                }

                if (loginType == 8) {
                    tokenModel.fetchWeChatUserInfo(tokenBean, new BaseObserver<WeChatUserInfoBean>() {
                        @Override
                        public void onFailure(ApiException e) {
                            onWeChatError(e);
                        }

                        @Override
                        public void onSuccess(WeChatUserInfoBean user) {
                            registerWithWeChat(user);
                        }
                    });
                    return;
                }
                // 跳转到注册页面
                Bundle bundle = new Bundle();
                // The register screen receives the token and the login type so it can finish the
                // same login.
                bundle.putSerializable("DATA_TOKEN_BEAN", tokenBean);
                bundle.putInt("DATA_LOGIN_TYPE", loginType);
                activity.activityContext.startActivity(RegisterActivity.class, bundle);
                break;
            case 20021:
                // 跳转到绑手机号页面
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("DATA_TOKEN_BEAN", tokenBean);
                bundle1.putInt("DATA_LOGIN_TYPE", loginType);
                activity.activityContext.startActivity(BindByPhoneActivity.class, bundle1);
                break;
            case 20022:
                // 跳到用户选择页面
                Bundle bundle2 = new Bundle();
                // The raw payload goes on as JSON text under the user-list key; the token is added
                // only when one exists.
                bundle2.putString("DATA_USER_LIST", JsonUtils.toJson(data));
                if (tokenBean != null) {
                    bundle2.putString("DATA_TOKEN", tokenBean.tk);
                }
                activity.activityContext.startActivity(LoginSelectActivity.class, bundle2);
                break;
            case 20009:
                ToastHelper.showResShort(R.string.modify_nickname_contain_key);
                break;
            default:
                // The server message is preferred. Without one, the numeric code is formatted into
                // request_failed_s so the user still sees which code failed.
                if (!TextUtils.isEmpty(message)) {
                    ToastHelper.showShort(message);
                } else {
                    ToastHelper.showShort(String.format(CommonUtils.getString(R.string.request_failed_s), code));
                }
                break;
        }
    }

    /**
     * The QQ profile needed to register could not be read: the user is told with the error code
     * (the loading dialog was already closed by handleLoginError) and can try again.
     */
    public void onQqError(ApiException e) {
        showProfileError(e);
    }

    /** Same as onQqError for the WeChat profile. */
    public void onWeChatError(ApiException e) {
        showProfileError(e);
    }

    /**
     * Prefers the exception's detail text and falls back to the formatted code, the same rule as
     * the default branch of handleLoginError; returns without a toast once the activity is
     * destroyed.
     */
    private void showProfileError(ApiException e) {
        if (ActivityUtils.isDestroyed(activity)) return;
        if (!TextUtils.isEmpty(e.getDetail())) {
            ToastHelper.showShort(e.getDetail());
        } else {
            ToastHelper.showShort(String.format(CommonUtils.getString(R.string.request_failed_s), e.getCode()));
        }
    }

    /**
     * Final step of each successful login or registration: closes the dialog, turns the untyped
     * response into a User through a JSON round trip and passes it to the views. Nothing reaches
     * the views once the activity is destroyed.
     */
    private void handleUserLoaded(Object data) {
        if (ActivityUtils.isDestroyed(activity)) return;
        LoadingDialog.getInstance(activity).dismiss();
        User user = JsonUtils.fromJson(JsonUtils.toJson(data), User.class);
        notifyViews(view -> view.onUserLoaded(user));
    }

    /**
     * Submits a new account. A failure goes back through handleLoginError without a token, and a
     * success sets IS_REGISTER in shared preferences before handleUserLoaded delivers the user as
     * in a normal login.
     */
    private void register(final RegisterInfo info) {
        registerModel.submitRegister(info, new BaseObserver<Object>() {
            @Override
            public void onFailure(ApiException e) {
                handleLoginError(e.getCode(), e.getPayload(),null,e.getDetail());
            }

            @Override
            public void onSuccess(Object data) {
                if(activity!=null){
                    LoadingDialog.getInstance(activity).dismiss();
                }
                SharedPrefsHelper.getInstance().putBoolean("IS_REGISTER", true);
                handleUserLoaded(data);
            }
        });
    }

    /**
     * Builds a RegisterInfo from the WeChat profile. The nickname keeps at most its first 8
     * characters, so a 12-character name is cut to 8, and an empty or null nickname leaves
     * nickName unset. A missing avatar URL becomes an empty string, never null.
     */
    private void registerWithWeChat(WeChatUserInfoBean user) {
        RegisterInfo info = new RegisterInfo();
        if (!TextUtils.isEmpty(user.nickname)) {
            if (user.nickname.length() > 8) {
                info.nickName = user.nickname.substring(0, 8);
            } else {
                info.nickName = user.nickname;
            }
        }
        info.picUrl = TextUtils.isEmpty(user.headimgurl) ? "" : user.headimgurl;
        register(info);
    }

    @Override
    public void loginByWeChat() {
        // 微信登录
        EventTracker.trackEvent(activity, "login_wx", null, null);
        // Without the WeChat app no request is made and loginType keeps its previous value.
        if (!WeChatHelper.getApi().isWXAppInstalled()) {
            ToastHelper.showShort(CommonUtils.getString(R.string.please_install_wechat_s));
            return;
        }
        loginType = 8;
        // The result arrives later as a WeChatAuthResultEvent.
        WeChatHelper.login();
    }

    @Override
    public void loginByQq() {
        // The QQ-installed check runs only on devices where isFaultyVivoDevice is true and the
        // Tencent instance exists; on other devices login goes ahead without it.
        if (activity != null && isFaultyVivoDevice() && QqShareManager.getInstance().getTencent() != null) {
            if (!QqShareManager.getInstance().getTencent().isQQInstalled(activity)) {
                ToastHelper.showShort(CommonUtils.getString(R.string.please_install_qq_s));
                return;
            }
        }
        // qq 登录
        EventTracker.trackEvent(activity, "login_qq", null, null);
        if (activity != null) {
            // The dialog stays up until the QQ result event, the token request or the profile
            // request closes it.
            LoadingDialog.getInstance(activity).show();
        }
        loginType = 9;
        // The outcome arrives as a LoginResultEvent.
        QqShareManager.getInstance().login();
    }

    /**
     * Phone-code login exchanges the account and status for a token. ChannelUtils.deviceToken is
     * refreshed from the anti-fraud SDK just before the request, as in each token request here.
     */
    @Override
    public void onAccountChecked(String account, String status) {
        ChannelUtils.deviceToken = SmAntiFraud.getDeviceId();
        loginType = 19;
        tokenModel.loginByPhoneCode(account, status, new BaseObserver<TokenBean>() {
            @Override
            public void onFailure(ApiException e) {
                // Token failures go to handleLoginResult, not handleLoginError.
                handleLoginResult(e.getCode(), e.getMessage(), e.getPayload(), e.getDetail());
            }

            @Override
            public void onSuccess(TokenBean data) {
                onTokenReceived(data);
            }
        });
    }

    /**
     * Same rules as registerWithWeChat, applied to the QQ nickname and the figureurl_qq avatar.
     */
    public void registerWithQq(QQUserInfo user) {
        String qq_figure = user.getFigureurl_qq();
        RegisterInfo info = new RegisterInfo();
        if (!TextUtils.isEmpty(user.getNickname())) {
            if (user.getNickname().length() > 8) {
                info.nickName = user.getNickname().substring(0, 8);
            } else {
                info.nickName = user.getNickname();
            }
        }
        info.picUrl = TextUtils.isEmpty(qq_figure) ? "" : qq_figure;
        register(info);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginResultEvent event) {
        // QQ results are dropped until the agreement is checked. No dialog is dismissed then, so
        // one shown by loginByQq stays up.
        if(!agreed){
            return;
        }
        if (event.success) {
            // The open id and access token held by QqShareManager are exchanged for a server
            // token; the dialog shown by loginByQq stays up until that request finishes.
            loginWithQqToken(QqShareManager.getInstance().getOpenId(), QqShareManager.getInstance().getAccessToken());
        } else {
            if(activity!=null){
                LoadingDialog.getInstance(activity).dismiss();
            }
            ToastHelper.showShort(event.message);
        }
    }

    // 微信登录
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WeChatAuthResultEvent event) {
        if (event.success) {
            if(activity!=null){
                LoadingDialog.getInstance(activity).show();
            }
            // The event message carries the WeChat authorisation code, which is exchanged for a
            // token while the loading dialog shows.
            loginWithWeChatCode(event.message);
        } else {
            // A failure only shows a toast; loginByWeChat opens no dialog, so none needs closing.
            ToastHelper.showShort("微信授权失败");
        }
    }

    /**
     * Passes the current loginType with the code; the third argument is always null here.
     */
    private void notifyLoginFailure(int errorCode, UserInfoView view) {
        view.onLoginFailed(loginType, errorCode, null);
    }

    /**
     * Handles a failed token request. The activity must be a PhoneLoginActivity_Second because of
     * the cast. finishOAuth is called and the dialog is closed before branching: 611, 10024 and
     * 10026 show the abnormal dialog, 10031 the simulator dialog, 20025 and 10022 a wrong-code
     * toast plus onLoginFailed, -9 the exception message, and any other code the detail text or
     * the formatted code.
     */
    public void handleLoginResult(int code, String msg, Object payload, String loginError) {
        if (ActivityUtils.isDestroyed(activity)) return;
        ((PhoneLoginActivity_Second)activity).finishOAuth();
        LoadingDialog.getInstance(activity).dismiss();
        switch (code) {
            case 611:
            case 10024:
            case 10026:
                // The payload is re-parsed as a TrustBean. A null payload or a parse that yields
                // null shows nothing, and parse exceptions are only printed.
                if (payload != null) {
                    String json = JsonUtils.toJson(payload);
                    if (!TextUtils.isEmpty(json)) {
                        try {
                            TrustBean trustBean = JsonUtils.fromJson(json, TrustBean.class);
                            if (trustBean != null) {
                                // Checked again just before a dialog is built on the activity.
                                if (ActivityUtils.isDestroyed(activity)) return;
                                String version = "";
                                // Only 10026 passes the app version to the dialog; 611 and 10024
                                // pass an empty version.
                                if (code == 10026) {
                                    version = ChannelUtils.version;
                                }
                                AbnormalDialog abnormalDialog = new AbnormalDialog(activity, trustBean.getContact(), version);
                                abnormalDialog.setCanceledOnTouchOutside(false);
                                abnormalDialog.setAlertText(trustBean.getMessage());
                                abnormalDialog.setCloseListener(new AbnormalDialog.OnCloseListener() {
                                    @Override
                                    public void onClose() {
                                        // Closing the dialog exits the app for 10024 and 10026;
                                        // for 611 it only closes the dialog.
                                        if (code != 611) {
                                            AppActivityTracker.getInstance().exitApp();
                                        }
                                    }
                                });
                                abnormalDialog.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 10031:
                if (payload != null) {
                    String json = JsonUtils.toJson(payload);
                    if (!TextUtils.isEmpty(json)) {
                        try {
                            TrustBean trustBean = JsonUtils.fromJson(json, TrustBean.class);
                            if (trustBean != null) {
                                if (ActivityUtils.isDestroyed(activity)) return;
                                SimulatorDialog simulatorDialog = new SimulatorDialog(activity);
                                simulatorDialog.setAlertText(trustBean.getMessage());
                                simulatorDialog.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 20025:
            case 10022:
                ToastHelper.showShort(CommonUtils.getString(R.string.input_verification_code_error));
                // notifyLoginFailure runs once for each view, and each gets the current loginType.
                notifyViews(view -> notifyLoginFailure(code, view));
                break;
            case -9:
                // This case shows getMessage, not the detail text used by the default branch.
                ToastHelper.showShort(msg);
                break;
            default:
                if (!TextUtils.isEmpty(loginError)) {
                    ToastHelper.showShort(loginError);
                } else {
                    ToastHelper.showShort(String.format(CommonUtils.getString(R.string.request_failed_s), code));
                }
                break;
        }
    }

    @Override
    public void loginByOneKey(VerifyResult result) {
        // One-key login sends the SDK's verify result for a token, with the same failure and
        // success handling as the phone-code path.
        ChannelUtils.deviceToken = SmAntiFraud.getDeviceId();
        loginType = 18;
        tokenModel.loginByOneKey(result, new BaseObserver<TokenBean>() {
            @Override
            public void onFailure(ApiException e) {
                handleLoginResult(e.getCode(), e.getMessage(), e.getPayload(), e.getDetail());
            }

            @Override
            public void onSuccess(TokenBean data) {
                onTokenReceived(data);
            }
        });
    }

    /**
     * Does not set loginType, so it keeps whatever the last entry point set, which is 9 after
     * loginByQq.
     */
    private void loginWithQqToken(final String openId, final String accessToken) {
        ChannelUtils.deviceToken = SmAntiFraud.getDeviceId();
        tokenModel.loginWithQqToken(openId, accessToken, new BaseObserver<TokenBean>() {
            @Override
            public void onFailure(ApiException e) {
                handleLoginResult(e.getCode(), e.getMessage(), e.getPayload(), e.getDetail());
            }

            @Override
            public void onSuccess(TokenBean data) {
                onTokenReceived(data);
            }
        });
    }

    /**
     * Does not set loginType either; after loginByWeChat it is 8.
     */
    private void loginWithWeChatCode(final String authCode) {
        ChannelUtils.deviceToken = SmAntiFraud.getDeviceId();
        tokenModel.loginWithWeChatCode(authCode, new BaseObserver<TokenBean>() {
            @Override
            public void onFailure(ApiException e) {
                handleLoginResult(e.getCode(), e.getMessage(), e.getPayload(), e.getDetail());
            }

            @Override
            public void onSuccess(TokenBean data) {
                onTokenReceived(data);
            }
        });
    }

    /**
     * Stores the token in LoginManager before fetching the profile. The same token is passed to
     * handleLoginError in case the account must be registered or bound. Whichever way the fetch
     * ends, the result is handled first and finishOAuth is then called on the activity, but only
     * if it has not been cleared.
     */
    public void onTokenReceived(TokenBean userToken) {
        LoginManager.getInstance().setToken(userToken.tk);
        userModel.fetchSelfInfo(new BaseObserver<Object>() {
            @Override
            public void onFailure(ApiException e) {
                handleLoginError(e.getCode(), e.getPayload(), userToken, e.getDetail());
                if(activity!=null){
                    ((PhoneLoginActivity_Second)activity).finishOAuth();
                }
            }

            @Override
            public void onSuccess(Object data) {
                handleUserLoaded(data);
                if(activity!=null){
                    ((PhoneLoginActivity_Second)activity).finishOAuth();
                }
            }
        });
    }

    /**
     * True only on API 21 and 22 when the lower-cased manufacturer name contains vivo. For
     * example, manufacturer vivo on API 22 gives true, and on API 23 gives false.
     */
    boolean isFaultyVivoDevice() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            String manu = Build.MANUFACTURER;
            return (!TextUtils.isEmpty(manu) && manu.toLowerCase().contains("vivo"));
        }
        return false;
    }

    /**
     * After this, callbacks that check activity for null skip their dialog work.
     */
    @Override
    public void onDestroy() {
        EventBusUtils.unregister(this);
        activity = null;
        WeChatHelper.release();
        QqShareManager.getInstance().release();
    }

    /**
     * A QQ result event arriving while this is false is dropped.
     */
    @Override
    public void setAgreementChecked(boolean agreed) {
        this.agreed = agreed;
    }
}
