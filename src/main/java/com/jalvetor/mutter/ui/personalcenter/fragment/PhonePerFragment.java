/*
 * Lets the user enter or edit a phone number and asks the host reset-password activity to send a
 * verification code to it. A text watcher enables the get-code button only while the input holds
 * exactly 11 characters, and it keeps the last such value in phoneNumber for the click handler.
 * Both clickable views route through accept, which dispatches on the view id.
 */
package com.jalvetor.mutter.ui.personalcenter.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.base.fragment.BaseFragment;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.ui.personalcenter.activity.HealthyModelResetPasswordPerActivity;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

public class PhonePerFragment extends BaseFragment implements Consumer<View> {
    @BindView(R.id.toolbar)
    BaseToolBar toolbar;
    @BindView(R.id.label)
    TextView label;
    @BindView(R.id.inputPhoneNum)
    TextView inputPhoneNum;
    @BindView(R.id.delete)
    ImageView delete;
    @BindView(R.id.phone)
    RelativeLayout phone;
    @BindView(R.id.getCode)
    TextView getCode;
    private HealthyModelResetPasswordPerActivity activity;
    /**
     * Last 11-character input; it is not cleared when the text gets shorter, but the button is
     * disabled then.
     */
    private String phoneNumber;

    /**
     * The activity is stored in a field rather than in arguments, so an instance recreated by the
     * system takes it from its host activity when needed.
     */
    public static PhonePerFragment newInstance(HealthyModelResetPasswordPerActivity activity) {
        PhonePerFragment mInstance = new PhonePerFragment();
        mInstance.activity = activity;
        return mInstance;
    }

    @Override
    protected void initViews() {
        // Throttled clicks call accept, which this class implements as an RxJava Consumer.
        ViewClickUtils.setThrottledClick(getCode, this);
        ViewClickUtils.setThrottledClick(delete, this);
        inputPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setButtonStatus(s);
            }
        });
        User user = LoginManager.getInstance().getUser();
        if (user != null) {
            // Prefilling happens after the watcher is added, so a stored 11-character phone
            // enables the button at once.
            inputPhoneNum.setText(user.phone);
        }
    }

    private void setButtonStatus(Editable s) {
        // Length counts characters, not digits: any 11 characters enable the button, while a tenth
        // leaves it disabled.
        if (s.length() == 11) {
            phoneNumber = s.toString();
            getCode.setEnabled(true);
        }else {
            getCode.setEnabled(false);
        }
    }

    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            case R.id.getCode:
                if (activity == null) {
                    activity = (HealthyModelResetPasswordPerActivity) getActivity();
                }
                activity.resendVerifyCode(phoneNumber);
                break;
            case R.id.delete:
                // Clearing the text fires the watcher, which disables the get-code button.
                inputPhoneNum.setText("");
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_phone;
    }
}
