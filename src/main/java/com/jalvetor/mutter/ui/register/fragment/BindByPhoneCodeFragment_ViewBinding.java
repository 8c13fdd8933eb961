/*
 * Binds the code fragment's views. The constructor looks up each annotated field in the inflated
 * layout by id and assigns it with the expected type. unbind drops the fragment reference and
 * nulls every field. unbind may run only once; a second call throws because the stored target is
 * already null.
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

public class BindByPhoneCodeFragment_ViewBinding implements Unbinder {
  private BindByPhoneCodeFragment target;

  @UiThread
  public BindByPhoneCodeFragment_ViewBinding(BindByPhoneCodeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if this id is missing from the layout or has another type,
    // naming the field in the message.
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.id_tv_tip, "field 'mTvPhone'", TextView.class);
    target.mTvSendCode = Utils.findRequiredViewAsType(source, R.id.id_tv_resend_code_tip, "field 'mTvSendCode'", TextView.class);
    target.mTvReGetCode = Utils.findRequiredViewAsType(source, R.id.id_tv_resend, "field 'mTvReGetCode'", TextView.class);
    target.mEtCode1 = Utils.findRequiredViewAsType(source, R.id.id_et_code1, "field 'mEtCode1'", EditText.class);
    target.mEtCode2 = Utils.findRequiredViewAsType(source, R.id.id_et_code2, "field 'mEtCode2'", EditText.class);
    target.mEtCode3 = Utils.findRequiredViewAsType(source, R.id.id_et_code3, "field 'mEtCode3'", EditText.class);
    target.mEtCode4 = Utils.findRequiredViewAsType(source, R.id.id_et_code4, "field 'mEtCode4'", EditText.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindByPhoneCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the null check above catches any second call.
    this.target = null;

    // After this, code still holding the fragment sees null views; showKeyboard checks mEtCode1
    // for exactly this case.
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
