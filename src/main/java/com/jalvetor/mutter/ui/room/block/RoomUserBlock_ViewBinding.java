/*
 * Binds the panel's list, toolbar and RL01 area from the inflated panel view into the fragment's
 * fields, and clears them on unbind.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.custom.BaseToolBar;

public class RoomUserBlock_ViewBinding implements Unbinder {
  private RoomUserBlock target;

  @UiThread
  public RoomUserBlock_ViewBinding(RoomUserBlock target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the panel layout or the view has a different
    // class.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'rvContent'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_msg, "field 'toolbar'", BaseToolBar.class);
    target.RL01 = Utils.findRequiredViewAsType(source, R.id.RL01, "field 'RL01'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomUserBlock target = this.target;
    // Unbinding twice throws; the first call drops the fragment reference before it nulls the
    // fragment's fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.toolbar = null;
    target.RL01 = null;
  }
}
