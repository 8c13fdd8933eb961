/*
 * Runs a two-step phone binding. requestBindCode asks UserApi for a code and moves to the code
 * page, and the code fragment reports back through onReGetCode and onCodeEntered. The mode is
 * fixed once in initViewAndData from the extras; it then decides the token sent with bindMobile
 * and what success does. In change mode, success refreshes the user info and finishes with
 * RESULT_OK. In login mode, it stores the login token, loads the own profile, completes the login
 * and opens home, and the loading dialog stays up until the profile answer.
 */
package com.jalvetor.mutter.ui.register.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.api.UserApi;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.login.remote.SessionAdapter;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.home.activity.HomeActivity;
import com.jalvetor.mutter.ui.register.bean.LoginBean;
import com.jalvetor.mutter.ui.register.bean.TokenBean;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.register.fragment.BindByPhoneCodeFragment;
import com.jalvetor.mutter.ui.register.fragment.BindByPhoneInputFragment;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.utils.JsonUtils;
import com.jalvetor.mutter.utils.SmsUtils;
import com.jalvetor.mutter.utils.ToastHelper;


/**
 * Binds a phone number: during a login the server asked for one (code 20021, extras
 * DATA_TOKEN_BEAN and DATA_LOGIN_TYPE), or when the user changes the phone after verifying the
 * old one (extra DATA_OLD_PHONE_CODE; the result is RESULT_OK). Page 0 takes the number, page 1
 * the SMS code.
 */
public class BindByPhoneActivity extends BaseActivity implements BindByPhoneCodeFragment.BindCodeFragmentListener {

    private static final String AREA_CODE = "86";
    /** Binding asked for by the login. */
    private static final int TYPE_LOGIN = 1;
    /** Binding a new phone after verifying the old one. */
    private static final int TYPE_CHANGE = 2;

    public ViewPager mViewPager;

    private BindByPhoneInputFragment inputFragment;
    private BindByPhoneCodeFragment codeFragment;
    private TokenBean tokenBean;
    private String oldPhoneCode;
    /**
     * Login mode unless an old phone code came in the extras.
     */
    private int type = TYPE_LOGIN;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_by_phone;
    }

    @Override
    protected void initViewAndData(@Nullable Bundle savedInstanceState) {
        // Missing extras leave tokenBean and oldPhoneCode null, which means login mode with no
        // token.
        Bundle extras = activityContext.getBundle();
        if (extras != null) {
            tokenBean = (TokenBean) extras.getSerializable("DATA_TOKEN_BEAN");
            oldPhoneCode = extras.getString("DATA_OLD_PHONE_CODE");
        }
        if (oldPhoneCode != null) {
            type = TYPE_CHANGE;
        }
        inputFragment = BindByPhoneInputFragment.newInstance(this, type, type);
        // The last argument is true only in change mode.
        codeFragment = BindByPhoneCodeFragment.newInstance(this, type, type == TYPE_CHANGE);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? inputFragment : codeFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
    }

    /** Has the server send a bind code to the phone, then shows the code page. */
    public void requestBindCode(final String phone) {
        LoadingDialog.getInstance(this).show();
        UserApi.sendMobileCode(phone, null, type, new BaseObserver<LoginBean>() {
            @Override
            public void onFailure(ApiException e) {
                LoadingDialog.getInstance(BindByPhoneActivity.this).dismiss();
                // The re-get button is enabled again so the user can ask for a code once more.
                codeFragment.enableReGetButton();
                ToastHelper.showShort(e.getDetail());
            }

            @Override
            public void onSuccess(LoginBean data) {
                LoadingDialog.getInstance(BindByPhoneActivity.this).dismiss();
                // The page switch and the countdown happen only after the server accepted the
                // request.
                mViewPager.setCurrentItem(1, true);
                codeFragment.startCountDown(phone);
                SmsUtils.sendVerificationCode(phone);
            }
        });
    }

    @Override
    public void onReGetCode(String phone) {
        requestBindCode(phone);
    }

    @Override
    public void onCodeEntered(String phone, String code, int type) {
        LoadingDialog.getInstance(this).show();
        // this.type, the screen's mode, is used rather than the fragment's type argument. Change
        // mode sends the old phone code; login mode sends the login token's tk, or an empty string
        // when no token bean was passed.
        String tempToken = this.type == TYPE_CHANGE ? oldPhoneCode : (tokenBean != null ? tokenBean.tk : "");
        UserApi.bindMobile(AREA_CODE, phone, code, tempToken, this.type, new BaseObserver<Object>() {
            @Override
            public void onFailure(ApiException e) {
                LoadingDialog.getInstance(BindByPhoneActivity.this).dismiss();
                // A refused code clears the inputs so it can be typed again; the page stays on the
                // code step.
                codeFragment.clearCodeInputs();
                ToastHelper.showShort(e.getDetail());
            }

            @Override
            public void onSuccess(Object data) {
                if (BindByPhoneActivity.this.type == TYPE_CHANGE) {
                    LoadingDialog.getInstance(BindByPhoneActivity.this).dismiss();
                    LoginManager.getInstance().refreshUserInfo(false);
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    // The loading dialog is left up here; completeLogin's callbacks dismiss it.
                    completeLogin();
                }
            }
        });
    }

    /** The phone is bound: the login's token now holds, so the own profile is loaded and home opens. */
    private void completeLogin() {
        if (tokenBean != null) {
            // Stored before the profile request starts; without a token bean, LoginManager's token
            // is left as it is.
            LoginManager.getInstance().setToken(tokenBean.tk);
        }
        new SessionAdapter().fetchSelfInfo(new BaseObserver<Object>() {
            @Override
            public void onFailure(ApiException e) {
                LoadingDialog.getInstance(BindByPhoneActivity.this).dismiss();
                // On failure the screen stays open, although the phone binding itself was already
                // accepted.
                ToastHelper.showShort(e.getDetail());
            }

            @Override
            public void onSuccess(Object data) {
                LoadingDialog.getInstance(BindByPhoneActivity.this).dismiss();
                // The untyped answer is turned into a User by serializing it to JSON and parsing
                // it back.
                User user = JsonUtils.fromJson(JsonUtils.toJson(data), User.class);
                LoginManager.getInstance().onLoginSuccess(user);
                activityContext.navigateTo(HomeActivity.class);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back on the code page returns to the number page instead of closing the screen.
        if (mViewPager != null && mViewPager.getCurrentItem() == 1) {
            mViewPager.setCurrentItem(0, true);
            return;
        }
        super.onBackPressed();
    }
}
