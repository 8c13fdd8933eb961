/*
 * Binds four views of a phone-number input fragment by id into its fields, and clears them again
 * in unbind. The constructor runs on the UI thread after the layout is inflated. Each lookup
 * throws an exception that names the field if the id is missing or the view has a different type.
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
import com.jalvetor.mutter.view.AgreementView;

public class InputPhoneNumFragment_D_ViewBinding implements Unbinder {
  private InputPhoneNumFragment_D target;

  @UiThread
  public InputPhoneNumFragment_D_ViewBinding(InputPhoneNumFragment_D target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mEtInputPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_input_phone_num, "field 'mEtInputPhoneNum'", EditText.class);
    target.mIdTvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'mIdTvGetCode'", TextView.class);
    target.mLoginAgreeView = Utils.findRequiredViewAsType(source, R.id.login_agree_view, "field 'mLoginAgreeView'", AgreementView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputPhoneNumFragment_D target = this.target;
    // The target is taken and nulled before the fields are cleared, so a second unbind call throws
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mEtInputPhoneNum = null;
    target.mIdTvGetCode = null;
    target.mLoginAgreeView = null;
  }
}
