/*
 * Connects the nine view fields of RegisterActivity to the views under a given root and later
 * releases them. The constructor looks up each view by id and casts it to the field's type. unbind
 * nulls the same fields so the activity no longer holds those views.
 */
package com.jalvetor.mutter.ui.register.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.view.RoundImageView;
import com.jalvetor.mutter.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // Every lookup is required: findRequiredViewAsType throws if the id is missing or the view has
    // another type, and names the field in its message.
    target.mIdIvPhoto = Utils.findRequiredViewAsType(source, R.id.id_iv_photo, "field 'mIdIvPhoto'", RoundImageView.class);
    target.mEtNickName = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'mEtNickName'", EditText.class);
    target.mEtInviteCode = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'mEtInviteCode'", EditText.class);
    target.mTvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'mTvSkip'", TextView.class);
    target.mNextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'mNextBtn'", TextView.class);
    target.birthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthday'", TextView.class);
    target.birthdayLayout = Utils.findRequiredViewAsType(source, R.id.birthday_layout, "field 'birthdayLayout'", LinearLayout.class);
    target.femaleIcon = Utils.findRequiredViewAsType(source, R.id.female_icon, "field 'femaleIcon'", ImageView.class);
    target.maleIcon = Utils.findRequiredViewAsType(source, R.id.male_icon, "field 'maleIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // target also acts as the bound flag; it is cleared before the fields, so a second unbind call
    // throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdIvPhoto = null;
    target.mEtNickName = null;
    target.mEtInviteCode = null;
    target.mTvSkip = null;
    target.mNextBtn = null;
    target.birthday = null;
    target.birthdayLayout = null;
    target.femaleIcon = null;
    target.maleIcon = null;
  }
}
