/*
 * Assigns BillPerActivity's tab layout and pager from the given root view and clears them again in
 * unbind. findRequiredViewAsType throws if either id is missing or points to another view class.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.view.tab.MTabLayout;

public class BillPerActivity_ViewBinding implements Unbinder {
  private BillPerActivity target;

  @UiThread
  public BillPerActivity_ViewBinding(BillPerActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.v7, "field 'mTabLayout'", MTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.zl, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillPerActivity target = this.target;
    // A second unbind call fails at this check instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
