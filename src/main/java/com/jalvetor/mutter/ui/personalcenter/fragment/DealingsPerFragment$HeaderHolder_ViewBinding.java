/*
 * Looks up the sort label and sort icon inside a sticky header view and stores them in a
 * HeaderHolder's fields; unbind clears both fields again.
 */
package com.jalvetor.mutter.ui.personalcenter.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class DealingsPerFragment$HeaderHolder_ViewBinding implements Unbinder {
  private DealingsPerFragment.HeaderHolder target;

  @UiThread
  public DealingsPerFragment$HeaderHolder_ViewBinding(DealingsPerFragment.HeaderHolder target,
      View source) {
    this.target = target;

    target.sortType = Utils.findRequiredViewAsType(source, R.id.sort_type, "field 'sortType'", TextView.class);
    target.sortIcon = Utils.findRequiredViewAsType(source, R.id.sort_icon, "field 'sortIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealingsPerFragment.HeaderHolder target = this.target;
    // A second unbind fails here, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sortType = null;
    target.sortIcon = null;
  }
}
