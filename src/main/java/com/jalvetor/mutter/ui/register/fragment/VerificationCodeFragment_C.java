/*
 * Collects a four-digit SMS code through four one-character EditText boxes and logs the user in as
 * soon as all four hold a character. Each box has its own TextWatcher that trims the box back to
 * the newly typed character and moves focus to the next box, and every watcher ends in
 * submitCodeIfComplete, which joins the boxes and calls activity.loginWithSmsCode only for a new
 * four-character code. The shared onKey handler walks focus backwards on delete, and accept
 * handles clicks for resend, back and analytics. The remaining overrides fill hooks of
 * AbstractBasePhoneLoginCodeFragment, updating the resend label, its colour and the sent-code
 * message.
 */
package com.jalvetor.mutter.ui.register.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.room.StatisticsManager;
import com.jalvetor.mutter.utils.ActivityKeyboardUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

/**
 * Acts as its own click consumer for ViewClickUtils and as the single key listener for all four
 * code boxes.
 */
public class VerificationCodeFragment_C extends AbstractBasePhoneLoginCodeFragment implements Consumer<View>, View.OnKeyListener {
    // last combined code, so the same code is not submitted twice
    String lastCode;
    @BindView(R.id.tv_reGetCode)
    TextView mTvReGetCode;
    @BindView(R.id.et_code1)
    EditText mEtCode1;
    @BindView(R.id.et_code2)
    EditText mEtCode2;
    @BindView(R.id.et_code3)
    EditText mEtCode3;
    @BindView(R.id.et_code4)
    EditText mEtCode4;
    @BindView(R.id.tv_sendCode)
    TextView mTvSendCode;
    @BindView(R.id.mTvPhone)
    TextView mTvPhone;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_verificationcode_c;
    }

    @Override
    protected void initViews() {
        ViewClickUtils.setThrottledClick(mIvBack, this);
        ViewClickUtils.setThrottledClick(mTvReGetCode, this);
        // Clicks on the code boxes are routed to accept only to record an analytics event; typing
        // is handled by the watchers below.
        ViewClickUtils.setThrottledClick(mEtCode1, this);
        ViewClickUtils.setThrottledClick(mEtCode2, this);
        ViewClickUtils.setThrottledClick(mEtCode3, this);
        ViewClickUtils.setThrottledClick(mEtCode4, this);

        // Box 1 watcher: compares the text before and after each edit to keep one character and
        // advance focus to box 2.
        mEtCode1.addTextChangedListener(new TextWatcher() {
            String previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtils.log("BindByPhoneCodeFragment", "beforeTextChanged:" + s.length() + "," + start + "," + count + "," + after);
                // Snapshot taken before the edit, so onTextChanged can tell an addition from a
                // deletion or a replacement.
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.log("BindByPhoneCodeFragment", "onTextChanged:" + s.length() + "," + start + "," + before + "," + count);
                // Example: box 1 holds "3" and the user types "7" after it, so s is "37",
                // previousText is "3", start is 1 and count is 1; the box is reset to "7" and
                // focus moves to box 2. Typing into an empty box skips the reset and only moves
                // focus.
                if (s.length() > previousText.length()) { // doAdd
                    if (previousText.length() > 0) {
                        // This setText re-enters this watcher; the nested call sees shorter text,
                        // so it moves no focus, and its submit check and the outer one see the
                        // same code, which lastCode stops from being sent twice.
                        mEtCode1.setText(s.subSequence(start, start + count).toString());
                    }
                    mEtCode2.requestFocus();
                } else if (s.length() == previousText.length() && previousText.length() > 0) {
                    // Same length with earlier text means a character was overwritten, for example
                    // a selected "3" replaced by "5", which also counts as finished input for this
                    // box.
                    mEtCode2.requestFocus();
                }
                submitCodeIfComplete();
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.log("BindByPhoneCodeFragment", "afterTextChanged:" + s.length());
            }
        });
        // Box 2 follows the same rules as box 1 but advances focus to box 3.
        mEtCode2.addTextChangedListener(new TextWatcher() {
            String previousText;
            boolean isInserting = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtils.log("BindByPhoneCodeFragment", "beforeTextChanged:" + s.length() + "," + start + "," + count + "," + after);
                previousText = s.toString();
                isInserting = start < after;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.log("BindByPhoneCodeFragment", "onTextChanged:" + s.length() + "," + start + "," + before + "," + count);
                if (s.length() > previousText.length()) { // doAdd
                    if (previousText.length() > 0) {
                        mEtCode2.setText(s.subSequence(start, start + count).toString());
                    }
                    mEtCode3.requestFocus();
                } else if (s.length() == previousText.length() && previousText.length() > 0) {
                    mEtCode3.requestFocus();
                }
                submitCodeIfComplete();
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.log("BindByPhoneCodeFragment", "afterTextChanged:" + s.length());
            }
        });
        // Box 3 follows the same rules but advances focus to box 4.
        mEtCode3.addTextChangedListener(new TextWatcher() {
            String previousText;
            boolean isInserting = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtils.log("BindByPhoneCodeFragment", "beforeTextChanged:" + s.length() + "," + start + "," + count + "," + after);
                previousText = s.toString();
                isInserting = start < after;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.log("BindByPhoneCodeFragment", "onTextChanged:" + s.length() + "," + start + "," + before + "," + count);
                if (s.length() > previousText.length()) { // doAdd
                    if (previousText.length() > 0) {
                        mEtCode3.setText(s.subSequence(start, start + count).toString());
                    }
                    mEtCode4.requestFocus();
                } else if (s.length() == previousText.length() && previousText.length() > 0) {
                    mEtCode4.requestFocus();
                }
                submitCodeIfComplete();
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.log("BindByPhoneCodeFragment", "afterTextChanged:" + s.length());
            }
        });
        // Box 4 is the last box, so it only trims itself to the new character and moves focus
        // nowhere.
        mEtCode4.addTextChangedListener(new TextWatcher() {
            String previousText;
            boolean isInserting = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtils.log("BindByPhoneCodeFragment", "beforeTextChanged:" + s.length() + "," + start + "," + count + "," + after);
                previousText = s.toString();
                isInserting = start < after;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.log("BindByPhoneCodeFragment", "onTextChanged:" + s.length() + "," + start + "," + before + "," + count);
                if (s.length() > previousText.length()) { // doAdd
                    if (previousText.length() > 0) {
                        mEtCode4.setText(s.subSequence(start, start + count).toString());
                    }
                }
                submitCodeIfComplete();
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.log("BindByPhoneCodeFragment", "afterTextChanged:" + s.length());
            }
        });
        // One listener serves all four boxes; onKey tells them apart by view id.
        mEtCode1.setOnKeyListener(this);
        mEtCode2.setOnKeyListener(this);
        mEtCode3.setOnKeyListener(this);
        mEtCode4.setOnKeyListener(this);
    }

    /**
     * Runs after every text change in any box, including the nested changes caused by the
     * watchers' own setText calls.
     */
    private void submitCodeIfComplete() {
        String s1 = mEtCode1.getText().toString();
        String s2 = mEtCode2.getText().toString();
        String s3 = mEtCode3.getText().toString();
        String s4 = mEtCode4.getText().toString();
        String current = s1 + s2 + s3 + s4;
        // Example: boxes "1","2","3","4" give "1234"; if lastCode is "123" the code is sent, and
        // the very next check finds "1234" again and does nothing. Incomplete codes such as "123"
        // are never sent.
        if (!current.equals(lastCode) && current.length() == 4) {
            activity.loginWithSmsCode(phone, current);
        }
        // Updated even when nothing is sent, so deleting the last digit and retyping it sends the
        // same code again.
        lastCode = current;
    }

    /**
     * Each clear fires the box's watcher with shorter text, so focus does not jump, and lastCode
     * ends as "", letting any later four-digit entry be sent.
     */
    @Override
    public void resetCodeInputs() {
        mEtCode1.setText("");
        mEtCode2.setText("");
        mEtCode3.setText("");
        mEtCode4.setText("");
        mEtCode1.requestFocus();
    }

    @Override
    public TextView getGetCodeButton() {
        return mTvReGetCode;
    }

    @Override
    public void resetGetCodeButton() {
        super.resetGetCodeButton();
        mTvReGetCode.setTextColor(CommonUtils.getColor(R.color.color_FF61656B));
    }

    /**
     * Only opens the keyboard on box 1; the box contents are left as they are.
     */
    @Override
    public void clearCodeViews() {
        ActivityKeyboardUtils.showKeyboard(mEtCode1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // timer is inherited; it is cancelled and dropped so nothing keeps running after the
        // fragment is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down of a delete is handled, so one press acts once rather than on both
        // down and up.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            EditText e = (EditText) v;
            // A filled box is just emptied and keeps focus; an empty box clears the previous box
            // and moves focus there, e.g. delete in empty box 3 empties box 2 and focuses it. Box
            // 1 has no earlier box, so delete in an empty box 1 does nothing here.
            if (e.getText().toString().length() > 0) {
                e.setText("");
            } else {
                switch (v.getId()) {
                    case R.id.et_code2:
                        mEtCode1.setText("");
                        mEtCode1.requestFocus();
                        break;
                    case R.id.et_code3:
                        mEtCode2.setText("");
                        mEtCode2.requestFocus();
                        break;
                    case R.id.et_code4:
                        mEtCode3.setText("");
                        mEtCode3.requestFocus();
                        break;
                }
            }
        }
        // Returning false leaves the key event to the EditText's normal handling as well.
        return false;
    }

    @Override
    public void onPause() {
        // Ends the analytics page view opened in onResume, using the same page name.
        super.onPause();
        //友盟
        MobclickAgent.onPageEnd("BindByPhoneCodeFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟
        MobclickAgent.onPageStart("BindByPhoneCodeFragment");
    }

    @Override
    public void enableReGetButton() {
        // Fills the code_send string with the phone number and shows it in the sent-code label;
        // the re-get button itself is not touched here.
        mTvSendCode.setText(String.format(getString(R.string.code_send), phone));
    }

    @Override
    public void onCountDownTick(int second) {
        // Shows the remaining seconds through the time_reget string and greys the label;
        // resetGetCodeButton restores the darker colour.
        mTvReGetCode.setText(String.format(getString(R.string.time_reget), String.valueOf(second)));
        mTvReGetCode.setTextColor(CommonUtils.getColor(R.color.color_FFB4B2BB));
    }

    @Override
    public void accept(View v) throws Exception {
        switch (v.getId()) {
            case R.id.tv_reGetCode:
                // The button is disabled before the resend request goes out.
                mTvReGetCode.setEnabled(false);
                activity.resendSmsCode(phone);
                StatisticsManager.getInstance().trackEvent("verify_code_reget_code");
                break;
            case R.id.et_code1:
            case R.id.et_code2:
            case R.id.et_code3:
            case R.id.et_code4:
                // A tap on any code box only records an input event.
                StatisticsManager.getInstance().trackEvent("verify_code_input");
                break;
            case R.id.iv_back:
                activity.onBackPressed();
                break;
        }
    }
}
