/*
 * Replaces the SecVerify one-key login button with a custom one that checks the agreement first.
 * On onCreate it collects the SDK's views and restores the checkbox from shared preferences. It
 * then hides the SDK button and adds its own button. A tap clicks the hidden button at once when
 * the box is checked. Otherwise it shows an AgreementDialog, whose accept checks the box and then
 * clicks.
 */
package com.jalvetor.mutter.login.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.agreement.AgreementDialog;
import com.jalvetor.mutter.utils.SharedPrefsHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.mob.secverify.ui.component.LoginAdapter;
import com.mob.tools.utils.ResHelper;

public class AgreementLoginAdapter extends LoginAdapter {
    private Activity activity;
    /**
     * The SDK's own login button. It stays hidden, but its performClick is still what starts
     * login.
     */
    private Button loginButton;
    private RelativeLayout bodyLayout;
    private CheckBox agreementCheckbox;
    /**
     * Created on the first unchecked tap and reused after that.
     */
    private AgreementDialog agreementDialog;

    // 用自定义按钮替代一键登录按钮
    private void addCustomLoginButton() {
        AppCompatTextView customButton = new AppCompatTextView(activity);
        customButton.setBackgroundResource(R.drawable.bg_button_blue);
        customButton.setTextColor(ContextCompat.getColor(activity,
                R.color.white));
        customButton.setTextSize(16);
        customButton.setGravity(Gravity.CENTER);
        customButton.setText("");

        LinearLayout.LayoutParams layoutParams = new
                LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ResHelper.dipToPx(activity, 54));
        // The button is 54dp high, sits 270dp from the top of the body, and is inset 28dp on each
        // side; dipToPx converts these values to pixels.
        layoutParams.topMargin = ResHelper.dipToPx(activity, 270);
        layoutParams.leftMargin = ResHelper.dipToPx(activity, 28);
        layoutParams.rightMargin = ResHelper.dipToPx(activity, 28);

        bodyLayout.addView(customButton, layoutParams);
        loginButton.setVisibility(View.GONE);

        ViewClickUtils.setThrottledClick(customButton, this::onCustomButtonClicked);
    }

    private void initViews() {
        loginButton = getLoginBtn();
        agreementCheckbox = getAgreementCheckbox();
        bodyLayout = (RelativeLayout) getBodyView();
        activity = getActivity();

        // The state saved under LOGIN_AGREEMENT_CHECKED_STATE defaults to unchecked; this class
        // reads it but never writes it.
        agreementCheckbox.setChecked(SharedPrefsHelper.getInstance().getBooleanOrDefault("LOGIN_AGREEMENT_CHECKED_STATE", false));
    }

    // 未勾选协议时先弹出协议对话框，同意后勾选并触发登录
    private void onCustomButtonClicked(View view) throws Exception {
        if (!agreementCheckbox.isChecked()) {
            if (agreementDialog == null) {
                agreementDialog = new AgreementDialog(activity, 1);
                agreementDialog.setCallback(new AgreementDialog.AgreementCallback() {
                    @Override
                    public void onAccept() {
                        agreementCheckbox.setChecked(true);
                        // performClick runs the click listener even though the button is GONE, so
                        // login starts right after agreeing.
                        loginButton.performClick();
                    }

                    // Declining leaves the box unchecked, so the next tap shows the dialog again.
                    @Override
                    public void onDecline() {
                    }
                });
            }
            agreementDialog.show();
        } else {
            loginButton.performClick();
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // initViews must come first because addCustomLoginButton uses the activity, bodyLayout and
        // loginButton that it fills in.
        initViews();
        addCustomLoginButton();
    }
}
