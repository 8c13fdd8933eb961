/*
 * Binds the six views of the phone-number input fragment into its fields on the UI thread. Each
 * lookup throws, naming the field, if an id is missing or the view has the wrong type. unbind
 * reverses this so the fragment no longer holds its view tree.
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

public class InputPhoneNumFragment_E_ViewBinding implements Unbinder {
  private InputPhoneNumFragment_E target;

  @UiThread
  public InputPhoneNumFragment_E_ViewBinding(InputPhoneNumFragment_E target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mIdIvDelete = Utils.findRequiredViewAsType(source, R.id.id_iv_delete, "field 'mIdIvDelete'", ImageView.class);
    target.mIdEtInputPhoneNum = Utils.findRequiredViewAsType(source, R.id.id_et_input_phone_num, "field 'mIdEtInputPhoneNum'", EditText.class);
    target.mIdTvGetCode = Utils.findRequiredViewAsType(source, R.id.id_tv_get_code, "field 'mIdTvGetCode'", TextView.class);
    target.mIdTvLabel = Utils.findRequiredViewAsType(source, R.id.id_tv_label, "field 'mIdTvLabel'", TextView.class);
    target.mTvRegisterTip = Utils.findRequiredViewAsType(source, R.id.tv_register_tip, "field 'mTvRegisterTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputPhoneNumFragment_E target = this.target;
    // unbind works only once: the target reference is dropped first, so a repeated call throws.
    // Because the fields are nulled here, the fragment's delayed keyboard task checks its field
    // for null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mIdIvDelete = null;
    target.mIdEtInputPhoneNum = null;
    target.mIdTvGetCode = null;
    target.mIdTvLabel = null;
    target.mTvRegisterTip = null;
  }
}
