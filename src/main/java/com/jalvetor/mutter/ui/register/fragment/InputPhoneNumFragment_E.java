/*
 * Shows the phone-number step of the SMS-code login. The user types a number, and when the text is
 * exactly 11 characters long the get-code button is enabled and the text is kept in the inherited
 * phone field. Clicks on back, get-code and the clear icon all arrive in accept, which passes
 * navigation and the SMS request to the host activity and records analytics events for back and
 * get-code. initViews wires the listeners, logs the screen event and opens the keyboard half a
 * second later.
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

/**
 * 输入手机号
 */
public class InputPhoneNumFragment_E extends AbstractBasePhoneLoginPhoneFragment implements Consumer<View> {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.id_iv_delete)
    ImageView mIdIvDelete;
    @BindView(R.id.id_et_input_phone_num)
    EditText mIdEtInputPhoneNum;
    @BindView(R.id.id_tv_get_code)
    TextView mIdTvGetCode;
    @BindView(R.id.id_tv_label)
    TextView mIdTvLabel;
    @BindView(R.id.tv_register_tip)
    TextView mTvRegisterTip;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_app_phone_login_phone_e;
    }

    @Override
    protected void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mIdTvLabel.setText(CommonUtils.getString(R.string.app_phone_code_login));
        mTvRegisterTip.setVisibility(View.VISIBLE);

        ViewClickUtils.setThrottledClick(mIvBack, this);
        ViewClickUtils.setThrottledClick(mIdTvGetCode, this);
        ViewClickUtils.setThrottledClick(mIdIvDelete, this);
        //监听输入框变化
        mIdEtInputPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: 10 characters leave the button disabled, and the 11th enables it and
                // stores the text. The delete icon shows for any non-empty text.
                mIdIvDelete.setVisibility(editable.length()>0?View.VISIBLE:View.GONE);
                if (editable.length()==11){
                    phone = editable.toString();
                    mIdTvGetCode.setEnabled(true);
                }else {
                    mIdTvGetCode.setEnabled(false);
                }
            }
        });
        StatisticsManager.getInstance().trackEvent("phone_verify");

        mIdEtInputPhoneNum.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed task can run after unbind has nulled the views, so it returns early
                // instead of opening the keyboard on a missing view.
                if (mIdEtInputPhoneNum ==null){
                    return;
                }
                ActivityKeyboardUtils.showKeyboard(mIdEtInputPhoneNum);
            }
        }, 500);
    }

    @Override
    public void accept(View v) throws Exception {
        switch (v.getId()) {
            case R.id.iv_back:
                activity.onBackPressed();
                StatisticsManager.getInstance().trackEvent("phone_verify_back");  // 返回
                break;
            case R.id.id_tv_get_code://获取验证码
                // Sends the last stored 11-character text. The button is enabled only while the
                // field holds exactly that many characters.
                activity.requestSmsCode(phone);
                StatisticsManager.getInstance().trackEvent("phone_verify_get_code");  // 获取验证码
                break;
            case R.id.id_iv_delete: //清空手机号码
                // Setting the text to empty fires the watcher, which hides this icon and disables
                // the get-code button.
                mIdEtInputPhoneNum.setText("");
                break;
        }
    }

}
