package com.jalvetor.mutter.ui.register.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.smssdk.SMSSDK;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.bean.BaseBean;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.login.contract.UserInfoView;
import com.jalvetor.mutter.login.presenter.LoginPresenter;
import com.jalvetor.mutter.ui.home.activity.HomeActivity;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.register.fragment.AbstractBasePhoneLoginCodeFragment;
import com.jalvetor.mutter.ui.register.fragment.AbstractBasePhoneLoginPhoneFragment;
import com.jalvetor.mutter.user.LoginManager;

/**
 * Base of the phone login screens: a two-page pager (phone number, then SMS code) over the login
 * presenter that also runs the WeChat, QQ and one-key logins. A loaded user completes the login
 * and opens the home screen.
 */
public abstract class AbstractBasePhoneLoginActivity extends BaseActivity implements UserInfoView {

    /** Country code the SMS codes are requested for. */
    private static final String ZONE = "86";
    /** loginType of the phone-and-code login in LoginPresenter. */
    private static final int LOGIN_TYPE_PHONE = 19;

    public ViewPager mViewPager;
    public LoginPresenter loginPresenter;
    protected AbstractBasePhoneLoginPhoneFragment phoneFragment;
    protected AbstractBasePhoneLoginCodeFragment codeFragment;

    public abstract AbstractBasePhoneLoginCodeFragment createCodeFragment();

    public abstract AbstractBasePhoneLoginPhoneFragment createPhoneFragment();

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_login;
    }

    @Override
    protected void initViewAndData(@Nullable Bundle savedInstanceState) {
        loginPresenter = new LoginPresenter(this, this);
        phoneFragment = createPhoneFragment();
        codeFragment = createCodeFragment();
        mViewPager = findViewById(R.id.view_pager);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? phoneFragment : codeFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
    }

    /**
     * Asks the SMS service for a code; the subclass's SMS handler opens the code page once it is
     * sent. The resend countdown starts at once.
     */
    public void requestSmsCode(String phone) {
        SMSSDK.getVerificationCode(null, ZONE, phone);
        codeFragment.startCountDown(phone);
    }

    public void resendSmsCode(String phone) {
        requestSmsCode(phone);
    }

    /** Logs in with the phone number and the code the user typed; the server checks the code. */
    public void loginWithSmsCode(String phone, String code) {
        LoadingDialog.getInstance(this).show();
        loginPresenter.onAccountChecked(phone, code);
    }

    @Override
    public void onBackPressed() {
        if (mViewPager != null && mViewPager.getCurrentItem() == 1) {
            mViewPager.setCurrentItem(0, true);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onUserLoaded(User user) {
        LoginManager.getInstance().onLoginSuccess(user);
        activityContext.navigateTo(HomeActivity.class);
        finish();
    }

    /**
     * A phone login the server refused (wrong or expired code) clears the typed code so it can be
     * entered again.
     */
    @Override
    public void onLoginFailed(int loginType, int code, BaseBean baseBean) {
        if (loginType == LOGIN_TYPE_PHONE && codeFragment != null) {
            codeFragment.resetCodeInputs();
        }
    }

    @Override
    protected void onDestroy() {
        if (loginPresenter != null) {
            loginPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
