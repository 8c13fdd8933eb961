/*
 * Implements the four-box SMS code step. Each box has a text watcher that moves focus forward,
 * spreads pasted text over the boxes and calls submitIfComplete, which sends the joined code to
 * the host activity's login once four characters are present. The delete key is handled in onKey,
 * which clears the current box or steps back to the previous one. Back, resend and box clicks go
 * through accept, the base class drives the resend label through onCountDownTick, and a bus event
 * resets the boxes when the user returns to phone input.
 */
package com.jalvetor.mutter.ui.register.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.login.event.ReturnToPhoneInputEvent;
import com.jalvetor.mutter.room.StatisticsManager;
import com.jalvetor.mutter.ui.register.activity.AbstractBasePhoneLoginActivity;
import com.jalvetor.mutter.utils.ActivityKeyboardUtils;
import com.jalvetor.mutter.utils.SharedPrefsHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//验证码输入页fragment 切换式
public class VerificationCodeFragment_A extends AbstractBasePhoneLoginCodeFragment
        implements Consumer<View>, View.OnKeyListener {

    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_send_code)
    TextView mTvSendCode;
    @BindView(R.id.tv_re_get_code)
    TextView mTvReGetCode;
    @BindView(R.id.et_code_1)
    EditText mEtCode1;
    @BindView(R.id.et_code_2)
    EditText mEtCode2;
    @BindView(R.id.et_code_3)
    EditText mEtCode3;
    @BindView(R.id.et_code_4)
    EditText mEtCode4;
    @BindView(R.id.iv_back)
    ImageView mIvBack;

    /**
     * Holds the last code string that submitIfComplete examined. A login is requested only when
     * the joined code differs from it, so repeated watcher calls with the same four characters do
     * not submit again.
     */
    String lastCode; //上一个输入的验证码

    /**
     * Assigns the host activity directly on the new instance, because the click handlers and
     * submitIfComplete call into it.
     */
    public static VerificationCodeFragment_A newInstance(AbstractBasePhoneLoginActivity activity) {
        VerificationCodeFragment_A codeFragment = new VerificationCodeFragment_A();
        codeFragment.activity = activity;
        return codeFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_app_phone_login_code_a;
    }

    @Override
    protected void initViews() {
        // Registering on the bus here lets onEvent receive the return-to-phone-input event.
        registerBus();
        ViewClickUtils.setThrottledClick(mIvBack, this);
        ViewClickUtils.setThrottledClick(mTvReGetCode, this);
        ViewClickUtils.setThrottledClick(mEtCode1, this);
        ViewClickUtils.setThrottledClick(mEtCode2, this);
        ViewClickUtils.setThrottledClick(mEtCode3, this);
        ViewClickUtils.setThrottledClick(mEtCode4, this);
        //四个输入框的监听
        mEtCode1.addTextChangedListener(new TextWatcher() {
            String previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Takes a snapshot of the box before the edit, which onTextChanged compares
                // against to tell typing, replacing and deleting apart.
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // More than one character counts as a paste and is passed to distributePastedCode.
                // A gain of one character keeps only the new text and moves focus to the next box,
                // and a same-length change on a non-empty box also moves focus. A deletion falls
                // through, so focus stays and only the submit check runs.
                if (s.length() > 1) {
                    distributePastedCode(s);
                } else if (s.length() > previousText.length()) {
                    if (previousText.length() > 0)
                        mEtCode1.setText(s.toString().replace(previousText, ""));
                    mEtCode2.requestFocus();
                } else if (s.length() == previousText.length()) {
                    if (previousText.length() > 0) {
                        mEtCode2.requestFocus();
                    }
                }
                // Runs after every change, including deletions and the nested changes made by
                // distributePastedCode, and relies on lastCode to avoid duplicate logins.
                submitIfComplete();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        mEtCode2.addTextChangedListener(new TextWatcher() {
            String previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Follows the same rules as the first box, but moves focus to the third box.
                if (s.length() > 1) {
                    distributePastedCode(s);
                } else if (s.length() > previousText.length()) {
                    if (previousText.length() > 0)
                        mEtCode2.setText(s.toString().replace(previousText, ""));
                    mEtCode3.requestFocus();
                } else if (s.length() == previousText.length()) {
                    if (previousText.length() > 0) {
                        mEtCode3.requestFocus();
                    }
                }
                submitIfComplete();
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        mEtCode3.addTextChangedListener(new TextWatcher() {
            String previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Follows the same rules as the first box, but moves focus to the fourth box.
                if (s.length() > 1) {
                    distributePastedCode(s);
                } else if (s.length() > previousText.length()) {
                    if (previousText.length() > 0)
                        mEtCode3.setText(s.toString().replace(previousText, ""));
                    mEtCode4.requestFocus();
                } else if (s.length() == previousText.length()) {
                    if (previousText.length() > 0) {
                        mEtCode4.requestFocus();
                    }
                }
                submitIfComplete();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mEtCode4.addTextChangedListener(new TextWatcher() {
            String previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The last box still spreads a paste, but a typed character has no next box to
                // focus, so only the old character is stripped before the submit check.
                if (s.length() > 1) {
                    distributePastedCode(s);
                } else if (s.length() > previousText.length()) {
                    if (previousText.length() > 0)
                        mEtCode4.setText(s.toString().replace(previousText, ""));
                }
                submitIfComplete();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // One key listener serves all four boxes and tells them apart by view id.
        mEtCode1.setOnKeyListener(this);
        mEtCode2.setOnKeyListener(this);
        mEtCode3.setOnKeyListener(this);
        mEtCode4.setOnKeyListener(this);


        // If a login phone number was saved in preferences, the send-code text names it. Otherwise
        // the layout's default text stays.
        if (!TextUtils.isEmpty(SharedPrefsHelper.getInstance().
                getString("LOGIN_PHONE_NUMBER"))) {
            mTvSendCode.setText(String.format(getString(R.string.send_code_to),
                    SharedPrefsHelper.getInstance().getString("LOGIN_PHONE_NUMBER")));
        }
    }

    /**
     * 分配粘贴的code
     */
    private void distributePastedCode(CharSequence pastedCode) {
        // Fills the boxes from the left with one character each, clears the rest, and focuses the
        // first empty box or the last one. Example: pasting "12" puts the two characters in boxes
        // 1 and 2, empties boxes 3 and 4 and focuses box 3. A length of 1 or more than 4 matches
        // no case and changes nothing. Each setText call re-enters that box's watcher.
        char[] chars = pastedCode.toString().toCharArray();
        switch (chars.length) {
            case 2:
                mEtCode1.setText(String.valueOf(chars[0]).trim());
                mEtCode2.setText(String.valueOf(chars[1]).trim());
                mEtCode4.setText("");
                mEtCode3.setText("");
                mEtCode3.requestFocus();
                break;
            case 3:
                mEtCode1.setText(String.valueOf(chars[0]).trim());
                mEtCode2.setText(String.valueOf(chars[1]).trim());
                mEtCode3.setText(String.valueOf(chars[2]).trim());
                mEtCode4.setText("");
                mEtCode4.requestFocus();
                break;
            case 4:
                mEtCode1.setText(String.valueOf(chars[0]).trim());
                mEtCode2.setText(String.valueOf(chars[1]).trim());
                mEtCode3.setText(String.valueOf(chars[2]).trim());
                mEtCode4.setText(String.valueOf(chars[3]).trim());
                mEtCode4.requestFocus();
                break;
        }
    }

    @Override
    public void accept(View v) throws Exception {
        switch (v.getId()) {
            case R.id.iv_back:
                activity.onBackPressed();
                break;
            case R.id.tv_re_get_code:
                // Disables the resend button before asking the activity to send a new code to the
                // current phone.
                mTvReGetCode.setEnabled(false);
                activity.resendSmsCode(phone);
                StatisticsManager.getInstance().trackEvent("verify_code_reget_code");  // 重新获取验证码
                break;
            case R.id.et_code_1:
            case R.id.et_code_2:
            case R.id.et_code_3:
            case R.id.et_code_4:
                StatisticsManager.getInstance().trackEvent("verify_code_input");  // 输入验证码
                break;
        }
    }

    @Override
    public void resetCodeInputs() {
        mEtCode1.setText("");
        mEtCode2.setText("");
        mEtCode3.setText("");
        mEtCode4.setText("");
        // Focus returns to the first box so typing starts again from the left. Each setText call
        // also runs that box's watcher.
        mEtCode1.requestFocus();
    }

    @Override
    public TextView getGetCodeButton() {
        return mTvReGetCode;
    }

    //四个验证码都填写后,就提交请求
    private void submitIfComplete() {
        // A box holding more than one character means a paste is still being spread, so the check
        // waits until the boxes settle.
        if (mEtCode1.length() > 1 || mEtCode2.length() > 1 || mEtCode3.length() > 1 || mEtCode4.length() > 1) {
            return;
        }
        String code = mEtCode1.getText().toString() + mEtCode2.getText().toString()
                + mEtCode3.getText().toString() + mEtCode4.getText().toString();
        // Example: boxes "1","2","3","4" give "1234", which differs from lastCode, so the login is
        // sent, and the next watcher call with the same boxes is skipped. Clearing a box stores a
        // shorter string in lastCode, so retyping the same code submits again.
        if (!code.equals(lastCode) && code.trim().length() == 4) {
            activity.loginWithSmsCode(phone, code);
        }
        lastCode = code;
    }

    @Override
    public void clearCodeViews() {
        // Only shows the keyboard for the first box. The view is null-checked because unbind may
        // already have cleared it.
        if (mEtCode1 != null)
            ActivityKeyboardUtils.showKeyboard(mEtCode1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the inherited timer when the fragment is destroyed and drops the reference.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReturnToPhoneInputEvent event) {
        // The event may arrive after unbind has nulled the views, so the reset is skipped in that
        // case.
        if (mEtCode1 == null || mEtCode2 == null || mEtCode3 == null || mEtCode4 == null) {
            return;
        }
        resetCodeInputs();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down of delete is handled. A non-empty box is cleared, while an empty box
        // clears the previous box and moves focus there; the first box has no previous box.
        // Example: with boxes "1","2","" and focus on box 3, delete empties box 2 and focuses it.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
            EditText ed = (EditText) v;
            if (ed.getText().toString().length() > 0) {
                ed.setText("");
            } else {
                // 当前框为空时删除并聚焦到前一个输入框
                switch (v.getId()) {
                    case R.id.et_code_2:
                        mEtCode1.setText("");
                        mEtCode1.requestFocus();
                        break;
                    case R.id.et_code_3:
                        mEtCode2.setText("");
                        mEtCode2.requestFocus();
                        break;
                    case R.id.et_code_4:
                        mEtCode3.setText("");
                        mEtCode3.requestFocus();
                        break;
                    default:
                        break;
                }
            }
        }
        // Returning false also leaves the key event to the view's default handling.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause and onResume use the same page name, so the analytics page opened in onResume is
        // closed here.
        MobclickAgent.onPageEnd("BindByPhoneCodeFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BindByPhoneCodeFragment");
    }

    @Override
    public void enableReGetButton() {
        mTvSendCode.setText(String.format(getString(R.string.send_code_hint), phone));
    }

    @Override
    public void onCountDownTick(int second) {
        // Shows the remaining seconds in the resend button through a formatted string.
        mTvReGetCode.setText(String.format(getString(R.string.re_send_code_number), String.valueOf(second)));
    }
}
