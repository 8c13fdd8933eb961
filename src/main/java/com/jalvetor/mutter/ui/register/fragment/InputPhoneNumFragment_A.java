/*
 * Shows a phone-number entry screen whose get-code button works only at exactly 11 characters, and
 * sends clicks on its back, get-code, WeChat, QQ and clear views to one accept method. The text
 * watcher copies the input into the inherited phone field, and accept later passes that field to
 * the host activity's requestSmsCode. The SMS, WeChat and QQ paths first require the agreement
 * view to be selected. Analytics events are logged when the screen opens, on back and on get-code.
 */
package com.jalvetor.mutter.ui.register.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.room.StatisticsManager;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.AgreementView;

import io.reactivex.functions.Consumer;

public class InputPhoneNumFragment_A extends AbstractBasePhoneLoginPhoneFragment implements Consumer<View> {

    @BindView(R.id.iv_back)
    ImageView mIvBack;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_desc)
    TextView mTvDesc;

    @BindView(R.id.iv_login_wechat)
    ImageView mIvLoginWeChat;

    @BindView(R.id.iv_login_qq)
    ImageView mIvLoginQq;

    @BindView(R.id.id_et_input_phone_num)
    EditText mIdEtInputPhoneNum;

    @BindView(R.id.iv_delete)
    ImageView mIvDelete;

    @BindView(R.id.rl_phone_input)
    RelativeLayout mRlPhoneInput;

    @BindView(R.id.login_agree_view)
    AgreementView mLoginAgreeView;

    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;

    @Override
    protected void initViews() {
        // Each registration passes this fragment as the Consumer, so taps on these five views
        // arrive in accept, which tells them apart by view id.
        ViewClickUtils.setThrottledClick(mIvLoginWeChat, this);
        ViewClickUtils.setThrottledClick(mIvLoginQq, this);
        ViewClickUtils.setThrottledClick(mIvBack, this);
        ViewClickUtils.setThrottledClick(mTvGetCode, this);
        ViewClickUtils.setThrottledClick(mIvDelete, this);
        mIdEtInputPhoneNum.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while there is text. Empty input hides it with GONE
                // rather than INVISIBLE, so it also gives up its layout space.
                mIvDelete.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                // Exactly 11 characters enables the button. Any other length, such as 10 or 12,
                // disables it and dims it to 0.5 alpha. The phone field is written only on this
                // branch, so it keeps the last 11-character value seen.
                if (s.length() == 11) {
                    phone = s.toString();
                    mTvGetCode.setEnabled(true);
                    mTvGetCode.setAlpha(1f);
                } else {
                    mTvGetCode.setEnabled(false);
                    mTvGetCode.setAlpha(0.5f);
                }
            }
        });
        // The watcher fires only on later edits, so the starting state is set here: disabled and
        // dimmed until the first 11-character input.
        mTvGetCode.setEnabled(false);
        mTvGetCode.setAlpha(0.5f);
        StatisticsManager.getInstance().trackEvent("phone_verify");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_login_fragment_1;
    }

    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()){
            case R.id.iv_back:
                activity.onBackPressed();
                StatisticsManager.getInstance().trackEvent("phone_verify_back");
                break;
            case R.id.tv_get_code:
                // Returning instead of breaking skips the get_code analytics event, so that event
                // counts only requests that reach requestSmsCode.
                if (!mLoginAgreeView.isAgreeSelected()){
                    ToastHelper.showShort(CommonUtils.getString(R.string.agree_login_protocol_to_login));
                    return;
                }
                activity.requestSmsCode(phone);
                StatisticsManager.getInstance().trackEvent("phone_verify_get_code");
                break;
            case R.id.iv_login_wechat:
                if (!mLoginAgreeView.isAgreeSelected()){
                    ToastHelper.showShort(CommonUtils.getString(R.string.agree_login_protocol_to_login));
                    return;
                }
                activity.loginPresenter.loginByWeChat();
                break;
            case R.id.iv_login_qq:
                if (!mLoginAgreeView.isAgreeSelected()){
                    ToastHelper.showShort(CommonUtils.getString(R.string.agree_login_protocol_to_login));
                    return;
                }
                activity.loginPresenter.loginByQq();
                break;
            // Clearing goes through setText, so the watcher runs with length 0, which hides this
            // icon and disables get-code.
            case R.id.iv_delete:
                mIdEtInputPhoneNum.setText("");
                break;
            default:break;
        }
    }

}
