/*
 * Binds the input fragment's six annotated views by id in the constructor and nulls them in
 * unbind. unbind clears the fragment reference first and throws if called again. A missing or
 * mistyped view fails at lookup, with the field name in the message.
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

public class BindByPhoneInputFragment_ViewBinding implements Unbinder {
  private BindByPhoneInputFragment target;

  @UiThread
  public BindByPhoneInputFragment_ViewBinding(BindByPhoneInputFragment target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mIdIvDelete = Utils.findRequiredViewAsType(source, R.id.id_iv_delete, "field 'mIdIvDelete'", ImageView.class);
    target.mIdEtInputPhoneNum = Utils.findRequiredViewAsType(source, R.id.id_et_input_phone_num, "field 'mIdEtInputPhoneNum'", EditText.class);
    target.mIdTvGetCode = Utils.findRequiredViewAsType(source, R.id.id_tv_get_code, "field 'mIdTvGetCode'", TextView.class);
    target.mIdTvLabel = Utils.findRequiredViewAsType(source, R.id.id_tv_label, "field 'mIdTvLabel'", TextView.class);
    target.mTvRegisterTip = Utils.findRequiredViewAsType(source, R.id.id_tv_register_tip, "field 'mTvRegisterTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindByPhoneInputFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the view tree be released while the fragment object lives on. The
    // delayed keyboard task in initViews checks for this null.
    target.mIvBack = null;
    target.mIdIvDelete = null;
    target.mIdEtInputPhoneNum = null;
    target.mIdTvGetCode = null;
    target.mIdTvLabel = null;
    target.mTvRegisterTip = null;
  }
}
