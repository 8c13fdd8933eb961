/*
 * Connects the cancel and confirm TextView fields of ConfirmDeleteDialog to views under a given
 * root by id, failing fast through findRequiredViewAsType when one is missing, and unbind nulls
 * them and the target.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class ConfirmDeleteDialog_ViewBinding implements Unbinder {
  private ConfirmDeleteDialog target;

  @UiThread
  public ConfirmDeleteDialog_ViewBinding(ConfirmDeleteDialog target, View source) {
    this.target = target;

    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.tv_cancel_btn, "field 'cancelBtn'", TextView.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.tv_confirm_btn, "field 'confirmBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmDeleteDialog target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelBtn = null;
    target.confirmBtn = null;
  }
}
