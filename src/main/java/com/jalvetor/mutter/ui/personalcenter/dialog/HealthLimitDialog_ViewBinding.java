/*
 * Connects the tvClose and tvKnow fields of HealthLimitDialog to views under a given root by id,
 * throwing through findRequiredViewAsType when one is missing or mistyped, and unbind nulls both
 * fields and the target.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class HealthLimitDialog_ViewBinding implements Unbinder {
  private HealthLimitDialog target;

  @UiThread
  public HealthLimitDialog_ViewBinding(HealthLimitDialog target, View source) {
    this.target = target;

    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close_health, "field 'tvClose'", TextView.class);
    target.tvKnow = Utils.findRequiredViewAsType(source, R.id.tv_know, "field 'tvKnow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthLimitDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws, because target is cleared on the first call.
    this.target = null;

    target.tvClose = null;
    target.tvKnow = null;
  }
}
