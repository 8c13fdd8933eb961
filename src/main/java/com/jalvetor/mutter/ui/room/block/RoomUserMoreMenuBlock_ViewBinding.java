/*
 * Connects the menu row views of RoomUserMoreMenuBlock to its fields and later clears them.
 * Lookups throw when an id is missing or has the wrong class, and unbind may run only once.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class RoomUserMoreMenuBlock_ViewBinding implements Unbinder {
  private RoomUserMoreMenuBlock target;

  /**
   * The four row fields set here are the ones loadData wires to throttled clicks, so all of them
   * must exist in the layout.
   */
  @UiThread
  public RoomUserMoreMenuBlock_ViewBinding(RoomUserMoreMenuBlock target, View source) {
    this.target = target;

    target.mMenuItem1 = Utils.findRequiredViewAsType(source, R.id.menu_item_1, "field 'mMenuItem1'", RelativeLayout.class);
    target.mMenuItem2 = Utils.findRequiredViewAsType(source, R.id.menu_item_2, "field 'mMenuItem2'", RelativeLayout.class);
    target.mMenuItemCancel = Utils.findRequiredViewAsType(source, R.id.menu_item_cancel, "field 'mMenuItemCancel'", RelativeLayout.class);
    target.mRlUserMenuBan = Utils.findRequiredViewAsType(source, R.id.rl_user_menu_ban, "field 'mRlUserMenuBan'", RelativeLayout.class);
    target.mSliceRoomUserMoreMenu = Utils.findRequiredViewAsType(source, R.id.slice_room_user_more_menu, "field 'mSliceRoomUserMoreMenu'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomUserMoreMenuBlock target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMenuItem1 = null;
    target.mMenuItem2 = null;
    target.mMenuItemCancel = null;
    target.mRlUserMenuBan = null;
    target.mSliceRoomUserMoreMenu = null;
  }
}
