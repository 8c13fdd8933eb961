/*
 * Runs the fuller login screen. Clicks on the phone entry, login row, WeChat and QQ buttons,
 * agreement links, feedback and two one-key entries are all sent by view id to accept. The
 * agreement checkbox is restored from a saved flag and updated by LoginStatusEvent. It decides
 * whether SMS, WeChat or QQ login starts at once or goes through an agreement dialog. In the
 * dialog case, the chosen route is stored in pendingLoginType and replayed by the dialog's accept
 * callback. The one-key views only post OneKeyLoginEvent on the default EventBus, and several
 * actions are also reported to analytics.
 */
package com.jalvetor.mutter.ui.register.fragment;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.agreement.AgreementDialog;
import com.jalvetor.mutter.login.event.LoginStatusEvent;
import com.jalvetor.mutter.login.event.OneKeyLoginEvent;
import com.jalvetor.mutter.room.StatisticsManager;
import com.jalvetor.mutter.ui.personalcenter.activity.IdeaBackPerActivity;
import com.jalvetor.mutter.ui.register.activity.AbstractBasePhoneLoginActivity;
import com.jalvetor.mutter.utils.AppRouter;
import com.jalvetor.mutter.utils.ChannelUtils;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.NetworkUtils;
import com.jalvetor.mutter.utils.SharedPrefsHelper;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InputPhoneNumFragment_B extends AbstractBasePhoneLoginPhoneFragment implements Consumer<View> {

    @BindView(R.id.iv_back)
    ImageView mIvBack;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_user_agreement)
    TextView mTvUserAgreement;

    @BindView(R.id.tv_private_agreement)
    TextView mTvPrivateAgreement;

    @BindView(R.id.id_et_input_phone_num)
    EditText mIdEtInputPhoneNum;

    @BindView(R.id.ll_phone_input)
    LinearLayout mLlPhoneInput;

    @BindView(R.id.tv_desc)
    TextView mTvDesc;

    @BindView(R.id.iv_login_wechat)
    ImageView mIvLoginWeChat;

    @BindView(R.id.iv_login_qq)
    ImageView mIvLoginQq;

    @BindView(R.id.rl_third_login)
    RelativeLayout mLlThirdLogin;

    @BindView(R.id.tv_other_login_type)
    TextView mTvOtherLoginType;

    @BindView(R.id.iv_del)
    ImageView mDelete;

    @BindView(R.id.feedback)
    TextView feedback;

    @BindView(R.id.checkbox)
    ImageView checkbox;

    @BindView(R.id.phone_login)
    ImageView phoneLogin;

    @BindView(R.id.login_layout)
    LinearLayoutCompat loginLayout;

    @BindView(R.id.sec_verify)
    ImageView secVerify;
    /**
     * Holds the route waiting for agreement, using the codes in the trailing note. It is read only
     * when the dialog is accepted, so it must be set before the dialog is shown.
     */
    private int pendingLoginType; // 0=phone, 1=wechat, 2=qq
    /**
     * Created on first need and then reused, so its single callback must read pendingLoginType at
     * accept time rather than capture a route.
     */
    private AgreementDialog loginTypeDialog;

    /**
     * Stores the host activity in the inherited activity field, which accept and the dialog
     * callback call for SMS and third-party login.
     */
    public static InputPhoneNumFragment_B newInstance(AbstractBasePhoneLoginActivity activity) {
        InputPhoneNumFragment_B fragment = new InputPhoneNumFragment_B();
        fragment.activity = activity;
        return fragment;
    }

    @Override
    protected void initViews() {
        registerBus();
        ViewClickUtils.setThrottledClick(mIvLoginWeChat, this);
        ViewClickUtils.setThrottledClick(mIvLoginQq, this);
        ViewClickUtils.setThrottledClick(mIvBack, this);
        ViewClickUtils.setThrottledClick(loginLayout, this);
        ViewClickUtils.setThrottledClick(mTvUserAgreement, this);
        ViewClickUtils.setThrottledClick(mTvPrivateAgreement, this);
        ViewClickUtils.setThrottledClick(mDelete, this);
        ViewClickUtils.setThrottledClick(feedback, this);
        ViewClickUtils.setThrottledClick(phoneLogin, this);
        ViewClickUtils.setThrottledClick(secVerify, this);

        // 读取上次勾选状态
        boolean lastChecked = SharedPrefsHelper.getInstance().getBooleanOrDefault("LOGIN_AGREEMENT_CHECKED_STATE", false);
        // The saved flag defaults to false, so with no stored value the box starts unchecked and
        // every login route goes through the dialog.
        checkbox.setSelected(lastChecked);
        // The checkbox gets its own handler, registered with an interval argument of 0, instead of
        // going through accept, which has no case for its id.
        ViewClickUtils.setThrottledClickWithInterval(checkbox, view -> onCheckboxClick(view),0);

        mIdEtInputPhoneNum.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mDelete.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                // Exactly 11 characters enables the login row, so a click on it reaches accept
                // only after phone has been set. Shorter or longer input disables the row and
                // leaves phone at its last 11-character value.
                if (s.length() == 11) {
                    phone = s.toString();
                    loginLayout.setEnabled(true);
                } else {
                    loginLayout.setEnabled(false);
                }
            }
        });

        // Focus gain and taps both log login_inputnum, so one visit can report it more than once.
        mIdEtInputPhoneNum.setOnFocusChangeListener((view, b) -> onPhoneFocusChange(view, b));
        mIdEtInputPhoneNum.setOnClickListener(view -> onPhoneClick(view));

        // Starts disabled because the watcher reacts only to later edits.
        loginLayout.setEnabled(false);
        EventTracker.trackEvent(getActivity(), "expo_loginpage", null, null);

        // Debug-channel builds hide the rl_third_login container.
        if (ChannelUtils.isDebugChannel()) {
            mLlThirdLogin.setVisibility(View.GONE);
        }
    }

    /**
     * 实时 输入框焦点发生改变
     */
    private void onPhoneFocusChange(View view, boolean b) {
        // Only gaining focus is logged. Losing focus passes false and is ignored.
        if (b) {
            EventTracker.trackEvent(getActivity(), "login_inputnum", null, null);
        }
    }

    /**
     * 手机号输入框点击
     */
    private void onPhoneClick(View view) {
        EventTracker.trackEvent(getActivity(), "login_inputnum", null, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_login_fragment_2;
    }

    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()){
            case R.id.iv_back:
                activity.onBackPressed();
                StatisticsManager.getInstance().trackEvent("phone_verify_back");
                break;
            case R.id.tv_user_agreement:
                AppRouter.openPureWebView(getContext(), UrlResolver.resolveHost(CommonUtils.getString(R.string.user_agreement)),
                        "用户协议");
                break;
            case R.id.tv_private_agreement:
                AppRouter.openPureWebView(getContext(), UrlResolver.resolveHost(CommonUtils.getString(R.string.private_agreement)),
                        "隐私政策");
                break;
            case R.id.login_layout:
                // Network is checked before agreement, so an offline tap shows the error toast and
                // never opens the dialog. The two analytics events below still fire on every
                // branch.
                if (NetworkUtils.isNetworkAvailable()) {
                    if (checkbox.isSelected()) {
                        activity.requestSmsCode(phone);
                    } else {
                        // Code 0 makes the dialog's accept call requestSmsCode with whatever phone
                        // holds at that moment.
                        showLoginTypeDialog(0);
                    }
                }else {
                    ToastHelper.showLong(R.string.net_work_error);
                }
                StatisticsManager.getInstance().trackEvent("phone_verify_get_code");
                EventTracker.trackEvent(getActivity(), "get_messcode", "page_from", "phone");
                break;
            case R.id.iv_login_wechat:
                // Unchecked, code 1 defers WeChat login to the dialog. The login_way event is
                // logged whether or not login started.
                if (checkbox.isSelected()) {
                    activity.loginPresenter.loginByWeChat();
                } else {
                    showLoginTypeDialog(1);
                }
                EventTracker.trackEvent(getActivity(), "login_way", "mode", "wechat");
                break;
            case R.id.iv_login_qq:
                // Unchecked, code 2 defers QQ login to the dialog. The event is logged either way.
                if (checkbox.isSelected()) {
                    activity.loginPresenter.loginByQq();
                } else {
                    showLoginTypeDialog(2);
                }
                EventTracker.trackEvent(getActivity(), "login_way", "mode", "qq");
                break;
            case R.id.iv_del:
                // Clearing runs the watcher with length 0, which hides this icon and disables the
                // login row.
                mIdEtInputPhoneNum.setText("");
                break;
            case R.id.feedback:
                Intent intent = new Intent(getActivity(), IdeaBackPerActivity.class);
                // Attaches PAGE_FROM=PAGE_LOGIN for the feedback activity to read.
                intent.putExtra("PAGE_FROM", "PAGE_LOGIN");
                startActivity(intent);
                EventTracker.trackEvent(getActivity(), "feedback", "page_from", "login_phonenum");
                break;
            case R.id.phone_login:
            // Both views only post OneKeyLoginEvent; this fragment does nothing further.
            case R.id.sec_verify:
                EventBus.getDefault().post(new OneKeyLoginEvent());
                break;
            default:break;
        }
    }

    /**
     * Records the route before the null check, so the field is updated even when nothing is shown.
     * Without an attached activity it returns without showing a dialog. On first use it builds the
     * dialog with a second argument of 0 and a callback that dispatches on pendingLoginType. For
     * example, tapping QQ while unchecked stores 2, and accepting then calls loginByQq. Decline
     * does nothing and leaves the checkbox unchanged.
     */
    private void showLoginTypeDialog(int loginType) {
        pendingLoginType = loginType;
        if (getActivity() == null) return;
        if (loginTypeDialog == null) {
            loginTypeDialog = new AgreementDialog(getActivity(), 0);
            loginTypeDialog.setCallback(new AgreementDialog.AgreementCallback() {
                @Override
                public void onAccept() {
                    if (pendingLoginType == 0) {
                        activity.requestSmsCode(phone);
                    } else if (pendingLoginType == 1) {
                        activity.loginPresenter.loginByWeChat();
                    } else if (pendingLoginType == 2) {
                        activity.loginPresenter.loginByQq();
                    }
                }

                @Override
                public void onDecline() {
                }
            });
        }
        loginTypeDialog.show();
    }

    /**
     * Runs on the main thread because it changes the checkbox view. It receives events only while
     * this fragment is registered with the default EventBus. event.success true selects the box
     * and false clears it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginStatusEvent event) {
        checkbox.setSelected(event.success);
    }

    /**
     * Flips the selection on each click. The new state is held only by the view and is not written
     * back to the saved flag here.
     */
    private void onCheckboxClick(View view) throws Exception {
        checkbox.setSelected(!checkbox.isSelected());
    }

}
