/*
 * Connects AbnormalDialog's four view fields to views found by id in a source view, and clears
 * them again on unbind.
 */
package com.jalvetor.mutter.ui.home.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class AbnormalDialog_ViewBinding implements Unbinder {
  private AbnormalDialog target;

  @UiThread
  public AbnormalDialog_ViewBinding(AbnormalDialog target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent from the source or the view has a different
    // type.
    target.tvAlertText = Utils.findRequiredViewAsType(source, R.id.tv_alert_text, "field 'tvAlertText'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.tvCopyId = Utils.findRequiredViewAsType(source, R.id.tv_copy_id, "field 'tvCopyId'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbnormalDialog target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAlertText = null;
    target.tvOk = null;
    target.tvCopyId = null;
    target.ivClose = null;
  }
}
