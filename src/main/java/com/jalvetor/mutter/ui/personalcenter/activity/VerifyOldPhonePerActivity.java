/*
 * Verifies the user's current phone number by code before binding a new one. A
 * BindByPhoneCodeFragment collects the code; onCodeEntered checks it through the verify presenter,
 * and onRegisterSuccess then opens BindByPhoneActivity with the checked code, closing this screen
 * too when that one returns RESULT_OK. Requesting a new code goes through the send-code presenter;
 * onLoginSuccess starts the fragment's countdown and onLoginCodeError re-enables its button.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.contract.register.api.SendCodePresenter;
import com.jalvetor.mutter.contract.register.api.SendCodeView;
import com.jalvetor.mutter.contract.register.api.VerifyPhonePresenter;
import com.jalvetor.mutter.contract.register.api.VerifyPhoneView;
import com.jalvetor.mutter.contract.register.presenter.SendCodePresenterImpl;
import com.jalvetor.mutter.contract.register.presenter.VerifyPhonePresenterImpl;
import com.jalvetor.mutter.ui.register.activity.BindByPhoneActivity;
import com.jalvetor.mutter.ui.register.bean.LoginBean;
import com.jalvetor.mutter.ui.register.fragment.BindByPhoneCodeFragment;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.SmsUtils;
import com.jalvetor.mutter.utils.ToastHelper;

public class VerifyOldPhonePerActivity extends BaseActivity implements BindByPhoneCodeFragment.BindCodeFragmentListener, VerifyPhoneView, SendCodeView {

    private VerifyPhonePresenter verifyPresenter;
    private SendCodePresenter codePresenter;
    BindByPhoneCodeFragment codeFragment;
    /**
     * Kept from onCodeEntered so onRegisterSuccess can forward it as DATA_OLD_PHONE_CODE.
     */
    private String oldPhoneCode;


    @Override
    public int getLayoutId() {
        return R.layout.activity_verify_old_phone_per;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with RESULT_OK closes this screen, whatever the request code; the bind screen
        // is started with request code 5.
        if (resultCode == RESULT_OK) {
            onBackPressed();
        }
    }

    @Override
    protected void initViewAndData(@Nullable Bundle savedInstanceState) {
        verifyPresenter = new VerifyPhonePresenterImpl(this);
        codePresenter = new SendCodePresenterImpl(this);
        // The code-entry fragment is created on every create and replaces any restored one, so
        // its callbacks always reach this instance.
        codeFragment = BindByPhoneCodeFragment.newInstance(this, 2, true);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, codeFragment).commit();
    }


    @Override
    public void onCodeEntered(String code, String oldPhoneCode,int phoneType) {
        LoadingDialog.getInstance(this).show();
        this.oldPhoneCode = oldPhoneCode;
        // The check sends oldPhoneCode and phoneType; the dialog is closed in onRegisterSuccess or
        // onRegisterCode.
        verifyPresenter.checkOldPhoneCode(oldPhoneCode,phoneType);
    }


    @Override
    public void onReGetCode(String token) {
        LoadingDialog.getInstance(this).show();
        // Dismissed again in onLoginSuccess or onLoginCodeError.
        codePresenter.sendCode(token,"2",1);
    }

    @Override
    public void onRegisterSuccess() {
        LoadingDialog.getInstance(this).dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("DATA_OLD_PHONE_CODE",oldPhoneCode);
        activityContext.startForResult(BindByPhoneActivity.class, bundle, 5);
    }

    @Override
    public void onRegisterError(int errCode, String msg) {

    }

    @Override
    public void onRegisterCode(int code) {
        LoadingDialog.getInstance(this).dismiss();
        // 20025 shows the wrong-code message, 30004 the expired-code message, and any other code
        // the request-failed text with the code filled in.
        switch (code) {
            case 20025:
                ToastHelper.showResShort(R.string.input_verification_code_error);
                break;
            case 30004:
                ToastHelper.showResShort(R.string.verify_code_expired_s);
                break;
            default:
                ToastHelper.showShort(String.format(CommonUtils.getString(R.string.request_failed_s), code));
                break;
        }
    }

    @Override
    public void onLoginSuccess(String x, LoginBean h) {
        LoadingDialog.getInstance(this).dismiss();
        // Starts the fragment's resend countdown with x and passes x on to SmsUtils.
        codeFragment.startCountDown(x);
        SmsUtils.sendVerificationCode(x);
    }

    @Override
    public void onRegisterStart() {

    }

    @Override
    public void onLoginCodeError(int code) {
        LoadingDialog.getInstance(this).dismiss();
        // Re-enabled so the user can request a code again after the failure.
        codeFragment.enableReGetButton();
        ToastHelper.showShort(String.format(CommonUtils.getString(R.string.request_failed_s), code));
    }


}
