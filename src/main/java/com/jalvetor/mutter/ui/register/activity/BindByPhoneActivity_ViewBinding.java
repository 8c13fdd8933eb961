/*
 * Attaches BindByPhoneActivity's view pager field to the matching view in its layout and clears
 * that field again on unbind; the binding keeps its target only until the first unbind call.
 */
package com.jalvetor.mutter.ui.register.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class BindByPhoneActivity_ViewBinding implements Unbinder {
  private BindByPhoneActivity target;

  @UiThread
  public BindByPhoneActivity_ViewBinding(BindByPhoneActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindByPhoneActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
