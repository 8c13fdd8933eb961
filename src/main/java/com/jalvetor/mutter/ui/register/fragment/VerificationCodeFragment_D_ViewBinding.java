/*
 * Connects VerificationCodeFragment_D's view fields to the views of an inflated layout and later
 * clears them. Each field is looked up by resource id with Utils.findRequiredViewAsType, which
 * throws with the quoted field name if a view is absent or of the wrong type, and the stored
 * target lets unbind null the same six fields exactly once.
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

public class VerificationCodeFragment_D_ViewBinding implements Unbinder {

    @UiThread
    public VerificationCodeFragment_D_ViewBinding(final VerificationCodeFragment_D target, View object) {
        this.target = target;

        target.mIvBack = Utils.findRequiredViewAsType(object, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(object, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
        target.mTvSendCode = Utils.findRequiredViewAsType(object, R.id.tv_sendCode, "field 'mTvSendCode'", TextView.class);
        target.mEtCode = Utils.findRequiredViewAsType(object, R.id.et_code, "field 'mEtCode'", EditText.class);
        target.mTvReGetCode = Utils.findRequiredViewAsType(object, R.id.tv_reGetCode, "field 'mTvReGetCode'", TextView.class);
        target.mTvRegister = Utils.findRequiredViewAsType(object, R.id.tv_register, "field 'mTvRegister'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VerificationCodeFragment_D target = this.target;
        // A repeated unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped first, so the binding no longer holds the fragment once unbind
        // has run.
        this.target = null;

        target.mIvBack = null;
        target.mTvPhone = null;
        target.mTvSendCode = null;
        target.mEtCode = null;
        target.mTvReGetCode = null;
        target.mTvRegister = null;
    }

    private VerificationCodeFragment_D target;
}
