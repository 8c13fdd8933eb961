/*
 * Runs a two-page ViewPager flow for resetting a password by SMS code: a phone page, then a
 * code-entry page. Requesting or resending a code calls presenter.submitRequest, entering a code
 * calls presenter.submitWithParam, and the presenter answers through the FollowView callbacks,
 * which show toasts, move to the code page, start its countdown and close the loading dialog. The
 * pager adapter holds both fragments directly, and the activity forwards pause, resume and destroy
 * to them when the fragment manager is not handling them.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.activity.BaseBaseActivity;
import com.jalvetor.mutter.base.fragment.BaseFragment;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.contract.api.FollowView;
import com.jalvetor.mutter.contract.presenter.ExchangePresenter;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.ui.personalcenter.fragment.PhonePerFragment;
import com.jalvetor.mutter.ui.register.fragment.BindByPhoneCodeFragment;
import com.jalvetor.mutter.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过手机验证码重置密码
 */
public class HealthyModelResetPasswordPerActivity extends BaseBaseActivity<ExchangePresenter> implements BindByPhoneCodeFragment.BindCodeFragmentListener, FollowView {
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    /**
     * Created once in loadData; onPause, onResume and onDestroy check it for null because they can
     * run before it exists.
     */
    HealthyResetPagerAdapter pagerAdapter;

    //手机
    private PhonePerFragment phoneFragment;
    //验证码获取
    private BindByPhoneCodeFragment phoneCodeFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_healthy_resetpassword_per;
    }

    /**
     * Returns false to turn off swipe-back for this screen.
     */
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void initViews() {

    }

    /**
     * Both onReGetCode and resendVerifyCode request a new code the same way, but only
     * resendVerifyCode checks the countdown first.
     */
    @Override
    public void onReGetCode(String phone) {
        presenter.submitRequest();
        LoadingDialog.getInstance(this).show();
    }

    /**
     * Builds fresh fragments on every call, but the adapter is built only the first time, so later
     * calls leave the adapter holding the original instances.
     */
    @Override
    public void loadData() {
        //手机号页
        phoneFragment = PhonePerFragment.newInstance(this);
        //验证码获取
        phoneCodeFragment = BindByPhoneCodeFragment.newInstance(this, 0, false);

        if (pagerAdapter == null) {
            pagerAdapter = new HealthyResetPagerAdapter(getSupportFragmentManager(), phoneFragment, phoneCodeFragment);
            viewPager.setAdapter(pagerAdapter);
        }
        //切换页面后延时切换软键盘
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Waits 300 before toggling the keyboard, giving the page switch time to finish.
                viewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The view may be unbound during the delay, so a null pager ends the task.
                        if (viewPager == null) {
                            return;
                        }
                        InputMethodManager imm = (InputMethodManager) viewPager.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // toggleSoftInput flips the current keyboard state rather than setting it.
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }, 300);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void resendVerifyCode(String phone) {
        // While the code page is counting down, no request is sent and a retry-later toast is
        // shown instead.
        if (phoneCodeFragment.isCounting()) {
            ToastHelper.showShort("请在一分钟后重试");
            return;
        }
        LoadingDialog.getInstance(this).show();
        presenter.submitRequest();
    }

    @Override
    public void onCodeEntered(String phone, String msgCode, int countryCode) {
        // Only msgCode is passed on; phone and countryCode are not used here.
        presenter.submitWithParam(msgCode);
        LoadingDialog.getInstance(this).show();
    }

    @Override
    public void setFollowState(int state) {
        LoadingDialog.getInstance(this).dismiss();
    }

    @Override
    public void showFollowError() {
        // A failed send shows a toast and closes the whole screen.
        ToastHelper.showResShort(R.string.send_fail_retry);
        finish();
    }

    /**
     * Called when the code was sent: moves to page 1 and starts its countdown with the logged-in
     * user's phone, not the phone passed in.
     */
    @Override
    public void clearFollow() {
        //验证码发送成功
        ToastHelper.showShort("验证码发送成功！");
        viewPager.setCurrentItem(1, true);
        phoneCodeFragment.startCountDown(LoginManager.getInstance().getUser().phone);
        LoadingDialog.getInstance(this).dismiss();
    }

    @Override
    public void showFollowTotal(int total) {
        // Called after a successful check: shows the success toast and clears the code boxes so
        // the same code is not resubmitted.
        ToastHelper.showResShort(R.string.bind_phone_number_success);
        phoneCodeFragment.clearCodeInputs();
        LoadingDialog.getInstance(this).dismiss();
    }

    @Override
    public void onBackPressed() {
        // On the code page, back returns to the phone page; only on page 0 or without a pager does
        // it finish.
        if (viewPager != null
                && viewPager.getCurrentItem() > 0) {
            viewPager.setCurrentItem(0, true);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // destroyFragments skips fragments whose lifecycle already reached DESTROYED, so fragments
        // torn down by the manager are not destroyed twice.
        super.onDestroy();
        if (pagerAdapter != null) {
            // Calls onDestroy on each page fragment not yet destroyed, after the activity's own teardown.
            pagerAdapter.destroyFragments();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (pagerAdapter != null
                && viewPager != null
                && pagerAdapter.getCount() > 0) {
            // Forwards the pause only to the page currently shown, when the fragment manager does
            // not already manage it. The getCount check keeps getItem within the list.
            Fragment current = pagerAdapter.getItem(viewPager.getCurrentItem());
            if (!current.isAdded()) {
                current.onPause();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pagerAdapter != null
                && viewPager != null
                && pagerAdapter.getCount() > 0) {
            // Same guard as onPause: only a page not attached to the fragment manager gets the
            // resume forwarded.
            Fragment current = pagerAdapter.getItem(viewPager.getCurrentItem());
            if (!current.isAdded()) {
                current.onResume();
            }
        }
    }

    /**
     * Keeps both pages in a fixed list in the order phone page, code page, so position 1 is always
     * the code page used by clearFollow.
     */
    static class HealthyResetPagerAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> fragments = new ArrayList<>();

        public HealthyResetPagerAdapter(FragmentManager fm,
                                        PhonePerFragment phoneFragment, BindByPhoneCodeFragment phoneCodeFragment) {
            super(fm);
            fragments.add(phoneFragment);
            fragments.add(phoneCodeFragment);
        }

        /**
         * Calls onDestroy on each held fragment still not in the DESTROYED state.
         */
        public void destroyFragments() {
            if (fragments != null) {
                for (BaseFragment fragment : fragments) {
                    if (fragment.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                        fragment.onDestroy();
                    }
                }
            }
        }

        @Override
        public int getCount() {
            // Returns 0 only if the list is null; after construction it is always 2.
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance rather than creating one, so a position outside 0 to 1
            // throws IndexOutOfBoundsException.
            return fragments.get(position);
        }
    }
}
