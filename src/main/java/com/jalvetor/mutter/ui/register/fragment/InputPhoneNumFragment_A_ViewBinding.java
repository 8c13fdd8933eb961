/*
 * Connects the fragment's view fields to views found by id under the given root, and later clears
 * them. The constructor looks up each required view with its expected class and assigns it to the
 * matching field. unbind nulls the same fields and detaches the target, and it may run only once.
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
import com.jalvetor.mutter.view.AgreementView;

public class InputPhoneNumFragment_A_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null afterwards marks the bindings as cleared.
   */
  private InputPhoneNumFragment_A target;

  @UiThread
  public InputPhoneNumFragment_A_ViewBinding(InputPhoneNumFragment_A target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the quoted field if source lacks the id or
    // the view has another class, so the layout must contain all ten ids with matching types.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mIdEtInputPhoneNum = Utils.findRequiredViewAsType(source, R.id.id_et_input_phone_num, "field 'mIdEtInputPhoneNum'", EditText.class);
    target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    target.mRlPhoneInput = Utils.findRequiredViewAsType(source, R.id.rl_phone_input, "field 'mRlPhoneInput'", RelativeLayout.class);
    target.mLoginAgreeView = Utils.findRequiredViewAsType(source, R.id.login_agree_view, "field 'mLoginAgreeView'", AgreementView.class);
    target.mTvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
    target.mIvLoginWeChat = Utils.findRequiredViewAsType(source, R.id.iv_login_wechat, "field 'mIvLoginWeChat'", ImageView.class);
    target.mIvLoginQq = Utils.findRequiredViewAsType(source, R.id.iv_login_qq, "field 'mIvLoginQq'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputPhoneNumFragment_A target = this.target;
    // A second unbind finds target already null and throws. The local copy lets the field be
    // cleared before the views are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvDesc = null;
    target.mIdEtInputPhoneNum = null;
    target.mIvDelete = null;
    target.mRlPhoneInput = null;
    target.mLoginAgreeView = null;
    target.mTvGetCode = null;
    target.mIvLoginWeChat = null;
    // Once nulled, these fields can no longer be used by the fragment without a null check.
    target.mIvLoginQq = null;
  }
}
