/*
 * Binds the refresh layout, placeholder view and swipe list of RecentlyBrowsePerActivity by id,
 * and releases them in unbind(). Each of the three ids must exist in the layout with a matching
 * widget type, or construction fails. unbind() throws if called again after the first time.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.view.PagePlaceholderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class RecentlyBrowsePerActivity_ViewBinding implements Unbinder {
  private RecentlyBrowsePerActivity target;

  @UiThread
  public RecentlyBrowsePerActivity_ViewBinding(RecentlyBrowsePerActivity target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ignored_ppl_smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", PagePlaceholderView.class);
    target.act = Utils.findRequiredViewAsType(source, R.id.act, "field 'act'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentlyBrowsePerActivity target = this.target;
    // Rejects a repeat call, so the fields below are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.errorView = null;
    target.act = null;
  }
}
