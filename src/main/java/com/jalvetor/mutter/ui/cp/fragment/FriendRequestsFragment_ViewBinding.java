/*
 * Binds the fragment's six layout views to its fields: toolbar, swipe list, refresh layout,
 * placeholder, tip banner and its close icon. Each lookup throws if the id is missing or has the
 * wrong type. unbind nulls every field, which the fragment's callbacks detect through
 * mRefreshLayout == null, and it throws if called a second time.
 */
package com.jalvetor.mutter.ui.cp.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.view.PagePlaceholderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class FriendRequestsFragment_ViewBinding implements Unbinder {
  private FriendRequestsFragment target;

  @UiThread
  public FriendRequestsFragment_ViewBinding(FriendRequestsFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", SwipeRecyclerView.class);
    // Nulling this field in unbind is what makes the fragment's callbacks return early.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mFailedView = Utils.findRequiredViewAsType(source, R.id.pl_failed, "field 'mFailedView'", PagePlaceholderView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolBar'", BaseToolBar.class);
    target.mTopTip = Utils.findRequiredViewAsType(source, R.id.fl_top_tip, "field 'mTopTip'", FrameLayout.class);
    target.mClose = Utils.findRequiredViewAsType(source, R.id.iv_close_tip, "field 'mClose'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    FriendRequestsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind throw at the guard above.
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mFailedView = null;
    target.mToolBar = null;
    target.mTopTip = null;
    target.mClose = null;
  }
}
