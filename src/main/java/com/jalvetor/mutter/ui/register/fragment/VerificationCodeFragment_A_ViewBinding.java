/*
 * Binds the eight views of the four-box code fragment into its fields on the UI thread. Each
 * lookup throws, naming the field, when the id is missing or the view has another type. unbind
 * later nulls every field, which is why the fragment's bus handler and keyboard helper check the
 * boxes for null.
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

public class VerificationCodeFragment_A_ViewBinding implements Unbinder {
  private VerificationCodeFragment_A target;

  @UiThread
  public VerificationCodeFragment_A_ViewBinding(VerificationCodeFragment_A target, View source) {
    this.target = target;

    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvSendCode = Utils.findRequiredViewAsType(source, R.id.tv_send_code, "field 'mTvSendCode'", TextView.class);
    target.mTvReGetCode = Utils.findRequiredViewAsType(source, R.id.tv_re_get_code, "field 'mTvReGetCode'", TextView.class);
    // These are the four boxes that the fragment's watchers and key listener tell apart by id.
    target.mEtCode1 = Utils.findRequiredViewAsType(source, R.id.et_code_1, "field 'mEtCode1'", EditText.class);
    target.mEtCode2 = Utils.findRequiredViewAsType(source, R.id.et_code_2, "field 'mEtCode2'", EditText.class);
    target.mEtCode3 = Utils.findRequiredViewAsType(source, R.id.et_code_3, "field 'mEtCode3'", EditText.class);
    target.mEtCode4 = Utils.findRequiredViewAsType(source, R.id.et_code_4, "field 'mEtCode4'", EditText.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationCodeFragment_A target = this.target;
    // The target is cleared before the fields, so unbind works once and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
}
