/*
 * Collects an SMS code in a single EditText and submits it only when the user taps the register
 * button. A TextWatcher re-checks the button after every edit and enables it only for exactly four
 * characters, and accept sends the current text to activity.loginWithSmsCode on that tap, requests
 * a new code or goes back. The remaining overrides fill base-class hooks: clearing the input,
 * opening the keyboard, and showing either countdown seconds or the resend text on the re-get
 * label.
 */
package com.jalvetor.mutter.ui.register.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.room.StatisticsManager;
import com.jalvetor.mutter.utils.ActivityKeyboardUtils;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

public class VerificationCodeFragment_D extends AbstractBasePhoneLoginCodeFragment implements Consumer<View> {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_sendCode)
    TextView mTvSendCode;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_reGetCode)
    TextView mTvReGetCode;
    @BindView(R.id.tv_register)
    TextView mTvRegister;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_verificationcode_d;
    }

    @Override
    protected void initViews() {
        ViewClickUtils.setThrottledClick(mIvBack, this);
        ViewClickUtils.setThrottledClick(mTvReGetCode, this);
        ViewClickUtils.setThrottledClick(mTvRegister, this);
        mEtCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Called after every edit, including the clear done by resetCodeInputs, so the
                // button state always follows the current text.
                updateRegisterEnabled();
            }
        });
        // The watcher reacts only to edits, so the button has to start disabled for the initial
        // empty field.
        mTvRegister.setEnabled(false);
    }

    private void updateRegisterEnabled() {
        String code = mEtCode.getText().toString();
        // Example: "123" disables the button, "1234" enables it and "12345" disables it again.
        mTvRegister.setEnabled(code.length() == 4);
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
        super.resetGetCodeButton();
        // Replaces the bare seconds left by onCountDownTick with the resend text once the base
        // reset has run.
        mTvReGetCode.setText(CommonUtils.getString(R.string.resend_code));
    }

    @Override
    public void clearCodeViews() {
        ActivityKeyboardUtils.showKeyboard(mEtCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void enableReGetButton() {
        mTvSendCode.setText(String.format(getString(R.string.code_send), phone));
    }

    @Override
    public void onCountDownTick(int second) {
        // Shows just the number of seconds, with no surrounding text or colour change.
        mTvReGetCode.setText(String.valueOf(second));
    }

    @Override
    public void accept(View v) throws Exception {
        switch (v.getId()) {
            case R.id.tv_reGetCode:
                mTvReGetCode.setEnabled(false);
                activity.resendSmsCode(phone);
                StatisticsManager.getInstance().trackEvent("verify_code_reget_code");
                break;
            case R.id.tv_register: {
                // The text is sent as it is; the four-character rule is applied only through the
                // button's enabled state.
                activity.loginWithSmsCode(phone, mEtCode.getText().toString());
            }
            break;
            case R.id.iv_back: {
                activity.onBackPressed();
            }
            break;
        }
    }
}
