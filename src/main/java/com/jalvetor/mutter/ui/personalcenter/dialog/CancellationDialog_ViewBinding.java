/*
 * Connects the four TextView fields of CancellationDialog to views under a given root by id, and
 * clears them again. The constructor looks up each id with findRequiredViewAsType, which throws if
 * a view is missing or has another type, and unbind nulls the fields and the stored target.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class CancellationDialog_ViewBinding implements Unbinder {
  private CancellationDialog target;

  @UiThread
  public CancellationDialog_ViewBinding(CancellationDialog target, View source) {
    this.target = target;

    target.tvGold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tvGold'", TextView.class);
    target.tvDiamond = Utils.findRequiredViewAsType(source, R.id.tv_diamond, "field 'tvDiamond'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancellationDialog target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGold = null;
    target.tvDiamond = null;
    target.tvConfirm = null;
    target.tvClose = null;
  }
}
