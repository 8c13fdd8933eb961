/*
 * Assigns the refresh layout, recycler view, placeholder view and toolbar of
 * BlackListUserPerActivity from the root view, and nulls them in unbind. The lookups are required,
 * so binding throws if any id is absent from the layout or points to another view class.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.view.PagePlaceholderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BlackListUserPerActivity_ViewBinding implements Unbinder {
  private BlackListUserPerActivity target;

  @UiThread
  public BlackListUserPerActivity_ViewBinding(BlackListUserPerActivity target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.yx, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.wc, "field 'mRecyclerView'", RecyclerView.class);
    target.myErrorView = Utils.findRequiredViewAsType(source, R.id.e8, "field 'myErrorView'", PagePlaceholderView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.base_toolbar, "field 'mToolBar'", BaseToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlackListUserPerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind hit the exception above. The activity checks
    // mRefreshLayout against null, which relies on the field being nulled below, to ignore
    // presenter callbacks that arrive late.
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.myErrorView = null;
    target.mToolBar = null;
  }
}
