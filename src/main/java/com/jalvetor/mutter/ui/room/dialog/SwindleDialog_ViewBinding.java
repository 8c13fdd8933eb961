/*
 * Butter Knife binder that fills SwindleDialog's four bound TextView fields from views found by id
 * in the inflated source, and empties them again in unbind.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jalvetor.mutter.R;
public class SwindleDialog_ViewBinding implements Unbinder {
  private SwindleDialog target;

  @UiThread
  public SwindleDialog_ViewBinding(SwindleDialog target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if its id is missing or the view is not a
    // TextView.
    target.tvConfirmText = Utils.findRequiredViewAsType(source, R.id.tv_confirm_text, "field 'tvConfirmText'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.userAgree = Utils.findRequiredViewAsType(source, R.id.user_agree, "field 'userAgree'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwindleDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call throw IllegalStateException, and the field
    // resets below release the dialog's view references.
    this.target = null;

    target.tvConfirmText = null;
    target.tvCancel = null;
    target.tvConfirm = null;
    target.userAgree = null;
  }
}
