/*
 * Fills the five view fields of the minimal phone fragment from the given root by id, checking
 * each against its expected class. unbind nulls them again and is allowed only once.
 */
package com.jalvetor.mutter.ui.register.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class InputPhoneNumFragment_C_ViewBinding implements Unbinder {
  private InputPhoneNumFragment_C target;

  @UiThread
  public InputPhoneNumFragment_C_ViewBinding(InputPhoneNumFragment_C target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mEtInputPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_input_phone_num, "field 'mEtInputPhoneNum'", EditText.class);
    target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    target.mRlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'mRlPhone'", RelativeLayout.class);
    target.mIdTvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'mIdTvGetCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputPhoneNumFragment_C target = this.target;
    // A repeated unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    // After this, the fragment's delayed keyboard runnable finds mEtInputPhoneNum null and
    // returns.
    target.mEtInputPhoneNum = null;
    target.mIvDelete = null;
    target.mRlPhone = null;
    target.mIdTvGetCode = null;
  }
}
