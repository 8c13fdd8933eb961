/*
 * Attaches a RoomFuncMenuBlock to its layout through ButterKnife. The constructor finds the
 * RecyclerView, the rl_room_menu frame and the task, shop and group icons by id, and assigns them
 * to the block's fields. unbind sets those fields back to null. loadData reads these fields, so
 * this binding must be in place before loadData runs.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class RoomFuncMenuBlock_ViewBinding implements Unbinder {
  private RoomFuncMenuBlock target;

  @UiThread
  public RoomFuncMenuBlock_ViewBinding(RoomFuncMenuBlock target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mSliceRoomMenu = Utils.findRequiredViewAsType(source, R.id.rl_room_menu, "field 'mSliceRoomMenu'", FrameLayout.class);
    target.task = Utils.findRequiredViewAsType(source, R.id.task, "field 'task'", ImageView.class);
    target.shop = Utils.findRequiredViewAsType(source, R.id.shop, "field 'shop'", ImageView.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomFuncMenuBlock target = this.target;
    // Setting target to null first makes any later unbind throw here instead of clearing the
    // block's fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSliceRoomMenu = null;
    target.task = null;
    target.shop = null;
    target.group = null;
  }
}
