/*
 * Connects HealthyModelDialog's two buttons, remind row and checkbox to views found by id in a
 * source view, and nulls all four on unbind.
 */
package com.jalvetor.mutter.ui.home.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class HealthyModelDialog_ViewBinding implements Unbinder {
  private HealthyModelDialog target;

  @UiThread
  public HealthyModelDialog_ViewBinding(HealthyModelDialog target, View source) {
    this.target = target;

    // Each lookup fails at once if its id is missing or the view has a different type from the
    // field.
    target.mOpenHealthyModel = Utils.findRequiredViewAsType(source, R.id.tv_open_healthy_model, "field 'mOpenHealthyModel'", TextView.class);
    target.mKnow = Utils.findRequiredViewAsType(source, R.id.tv_know, "field 'mKnow'", TextView.class);
    target.llRemind = Utils.findRequiredViewAsType(source, R.id.ll_remind, "field 'llRemind'", LinearLayout.class);
    target.cbRemind = Utils.findRequiredViewAsType(source, R.id.cb_remind, "field 'cbRemind'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthyModelDialog target = this.target;
    // Because target is cleared first, a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOpenHealthyModel = null;
    target.mKnow = null;
    target.llRemind = null;
    target.cbRemind = null;
  }
}
