/*
 * Implements the single-field SMS code step. The user types the code into one box, and the login
 * button is enabled only while that box holds exactly four characters. Login, resend and back
 * clicks go through accept to the host activity, and the resend button's countdown display is
 * updated through onCountDownTick and resetGetCodeButton.
 */
package com.jalvetor.mutter.ui.register.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.room.StatisticsManager;
import com.jalvetor.mutter.utils.ActivityKeyboardUtils;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.SharedPrefsHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

//验证码输入页fragment 一页式
public class VerificationCodeFragment_B extends AbstractBasePhoneLoginCodeFragment implements Consumer<View> {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_send_code)
    TextView mTvSendCode;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_re_get_code)
    TextView mTvReGetCode;
    @BindView(R.id.tv_login)
    TextView mTvLogin;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_app_phone_login_code_b;
    }

    @Override
    protected void initViews() {
        ViewClickUtils.setThrottledClick(mIvBack, this);
        ViewClickUtils.setThrottledClick(mTvReGetCode, this);
        ViewClickUtils.setThrottledClick(mTvLogin, this);
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-checks the length after every edit, including the clear done by
                // resetCodeInputs.
                updateLoginButton();
            }
        });
        //更新登录按钮的状态
        mTvLogin.setEnabled(false);
        if (!TextUtils.isEmpty(SharedPrefsHelper.getInstance().
                getString("LOGIN_PHONE_NUMBER"))) {
            mTvSendCode.setText(String.format(getString(R.string.send_code_to),
                    SharedPrefsHelper.getInstance().getString("LOGIN_PHONE_NUMBER")));
        }
    }

    private void updateLoginButton() {
        String code =  mEtCode.getText().toString();
        // Example: "123" disables the button, "1234" enables it, and a fifth character disables it
        // again.
        mTvLogin.setEnabled(code.length()==4);
    }

    @Override
    public void accept(View v) throws Exception {
        switch (v.getId()) {
            case R.id.iv_back:
                activity.onBackPressed();
                break;
            case R.id.tv_re_get_code:
                mTvReGetCode.setEnabled(false);
                activity.resendSmsCode(phone);
                StatisticsManager.getInstance().trackEvent("verify_code_reget_code");  // 重新获取验证码
                break;
            case R.id.tv_login:
                // Sends whatever the field holds, which is four characters whenever the button is
                // enabled, and then logs a login event.
                activity.loginWithSmsCode(phone,  mEtCode.getText().toString());
                 EventTracker.trackEvent(getActivity(), "logincode_login", null,null);
                break;
        }
    }

    @Override
    public void resetCodeInputs() {

        mEtCode.setText("");
        mEtCode.requestFocus();
    }

    @Override
    public TextView getGetCodeButton() {
        return mTvReGetCode;
    }

    @Override
    public void resetGetCodeButton() {
        // After the base reset, the label returns to the re-get text and the color to the one that
        // the countdown replaced.
        super.resetGetCodeButton();
        mTvReGetCode.setTextColor(CommonUtils.getColor(R.color.goldenred));
        mTvReGetCode.setText(CommonUtils.getString(R.string.app_phone_code_login_reget_code));
    }

    @Override
    public void clearCodeViews() {
        // Only shows the keyboard for the field. The view is null-checked because unbind may
        // already have cleared it.
        if (mEtCode!= null)
            ActivityKeyboardUtils.showKeyboard(mEtCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels and drops the inherited timer when the fragment is destroyed.
        if (timer!= null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void enableReGetButton() {
        // Rewrites the send-code text using the current phone instead of the saved one.
        mTvSendCode.setText(String.format(getString(R.string.send_code_to), phone));
    }

    @Override
    public void onCountDownTick(int second) {
        // During the countdown the button shows only the seconds, in a different color.
        mTvReGetCode.setTextColor(CommonUtils.getColor(R.color.dark_orange));
        mTvReGetCode.setText(String.valueOf(second));
    }
}
