/*
 * Wires each of the fragment's annotated view fields to the view with that id under the given
 * root, checking each against its expected class, and clears them all on unbind. The constructor
 * and unbind cover the same seventeen fields, so a field added to one must be added to the other.
 * unbind can be called only once per binding.
 */
package com.jalvetor.mutter.ui.register.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class InputPhoneNumFragment_B_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind. unbind uses null to detect a repeated call.
   */
  private InputPhoneNumFragment_B target;

  @UiThread
  public InputPhoneNumFragment_B_ViewBinding(InputPhoneNumFragment_B target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'mTvUserAgreement'", TextView.class);
    target.mTvPrivateAgreement = Utils.findRequiredViewAsType(source, R.id.tv_private_agreement, "field 'mTvPrivateAgreement'", TextView.class);
    target.mIdEtInputPhoneNum = Utils.findRequiredViewAsType(source, R.id.id_et_input_phone_num, "field 'mIdEtInputPhoneNum'", EditText.class);
    target.mLlPhoneInput = Utils.findRequiredViewAsType(source, R.id.ll_phone_input, "field 'mLlPhoneInput'", LinearLayout.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mIvLoginWeChat = Utils.findRequiredViewAsType(source, R.id.iv_login_wechat, "field 'mIvLoginWeChat'", ImageView.class);
    target.mIvLoginQq = Utils.findRequiredViewAsType(source, R.id.iv_login_qq, "field 'mIvLoginQq'", ImageView.class);
    // The class passed here must match the view type declared in the layout for rl_third_login,
    // whatever the field name suggests, or the lookup fails.
    target.mLlThirdLogin = Utils.findRequiredViewAsType(source, R.id.rl_third_login, "field 'mLlThirdLogin'", RelativeLayout.class);
    target.mTvOtherLoginType = Utils.findRequiredViewAsType(source, R.id.tv_other_login_type, "field 'mTvOtherLoginType'", TextView.class);
    target.mDelete = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'mDelete'", ImageView.class);
    target.feedback = Utils.findRequiredViewAsType(source, R.id.feedback, "field 'feedback'", TextView.class);
    // The checkbox is bound as an ImageView. The fragment uses its selected state as the agreement
    // flag.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", ImageView.class);
    target.phoneLogin = Utils.findRequiredViewAsType(source, R.id.phone_login, "field 'phoneLogin'", ImageView.class);
    // The login row is a LinearLayoutCompat, and the fragment enables it only for 11-character
    // input.
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'loginLayout'", LinearLayoutCompat.class);
    target.secVerify = Utils.findRequiredViewAsType(source, R.id.sec_verify, "field 'secVerify'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputPhoneNumFragment_B target = this.target;
    // Clearing this.target before the fields means a second call always throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the views, so anything that runs after
    // unbind must check the fields for null.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvUserAgreement = null;
    target.mTvPrivateAgreement = null;
    target.mIdEtInputPhoneNum = null;
    target.mLlPhoneInput = null;
    target.mTvDesc = null;
    target.mIvLoginWeChat = null;
    target.mIvLoginQq = null;
    target.mLlThirdLogin = null;
    target.mTvOtherLoginType = null;
    target.mDelete = null;
    target.feedback = null;
    target.checkbox = null;
    target.phoneLogin = null;
    target.loginLayout = null;
    target.secVerify = null;
  }
}
