/*
 * Fills ConfirmDialog's three text fields from views found by id in the source view, and clears
 * them on unbind. The ids cross over: tvCancel takes tv_confirm and tvConfirm takes tv_cancel, as
 * the field annotations declare.
 */
package com.jalvetor.mutter.common.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class ConfirmDialog_ViewBinding implements Unbinder {
  private ConfirmDialog target;

  @UiThread
  public ConfirmDialog_ViewBinding(ConfirmDialog target, View source) {
    this.target = target;

    target.tvConfirmText = Utils.findRequiredViewAsType(source, R.id.tv_confirm_text, "field 'tvConfirmText'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvConfirm'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ConfirmDialog target = this.target;
    // Unbind works only once; after target is cleared, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConfirmText = null;
    target.tvCancel = null;
    target.tvConfirm = null;
  }
}
