/*
 * Connects VerificationCodeFragment_C's view fields to the views of an inflated layout and later
 * clears them. The constructor looks up each field's view by resource id with
 * Utils.findRequiredViewAsType, which throws with the quoted field name if the view is missing or
 * of the wrong type, and keeps the target so unbind can null the same eight fields. unbind may be
 * called only once per binding.
 */
package com.jalvetor.mutter.ui.register.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class VerificationCodeFragment_C_ViewBinding implements Unbinder {

    @UiThread
    public VerificationCodeFragment_C_ViewBinding(final VerificationCodeFragment_C target, View object) {
        this.target = target;

        target.mTvPhone = Utils.findRequiredViewAsType(object, R.id.mTvPhone, "field 'mTvPhone'", TextView.class);
        target.mTvSendCode = Utils.findRequiredViewAsType(object, R.id.tv_sendCode, "field 'mTvSendCode'", TextView.class);
        target.mTvReGetCode = Utils.findRequiredViewAsType(object, R.id.tv_reGetCode, "field 'mTvReGetCode'", TextView.class);
        target.mEtCode1 = Utils.findRequiredViewAsType(object, R.id.et_code1, "field 'mEtCode1'", EditText.class);
        target.mEtCode2 = Utils.findRequiredViewAsType(object, R.id.et_code2, "field 'mEtCode2'", EditText.class);
        target.mEtCode3 = Utils.findRequiredViewAsType(object, R.id.et_code3, "field 'mEtCode3'", EditText.class);
        target.mEtCode4 = Utils.findRequiredViewAsType(object, R.id.et_code4, "field 'mEtCode4'", EditText.class);
        target.mIvBack = Utils.findRequiredViewAsType(object, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VerificationCodeFragment_C target = this.target;
        // A second unbind finds target already null and fails instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields are cleared, so the binding holds no
        // reference to the fragment once unbind has run.
        this.target = null;

        target.mTvPhone = null;
        target.mTvSendCode = null;
        target.mTvReGetCode = null;
        target.mEtCode1 = null;
        target.mEtCode2 = null;
        target.mEtCode3 = null;
        target.mEtCode4 = null;
        target.mIvBack = null;
    }

    private VerificationCodeFragment_C target;
}
