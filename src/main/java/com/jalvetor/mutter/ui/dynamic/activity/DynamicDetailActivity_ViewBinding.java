/*
 * Looks up each view of the post detail screen in a root view and stores it in the matching field
 * of the activity, then nulls those fields again on unbind. The constructor needs a source tree
 * that already contains every id, or it throws. unbind forgets the activity first, so it works
 * only once.
 */
package com.jalvetor.mutter.ui.dynamic.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.view.PagePlaceholderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DynamicDetailActivity_ViewBinding implements Unbinder {
  private DynamicDetailActivity target;

  @UiThread
  public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is missing from the source tree.
    // The typed form also checks that the view is of the given class.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvInput = Utils.findRequiredViewAsType(source, R.id.tvInput, "field 'tvInput'", TextView.class);
    // llContent and vDelete use the untyped lookup, so they are stored as plain View with no class
    // check.
    target.llContent = Utils.findRequiredView(source, R.id.llContent, "field 'llContent'");
    target.vDelete = Utils.findRequiredView(source, R.id.vDelete, "field 'vDelete'");
    target.errorView = Utils.findRequiredViewAsType(source, R.id.errorView, "field 'errorView'", PagePlaceholderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicDetailActivity target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's hold on its views.
    target.ivBack = null;
    target.ivMore = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.tvInput = null;
    target.llContent = null;
    target.vDelete = null;
    target.errorView = null;
  }
}
