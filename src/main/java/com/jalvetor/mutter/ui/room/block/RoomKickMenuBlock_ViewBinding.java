/*
 * Looks up RoomKickMenuBlock's three menu rows in the inflated view by id and assigns them, then
 * on unbind nulls them and drops its reference to the block. findRequiredViewAsType fails if a row
 * id is absent or is not a RelativeLayout.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jalvetor.mutter.R;

public class RoomKickMenuBlock_ViewBinding implements Unbinder {
  private RoomKickMenuBlock target;

  @UiThread
  public RoomKickMenuBlock_ViewBinding(RoomKickMenuBlock target, View source) {
    this.target = target;

    target.mRlMenuItem1 = Utils.findRequiredViewAsType(source, R.id.mRlMenuItem1, "field 'mRlMenuItem1'", RelativeLayout.class);
    target.mRlMenuItem2 = Utils.findRequiredViewAsType(source, R.id.mRlMenuItem2, "field 'mRlMenuItem2'", RelativeLayout.class);
    target.mRlMenuItemCancel = Utils.findRequiredViewAsType(source, R.id.mRlMenuItemCancel, "field 'mRlMenuItemCancel'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomKickMenuBlock target = this.target;
    // Unbinding twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlMenuItem1 = null;
    target.mRlMenuItem2 = null;
    target.mRlMenuItemCancel = null;
  }
}
