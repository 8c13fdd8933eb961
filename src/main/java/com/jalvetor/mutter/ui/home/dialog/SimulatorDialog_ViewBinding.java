/*
 * Connects SimulatorDialog's message text, OK button and close icon to views found by id in a
 * source view, and nulls them on unbind.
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

public class SimulatorDialog_ViewBinding implements Unbinder {
  private SimulatorDialog target;

  @UiThread
  public SimulatorDialog_ViewBinding(SimulatorDialog target, View source) {
    this.target = target;

    // Each lookup fails at once when the id is missing or the view type does not match the field.
    target.tvAlertText = Utils.findRequiredViewAsType(source, R.id.tv_alert_text, "field 'tvAlertText'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimulatorDialog target = this.target;
    // Clearing target first makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAlertText = null;
    target.tvOk = null;
    target.ivClose = null;
  }
}
