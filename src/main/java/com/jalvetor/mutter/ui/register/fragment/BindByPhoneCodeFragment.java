/*
 * Runs the four-box verification-code step, where each box takes one digit. Text watchers move
 * focus forward as digits arrive, and the key listener moves it back on delete. Every change goes
 * through notifyCodeChanged, which joins the boxes and calls the listener's onCodeEntered when the
 * joined code becomes four characters. The host calls startCountDown after a code is sent; it
 * shows the send tip and runs a 60-second resend timer. In the account flow the phone comes from
 * the logged-in user instead of the caller.
 */
package com.jalvetor.mutter.ui.register.fragment;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.fragment.BaseFragment;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.room.StatisticsManager;
import com.jalvetor.mutter.utils.ActivityKeyboardUtils;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.ValidatorUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

public class BindByPhoneCodeFragment extends BaseFragment implements Consumer<View>, View.OnKeyListener {


    /**
     * Callbacks the host implements: onReGetCode when the user taps resend, onCodeEntered when all
     * four boxes are filled.
     */
    public interface BindCodeFragmentListener {
        void onReGetCode(String phone);

        void onCodeEntered(String phone, String code, int type);
    }

    @BindView(R.id.id_tv_tip)
    TextView mTvPhone;

    @BindView(R.id.id_tv_resend_code_tip)
    TextView mTvSendCode;

    @BindView(R.id.id_tv_resend)
    TextView mTvReGetCode;

    @BindView(R.id.id_et_code1)
    EditText mEtCode1;

    @BindView(R.id.id_et_code2)
    EditText mEtCode2;

    @BindView(R.id.id_et_code3)
    EditText mEtCode3;

    @BindView(R.id.id_et_code4)
    EditText mEtCode4;

    @BindView(R.id.iv_back)
    ImageView mIvBack;

    /**
     * Unmasked phone number passed back in both callbacks. It is set by startCountDown or, in the
     * account flow, from the logged-in user.
     */
    private String phone;

    /**
     * When true, initViews reads the phone from the current user and startCountDown masks it in
     * the tip.
     */
    private boolean fromAccount;

    private BindCodeFragmentListener listener;

    /**
     * Running resend timer, or null. It is replaced on each startCountDown and cancelled in
     * onDestroy.
     */
    private CountDownTimer timer;

    private int type;

    private boolean counting;

    /**
     * Joined code from the previous change. Watchers call setText on their own box, so one edit
     * can produce repeated notifications; this field lets notifyCodeChanged ignore repeats of the
     * same text.
     */
    String lastCode;

    /**
     * Disables resend so it cannot be tapped mid-countdown and marks counting. The label shows 60
     * until the first tick.
     */
    private void beginCountDownUi() {
        counting = true;
        mTvReGetCode.setEnabled(false);
        mTvReGetCode.setText(String.format(getString(R.string.re_get_code_count_down), "60"));
    }

    /**
     * The listener is held as a plain field rather than in the arguments, so it can only be
     * supplied through this factory.
     */
    public static BindByPhoneCodeFragment newInstance(BindCodeFragmentListener listener, int type, boolean fromAccount) {
        BindByPhoneCodeFragment fragment = new BindByPhoneCodeFragment();
        fragment.listener = listener;
        fragment.type = type;
        fragment.fromAccount = fromAccount;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bind_phone_code;
    }

    /**
     * Timer finish handler: re-enables resend and swaps the countdown text for the plain resend
     * label.
     */
    private void resetGetCodeButton() {
        counting = false;
        mTvReGetCode.setEnabled(true);
        mTvReGetCode.setText(R.string.re_get_code);
    }

    /**
     * Joins the four boxes and notifies only when the result is a new four-character code.
     * Example: boxes holding 1, 2 and 3 give "123", so nothing is sent. Typing 4 gives "1234",
     * which differs from lastCode, so onCodeEntered(phone, "1234", 1) fires once. A second pass
     * with "1234" is ignored. The type argument is the literal 1, not the type field.
     */
    private void notifyCodeChanged() {
        String newCode = mEtCode1.getText().toString() + mEtCode2.getText().toString() + mEtCode3.getText().toString() + mEtCode4.getText().toString();
        if (!newCode.equals(lastCode)) {
            // 触发一次回调
            if(newCode.length() == 4) {
                if (listener != null) {
                    listener.onCodeEntered(phone, mEtCode1.getText().toString() + mEtCode2.getText().toString() + mEtCode3.getText().toString() + mEtCode4.getText().toString(), 1);
                }
            }
        }
        // Updated even when no callback fires. Deleting a digit and typing it again therefore
        // counts as a new code.
        lastCode = newCode;
    }

    @Override
    protected void initViews() {
        // Account flow: with no logged-in user it logs out, shows a tip and returns before any
        // click, text or key listeners are attached.
        if (fromAccount) {
            if (LoginManager.getInstance().getUser() == null) {
                LoginManager.getInstance().logout(false);
                ToastHelper.showResShort(R.string.not_login_tip);
                return;
            }

            mTvPhone.setText(R.string.no_phone_tip);

            phone = LoginManager.getInstance().getUser().phone;
            // The tip shows the masked number, while the field keeps the full one for the
            // callbacks.
            mTvSendCode.setText(String.format(getString(R.string.login_id_number_send_code_tip), ValidatorUtils.maskPhone(phone)));

            // Resend starts enabled here so the user can request the first code before any
            // countdown.
            mTvReGetCode.setText(R.string.verify_code_get);
            mTvReGetCode.setEnabled(true);

        }

        //点击图标返回
        ViewClickUtils.setThrottledClick(mIvBack, this);

        // Taps on the code boxes only record an input event in accept.
        ViewClickUtils.setThrottledClick(mTvReGetCode, this);
        ViewClickUtils.setThrottledClick(mEtCode1, this);
        ViewClickUtils.setThrottledClick(mEtCode2, this);
        ViewClickUtils.setThrottledClick(mEtCode3, this);
        ViewClickUtils.setThrottledClick(mEtCode4, this);

        // Box 1 watcher; previousText holds the content before the edit. If the text grew and the
        // box already had a digit, the box is reset to just the inserted characters. Example: "3"
        // plus "7" typed at position 1 gives s "37", start 1, count 1, so the box becomes "7".
        // That setText reruns this watcher with shorter text, which only notifies. Growth moves
        // focus to box 2. A same-length replacement moves focus only when the box was non-empty.
        mEtCode1.addTextChangedListener(new TextWatcher() {

            String previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtils.log("BindByPhoneCodeFragment", "beforeTextChanged:" + s + "," + start + "," + count + "," + after);
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.log("BindByPhoneCodeFragment", "onTextChanged:" + s + "," + start + "," + before + "," + count);
                if (s.length() > previousText.length()) {
                    if (previousText.length() > 0) {
                        mEtCode1.setText(s.subSequence(start, start + count).toString());
                    }
                    mEtCode2.requestFocus();
                } else if (s.length() == previousText.length()) {
                    if (previousText.length() > 0) {
                        mEtCode2.requestFocus();
                    }
                }
                notifyCodeChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.log("BindByPhoneCodeFragment", "afterTextChanged:" + s);
            }
        });

        // Same rules as box 1, moving focus on to box 3.
        mEtCode2.addTextChangedListener(new TextWatcher() {
            boolean isInserting;

            String previousText;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtils.log("BindByPhoneCodeFragment", "beforeTextChanged:" + s + "," + start + "," + count + "," + after);
                previousText = s.toString();
                isInserting = start < after;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.log("BindByPhoneCodeFragment", "onTextChanged:" + s + "," + start + "," + before + "," + count);
                if (s.length() > previousText.length()) {
                    if (previousText.length() > 0) {
                        mEtCode2.setText(s.subSequence(start, start + count).toString());
                    }
                    mEtCode3.requestFocus();
                } else if (s.length() == previousText.length()) {
                    if (previousText.length() > 0) {
                        mEtCode3.requestFocus();
                    }
                }
                notifyCodeChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.log("BindByPhoneCodeFragment", "afterTextChanged:" + s);
            }
        });

        // Same rules, moving focus on to box 4.
        mEtCode3.addTextChangedListener(new TextWatcher() {

            boolean isInserting;

            String previousText;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtils.log("BindByPhoneCodeFragment", "beforeTextChanged:" + s + "," + start + "," + count + "," + after);
                previousText = s.toString();
                isInserting = start < after;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.log("BindByPhoneCodeFragment", "onTextChanged:" + s + "," + start + "," + before + "," + count);
                if (s.length() > previousText.length()) {
                    if (previousText.length() > 0) {
                        mEtCode3.setText(s.subSequence(start, start + count).toString());
                    }
                    mEtCode4.requestFocus();
                } else if (s.length() == previousText.length()) {
                    if (previousText.length() > 0) {
                        mEtCode4.requestFocus();
                    }
                }
                notifyCodeChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.log("BindByPhoneCodeFragment", "afterTextChanged:" + s);

            }
        });

        // The last box trims to the inserted characters like the others. There is no next box, so
        // focus stays and only the joined code is rechecked.
        mEtCode4.addTextChangedListener(new TextWatcher() {
            String previousText;

            boolean isInserting;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtils.log("BindByPhoneCodeFragment", "beforeTextChanged:" + s + "," + start + "," + count + "," + after);
                previousText = s.toString();
                isInserting = start < after;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.log("BindByPhoneCodeFragment", "onTextChanged:" + s + "," + start + "," + before + "," + count);
                if (s.length() > previousText.length()) {
                    if (previousText.length() > 0) {
                        mEtCode4.setText(s.subSequence(start, start + count).toString());
                    }
                }
                notifyCodeChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.log("BindByPhoneCodeFragment", "afterTextChanged:" + s);
            }
        });

        // One key listener serves all four boxes, and onKey tells them apart by view id.
        mEtCode1.setOnKeyListener(this);
        mEtCode2.setOnKeyListener(this);
        mEtCode3.setOnKeyListener(this);
        mEtCode4.setOnKeyListener(this);
    }

    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            //点击重发验证码
            case R.id.id_tv_resend:
                // Stays disabled until the host calls startCountDown or enableReGetButton, which
                // blocks repeat requests while one is pending.
                mTvReGetCode.setEnabled(false);
                if (listener != null) {
                    listener.onReGetCode(phone);
                }
                StatisticsManager.getInstance().trackEvent("verify_code_reget_code");
                break;

            case R.id.iv_back:
                getActivity().onBackPressed();
                break;

            default:
                break;
        }

        switch (view.getId()) {
            case R.id.id_et_code1:
            case R.id.id_et_code2:
            case R.id.id_et_code3:
            case R.id.id_et_code4:
                StatisticsManager.getInstance().trackEvent("verify_code_input");
                break;

            default:
                break;
        }
    }

    /**
     * Clearing each box fires its watcher, so notifyCodeChanged runs and lastCode ends empty.
     * Focus then returns to the first box for re-entry.
     */
    public void clearCodeInputs() {
        mEtCode1.setText("");
        mEtCode2.setText("");
        mEtCode3.setText("");
        mEtCode4.setText("");
        mEtCode1.requestFocus();
    }

    public void enableReGetButton() {
        mTvReGetCode.setEnabled(true);
    }

    public boolean isCounting() {
        return counting;
    }

    /**
     * Skips when the activity is gone or the views are unbound, since unbind nulls mEtCode1.
     */
    public void showKeyboard() {
        if (ActivityUtils.isActivityInvalid(getActivity())) {
            return;
        }

        if (mEtCode1 != null) {
            ActivityKeyboardUtils.showKeyboard(mEtCode1);
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling stops onTick and onFinish from writing to views after the fragment is
        // destroyed.
        super.onDestroy();

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                EditText editText = (EditText) v;
                if (editText.getText().toString().length() > 0) {
                    editText.setText("");
                } else {
                    // 当前输入框为空时，删除并聚焦到上一个输入框
                    switch (v.getId()) {
                        case R.id.id_et_code2:
                            mEtCode1.setText("");
                            mEtCode1.requestFocus();
                            break;

                        case R.id.id_et_code3:
                            mEtCode2.setText("");
                            mEtCode2.requestFocus();
                            break;

                        case R.id.id_et_code4:
                            mEtCode3.setText("");
                            mEtCode3.requestFocus();
                            break;
                    }
                }
            }
        }
        return false;
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BindByPhoneCodeFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BindByPhoneCodeFragment");
    }

    /**
     * The field keeps the raw number for the callbacks; in the account flow only the local copy
     * shown in the tip is masked. Any running timer is cancelled first, so a repeat call restarts
     * the full 60 seconds.
     */
    public void startCountDown(String phone) {
        this.phone = phone;
        if (fromAccount) {
            phone = ValidatorUtils.maskPhone(phone);
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        mTvSendCode.setText(String.format(getString(R.string.login_number_send_code_tip), phone));

        beginCountDownUi();
        timer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onFinish() {
                resetGetCodeButton();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Truncating division: 42800 ms left shows 42.
                int second = (int) (millisUntilFinished / 1000L);
                //点击重发验证码按钮时，倒计时显示给用户
                mTvReGetCode.setText(String.format(getString(R.string.re_get_code_count_down), String.valueOf(second)));
            }
        };
        timer.start();
    }
}
