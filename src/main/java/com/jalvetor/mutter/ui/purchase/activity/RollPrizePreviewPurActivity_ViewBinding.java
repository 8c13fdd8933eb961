/*
 * Links RollPrizePreviewPurActivity's viewPager field to the view with id view_pager in the given
 * root, and clears that field again on unbind.
 */
package com.jalvetor.mutter.ui.purchase.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jalvetor.mutter.R;

public class RollPrizePreviewPurActivity_ViewBinding implements Unbinder {
  private RollPrizePreviewPurActivity target;

  @UiThread
  public RollPrizePreviewPurActivity_ViewBinding(RollPrizePreviewPurActivity target,
      View source) {
    this.target = target;

    // Fails with an IllegalStateException naming the field if the layout lacks view_pager or that
    // view is not a ViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RollPrizePreviewPurActivity target = this.target;
    // A second unbind throws, since target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
