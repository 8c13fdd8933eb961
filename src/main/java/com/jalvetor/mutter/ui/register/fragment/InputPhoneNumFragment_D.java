/*
 * Shows a phone entry with an agreement view and a get-code button, and opens the soft keyboard
 * 500 ms after setup. The watcher stores the text in the inherited phone field and enables
 * get-code only at exactly 11 characters. accept then requires the agreement to be selected before
 * passing phone to requestSmsCode. There is no clear button, and analytics events are logged when
 * the screen opens, on back and on get-code.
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
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.AgreementView;

import io.reactivex.functions.Consumer;

public class InputPhoneNumFragment_D extends AbstractBasePhoneLoginPhoneFragment implements Consumer<View> {

    @BindView(R.id.iv_back)
    ImageView mIvBack;

    @BindView(R.id.login_agree_view)
    AgreementView mLoginAgreeView;

    @BindView(R.id.et_input_phone_num)
    EditText mEtInputPhoneNum;

    @BindView(R.id.tv_get_code)
    TextView mIdTvGetCode;

    @Override
    protected void initViews() {
        // Only back and get-code are sent to accept.
        ViewClickUtils.setThrottledClick(mIvBack, this);
        ViewClickUtils.setThrottledClick(mIdTvGetCode, this);
        mEtInputPhoneNum.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // With no clear icon, the watcher only toggles get-code. For example, an 11th
                // digit enables it and deleting one disables it, while phone keeps the
                // 11-character value.
                if (s.length() == 11) {
                    phone = s.toString();
                    mIdTvGetCode.setEnabled(true);
                } else {
                    mIdTvGetCode.setEnabled(false);
                }
            }
        });
        StatisticsManager.getInstance().trackEvent("phone_verify");
        // The null check skips the keyboard request if the field was cleared before the 500 ms
        // delay ended.
        mEtInputPhoneNum.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mEtInputPhoneNum==null)
                    return;
                ActivityKeyboardUtils.showKeyboard(mEtInputPhoneNum);
            }
        },500);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_login_fragment_4;
    }

    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()){
            case R.id.iv_back:
                activity.onBackPressed();
                StatisticsManager.getInstance().trackEvent("phone_verify_back");
                break;
            case R.id.tv_get_code:
                // Returning early shows the agreement toast and skips both requestSmsCode and the
                // get_code event.
                if (!mLoginAgreeView.isAgreeSelected()){
                    ToastHelper.showShort(CommonUtils.getString(R.string.agree_login_protocol_to_login));
                    return;
                }
                activity.requestSmsCode(phone);
                StatisticsManager.getInstance().trackEvent("phone_verify_get_code");
                break;
            default:break;
        }
    }

}
