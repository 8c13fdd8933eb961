/*
 * Extends the parent dialog's binding with this dialog's link and alert text views.
 */
package com.jalvetor.mutter.ui.home.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.common.dialog.CancelFollowDialog_ViewBinding;

public class PrivacyPolicyDialog_ViewBinding extends CancelFollowDialog_ViewBinding {
  private PrivacyPolicyDialog target;

  @UiThread
  public PrivacyPolicyDialog_ViewBinding(PrivacyPolicyDialog target, View source) {
    // The parent binds its own fields first, so both sets are filled when this constructor
    // returns.
    super(target, source);
    this.target = target;

    target.mLink = Utils.findRequiredViewAsType(source, R.id.tv_link, "field 'mLink'", TextView.class);
    target.mAlertText = Utils.findRequiredViewAsType(source, R.id.tv_alert_text, "field 'mAlertText'", TextView.class);
  }

  @Override
  public void unbind() {
    PrivacyPolicyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLink = null;
    target.mAlertText = null;

    // This dialog's fields are nulled before the parent unbinds. A repeated unbind throws here
    // before it reaches the parent.
    super.unbind();
  }
}
