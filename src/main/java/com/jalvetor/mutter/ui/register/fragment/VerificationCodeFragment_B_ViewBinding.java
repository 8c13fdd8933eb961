/*
 * Binds the five views of the single-field code fragment into its fields on the UI thread. It
 * throws, naming the field, if an id is missing or the view has the wrong type.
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

public class VerificationCodeFragment_B_ViewBinding implements Unbinder {
  private VerificationCodeFragment_B target;

  @UiThread
  public VerificationCodeFragment_B_ViewBinding(VerificationCodeFragment_B target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvSendCode = Utils.findRequiredViewAsType(source, R.id.tv_send_code, "field 'mTvSendCode'", TextView.class);
    // This is the code field whose watcher decides whether the login button is enabled.
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    target.mTvReGetCode = Utils.findRequiredViewAsType(source, R.id.tv_re_get_code, "field 'mTvReGetCode'", TextView.class);
    target.mTvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'mTvLogin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationCodeFragment_B target = this.target;
    // Nulling the target first means unbind works only once: a second call throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvSendCode = null;
    target.mEtCode = null;
    target.mTvReGetCode = null;
    target.mTvLogin = null;
  }
}
