/*
 * Assigns the back button of HealthyPwdForgetActivity from a root view and clears it in unbind,
 * which can be called only once.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class HealthyPwdForgetActivity_ViewBinding implements Unbinder {
  private HealthyPwdForgetActivity target;

  @UiThread
  public HealthyPwdForgetActivity_ViewBinding(HealthyPwdForgetActivity target, View source) {
    this.target = target;

    // Throws with the field description if iv_back is missing from the layout or is not an
    // ImageView.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class
        );
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthyPwdForgetActivity target = this.target;
    // target is nulled before the field is cleared, so any repeated unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
  }
}
