/*
 * Binds the panel block's two views by id at construction and clears them on unbind.
 * findRequiredViewAsType resolves gift_panel and slice_room_gift from the source view. unbind sets
 * both fields and the stored target to null, so a second unbind throws IllegalStateException.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.ui.present.view.GiftPanelLayout;

public class RoomGiftPanelBlock_ViewBinding implements Unbinder {
  private RoomGiftPanelBlock target;

  @UiThread
  public RoomGiftPanelBlock_ViewBinding(RoomGiftPanelBlock target, View source) {
    this.target = target;

    target.giftPanelLayout = Utils.findRequiredViewAsType(source, R.id.gift_panel, "field 'giftPanelLayout'", GiftPanelLayout.class);
    target.mSliceRoomGift = Utils.findRequiredViewAsType(source, R.id.slice_room_gift, "field 'mSliceRoomGift'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomGiftPanelBlock target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.giftPanelLayout = null;
    target.mSliceRoomGift = null;
  }
}
