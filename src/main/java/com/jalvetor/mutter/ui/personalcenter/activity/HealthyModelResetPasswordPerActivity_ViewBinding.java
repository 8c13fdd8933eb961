/*
 * Assigns the ViewPager of HealthyModelResetPasswordPerActivity from a root view and clears it in
 * unbind. The activity's delayed keyboard task and onBackPressed check viewPager for null because
 * unbind can clear it.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class HealthyModelResetPasswordPerActivity_ViewBinding implements Unbinder {
  private HealthyModelResetPasswordPerActivity target;

  @UiThread
  public HealthyModelResetPasswordPerActivity_ViewBinding(
      HealthyModelResetPasswordPerActivity target, View source) {
    this.target = target;

    // Throws with the field description if the viewpager id is missing or is not a ViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'"
        , ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthyModelResetPasswordPerActivity target = this.target;
    // A second unbind throws here because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
