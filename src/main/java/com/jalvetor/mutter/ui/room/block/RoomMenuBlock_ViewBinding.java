/*
 * Assigns RoomMenuBlock's recycler view and two frame layouts from the given view by id; unbind
 * nulls all three and forgets the block. A missing id, or a view of another type, makes
 * findRequiredViewAsType fail during construction.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class RoomMenuBlock_ViewBinding implements Unbinder {
  private RoomMenuBlock target;

  @UiThread
  public RoomMenuBlock_ViewBinding(RoomMenuBlock target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mFlRoomMenuContainer = Utils.findRequiredViewAsType(source, R.id.mFlRoomMenuContainer, "field 'mFlRoomMenuContainer'", FrameLayout.class);
    target.mSliceRoomMenu = Utils.findRequiredViewAsType(source, R.id.mSliceRoomMenu, "field 'mSliceRoomMenu'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomMenuBlock target = this.target;
    // A null target marks an unbind that has already run; calling it again raises
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mFlRoomMenuContainer = null;
    target.mSliceRoomMenu = null;
  }
}
