/*
 * A Butter Knife binder for ChangeGameTicket02Dialog. The constructor looks up five views in
 * source and stores them in the dialog's package-visible fields. unbind clears those fields so the
 * dialog no longer holds the views.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class ChangeGameTicket02Dialog_ViewBinding implements Unbinder {
  private ChangeGameTicket02Dialog target;

  @UiThread
  public ChangeGameTicket02Dialog_ViewBinding(ChangeGameTicket02Dialog target, View source) {
    // Kept so that unbind can reach the same dialog later.
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not a
    // TextView; the quoted field name labels that error.
    target.tvConfirmText = Utils.findRequiredViewAsType(source, R.id.tv_confirm_text, "field 'tvConfirmText'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.coin = Utils.findRequiredViewAsType(source, R.id.coin, "field 'coin'", TextView.class);
    target.change = Utils.findRequiredViewAsType(source, R.id.change, "field 'change'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeGameTicket02Dialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // target is cleared before the fields, so a second unbind fails the check above with
    // IllegalStateException.
    this.target = null;

    target.tvConfirmText = null;
    target.tvCancel = null;
    target.tvConfirm = null;
    target.coin = null;
    target.change = null;
  }
}
