/*
 * Attaches the fragment's list, refresh layout and placeholder views from the inflated layout to
 * its fields, and unbind sets them back to null. That null refresh layout is what finishRefreshing
 * checks for.
 */
package com.jalvetor.mutter.ui.personalcenter.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.view.PagePlaceholderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DealingsPerFragment_ViewBinding implements Unbinder {
  private DealingsPerFragment target;

  @UiThread
  public DealingsPerFragment_ViewBinding(DealingsPerFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", PagePlaceholderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealingsPerFragment target = this.target;
    // Unbinding twice throws, since the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.errorView = null;
  }
}
