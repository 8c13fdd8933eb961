/*
 * Runs the phone-number step of binding. The user types a number, the get-code button enables only
 * at exactly 11 characters, and tapping it hands the number to the host activity's
 * requestBindCode. The type and source page come from newInstance and are also saved in the
 * arguments, so initViews can restore them after recreation. Type 1 is plain binding with no back
 * button; type 2 shows back and the change-old-phone label. Analytics events record the page,
 * focus and taps on the number field, and code requests by source page.
 */
package com.jalvetor.mutter.ui.register.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.base.fragment.BaseFragment;
import com.jalvetor.mutter.room.StatisticsManager;
import com.jalvetor.mutter.ui.register.activity.BindByPhoneActivity;
import com.jalvetor.mutter.utils.ActivityKeyboardUtils;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

public class BindByPhoneInputFragment extends BaseFragment implements Consumer<View> {


    @BindView(R.id.iv_back)
    ImageView mIvBack;

    @BindView(R.id.id_et_input_phone_num)
    EditText mIdEtInputPhoneNum;
    @BindView(R.id.id_iv_delete)
    ImageView mIdIvDelete;
    @BindView(R.id.id_tv_get_code)
    TextView mIdTvGetCode;
    @BindView(R.id.id_tv_label)
    TextView mIdTvLabel;


    @BindView(R.id.id_tv_register_tip)
    TextView mTvRegisterTip;

    /**
     * Set directly by newInstance. After recreation it is null, and initViews falls back to the
     * host activity.
     */
    BindByPhoneActivity activity;

    /**
     * 绑定方式
     */
    private int type;

    /**
     * 页面跳转
     */
    private int fromPage;

    /**
     * Last text that reached 11 characters. It is not cleared when the text gets shorter, but the
     * button is disabled then.
     */
    private String phone;

    /**
     * The activity reference cannot go into the arguments, so only it is lost if the system
     * recreates the fragment.
     */
    public static BindByPhoneInputFragment newInstance(BindByPhoneActivity activity, int type, int fromPage) {
        BindByPhoneInputFragment fragment = new BindByPhoneInputFragment();
        fragment.activity = activity;
        fragment.type = type;
        fragment.fromPage = fromPage;
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("fromPage", fromPage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bind_phone_input;
    }

    @Override
    protected void initViews() {
        if (getArguments() != null) {
            // The current field values serve as defaults when a key is absent.
            type = getArguments().getInt("type", type);
            fromPage = getArguments().getInt("fromPage", fromPage);
        }
        if (activity == null) {
            activity = (BindByPhoneActivity) getActivity();
        }
        // Types other than 1 and 2 keep the layout's own visibility and label.
        switch (type) {
            case 1:
                mIvBack.setVisibility(View.GONE);
                mIdTvLabel.setText(CommonUtils.getString(R.string.bind_phone));
                mTvRegisterTip.setVisibility(View.GONE);
                break;

            case 2:
                mIvBack.setVisibility(View.VISIBLE);
                mIdTvLabel.setText(CommonUtils.getString(R.string.modify_old_phone));
                mTvRegisterTip.setVisibility(View.GONE);
                break;
        }

        //点击图标返回
        ViewClickUtils.setThrottledClick(mIvBack, this);

        //获取验证码
        ViewClickUtils.setThrottledClick(mIdTvGetCode, this);

        //删除
        ViewClickUtils.setThrottledClick(mIdIvDelete, this);

        mIdEtInputPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 变化统一处理
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 变化统一处理
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: ten digits show the delete icon but leave the button off. An eleventh
                // digit sets phone and enables it, and removing one disables the button again.
                mIdIvDelete.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);

                if (s.length() == 11) {
                    phone = s.toString();
                    mIdTvGetCode.setEnabled(true);
                } else {
                    mIdTvGetCode.setEnabled(false);
                }
            }
        });
        // Only type 1 tracks focus and taps on the number field and sends an exposure event.
        if (type == 1) {
            mIdEtInputPhoneNum.setOnFocusChangeListener((view, b) -> {
                onPhoneFocusChanged(view, b);
            });
            mIdEtInputPhoneNum.setOnClickListener(view -> {
                onPhoneClicked(view);
            });
            EventTracker.trackEvent(getActivity(), "expo_otherlogin", null, null);
        }
        StatisticsManager.getInstance().trackEvent("phone_verify");
        // Opens the keyboard after 500 ms. The null check covers views unbound before the delay
        // ends.
        mIdEtInputPhoneNum.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mIdEtInputPhoneNum == null) {
                    return;
                }
                ActivityKeyboardUtils.showKeyboard(mIdEtInputPhoneNum);
            }
        }, 500);
    }

    private void onPhoneFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            EventTracker.trackEvent(getActivity(), "otherlogin_inputnum", null, null);
        }
    }

    private void onPhoneClicked(View view) {
        EventTracker.trackEvent(getActivity(), "otherlogin_inputnum", null, null);
    }

    @Override
    public void accept(View view) throws Exception {
        int id = view.getId();
        if (id == R.id.iv_back) {
            activity.onBackPressed();
            StatisticsManager.getInstance().trackEvent("phone_verify_back");
        } else if (id == R.id.id_iv_delete) {
            mIdEtInputPhoneNum.setText("");
        } else if (id == R.id.id_tv_get_code) {
            // phone holds the last 11-character entry, and the button is enabled only at that
            // length.
            activity.requestBindCode(phone);
            StatisticsManager.getInstance().trackEvent("phone_verify_get_code");
            // Source pages 8 and 9 send a get-code event tagged page_from wechat or qq; other
            // pages send none.
            if (fromPage == 8) {
                EventTracker.trackEvent(getActivity(), "get_messcode", "page_from", "wechat");
            } else if (fromPage == 9) {
                EventTracker.trackEvent(getActivity(), "get_messcode", "page_from", "qq");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BindByPhoneInputFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BindByPhoneInputFragment");
    }
}
