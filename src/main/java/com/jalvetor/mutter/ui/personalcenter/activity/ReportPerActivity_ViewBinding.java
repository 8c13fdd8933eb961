package com.jalvetor.mutter.ui.personalcenter.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.custom.BaseToolBar;

/**
 * Binds the activity's list and toolbar; setupToolBar writes to this.toolbar, so it relies on this
 * binding having run.
 */
public class ReportPerActivity_ViewBinding implements Unbinder {
  private ReportPerActivity target;

  @UiThread
  public ReportPerActivity_ViewBinding(ReportPerActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.base_toolbar, "field 'toolbar'", BaseToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportPerActivity target = this.target;
    // Unbinding is allowed only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.toolbar = null;
  }
}
