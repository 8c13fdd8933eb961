/*
 * Holds the countdown state for verification-code screens. startCountDown records the phone,
 * cancels any running timer, switches the code button into its counting state and starts a
 * 60-second timer that ticks once per second. Each tick passes the remaining whole seconds to the
 * subclass through onCountDownTick, and the finish callback restores the button via
 * resetGetCodeButton. Subclasses supply the button and the view hooks. onDestroy cancels the timer
 * so its callbacks stop once the fragment is destroyed.
 */
package com.jalvetor.mutter.ui.register.fragment;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.fragment.BaseFragment;
import com.jalvetor.mutter.ui.register.activity.AbstractBasePhoneLoginActivity;
import com.umeng.analytics.MobclickAgent;

public abstract class AbstractBasePhoneLoginCodeFragment extends BaseFragment {

    AbstractBasePhoneLoginActivity activity;

    String phone;

    CountDownTimer timer;

    boolean counting;

    /**
     * Sets counting before the timer starts, so isCounting reports true at once. The label shows
     * 60 until the first tick rewrites it.
     */
    private void beginCountDownUi() {
        counting = true;
        enableReGetButton();
        getGetCodeButton().setEnabled(false);
        getGetCodeButton().setText(String.format(getString(R.string.re_get_code_count_down), "60"));
    }

    public boolean isCounting() {
        return counting;
    }

    /**
     * Runs from the timer's onFinish, clearing counting and putting the plain resend label back on
     * an enabled button.
     */
    public void resetGetCodeButton() {
        counting = false;
        getGetCodeButton().setEnabled(true);
        getGetCodeButton().setText(R.string.re_get_code);
    }

    public void enableGetCodeButton() {
        getGetCodeButton().setEnabled(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BindByPhoneCodeFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BindByPhoneCodeFragment");
    }

    public void startCountDown(String phone) {
        this.phone = phone;

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        beginCountDownUi();
        timer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onFinish() {
                resetGetCodeButton();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59400 ms remaining gives 59.
                int second = (int) (millisUntilFinished / 1000L);
                onCountDownTick(second);
            }
        };
        timer.start();
    }

    abstract public void resetCodeInputs();

    abstract public TextView getGetCodeButton();

    abstract public  void clearCodeViews();

    abstract public void enableReGetButton();

    abstract public void onCountDownTick(int secondsRemaining) ;
}
