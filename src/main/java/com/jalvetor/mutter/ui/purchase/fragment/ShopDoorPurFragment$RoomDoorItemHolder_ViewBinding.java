/*
 * Fills the four view fields of a goods cell holder from its item view and nulls them again on
 * unbind. The constructor runs when the holder calls ButterKnife.bind, so the fields are set
 * before bindItem can use them. Each lookup is required; a missing id or wrong view class fails
 * with a message naming the field.
 */
package com.jalvetor.mutter.ui.purchase.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class ShopDoorPurFragment$RoomDoorItemHolder_ViewBinding implements Unbinder {
  private ShopDoorPurFragment.RoomDoorItemHolder target;

  @UiThread
  public ShopDoorPurFragment$RoomDoorItemHolder_ViewBinding(ShopDoorPurFragment.RoomDoorItemHolder target,
      View source) {
    this.target = target;

    target.doorPic = Utils.findRequiredViewAsType(source, R.id.screen_icon, "field 'doorPic'", ImageView.class);
    target.tvLabelName = Utils.findRequiredViewAsType(source, R.id.screen_label, "field 'tvLabelName'", TextView.class);
    target.tvLabelTime = Utils.findRequiredViewAsType(source, R.id.screen_gift_time, "field 'tvLabelTime'", TextView.class);
    target.panel = Utils.findRequiredViewAsType(source, R.id.screen_panel, "field 'panel'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopDoorPurFragment.RoomDoorItemHolder target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doorPic = null;
    target.tvLabelName = null;
    target.tvLabelTime = null;
    target.panel = null;
  }
}
