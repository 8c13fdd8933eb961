/*
 * Shows a minimal phone entry with back, clear and get-code views and no agreement check, and
 * opens the soft keyboard 500 ms after setup. A text watcher enables get-code at exactly 11
 * characters and stores the text in the inherited phone field. accept then passes that field to
 * the host activity's requestSmsCode.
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
import com.jalvetor.mutter.utils.ActivityKeyboardUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

public class InputPhoneNumFragment_C extends AbstractBasePhoneLoginPhoneFragment implements Consumer<View> {

    @BindView(R.id.iv_back)
    ImageView mIvBack;

    @BindView(R.id.et_input_phone_num)
    EditText mEtInputPhoneNum;

    @BindView(R.id.iv_delete)
    ImageView mIvDelete;

    @BindView(R.id.rl_phone)
    RelativeLayout mRlPhone;

    @BindView(R.id.tv_get_code)
    TextView mIdTvGetCode;

    @Override
    protected void initViews() {
        // All three views report to accept, which tells them apart by id.
        ViewClickUtils.setThrottledClick(mIvBack, this);
        ViewClickUtils.setThrottledClick(mIdTvGetCode, this);
        ViewClickUtils.setThrottledClick(mIvDelete, this);
        mEtInputPhoneNum.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mIvDelete.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                // Only an 11-character value enables get-code and updates phone. Get-code gets no
                // initial disable in this class, so its starting state comes from the layout.
                if (s.length() == 11) {
                    phone = s.toString();
                    mIdTvGetCode.setEnabled(true);
                } else {
                    mIdTvGetCode.setEnabled(false);
                }
            }
        });
        StatisticsManager.getInstance().trackEvent("phone_verify");
        // Posting with a 500 ms delay defers the keyboard request past setup. The null check skips
        // it if unbind has already cleared the field.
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
        return R.layout.account_login_fragment_3;
    }

    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()){
            case R.id.iv_back:
                activity.onBackPressed();
                StatisticsManager.getInstance().trackEvent("phone_verify_back");
                break;
            case R.id.tv_get_code:
                // Get-code goes straight to requestSmsCode with no agreement check.
                activity.requestSmsCode(phone);
                StatisticsManager.getInstance().trackEvent("phone_verify_get_code");
                break;
            case R.id.iv_delete:
                mEtInputPhoneNum.setText("");
                break;
            default:break;
        }
    }

}
