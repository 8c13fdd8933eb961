/*
 * Connects a gift cell holder to its picture, count and name views by id, casting each view to its
 * widget type. unbind sets the three fields back to null.
 */
package com.jalvetor.mutter.ui.personalcenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class GiftWallListAdapter$GiftWallItemViewHolder_ViewBinding implements Unbinder {
  private GiftWallListAdapter.GiftWallItemViewHolder target;

  @UiThread
  public GiftWallListAdapter$GiftWallItemViewHolder_ViewBinding(GiftWallListAdapter.GiftWallItemViewHolder target,
      View source) {
    this.target = target;

    // Throws if an id is missing or its view has another type; the quoted field name appears in
    // the message.
    target.giftPic = Utils.findRequiredViewAsType(source, R.id.gift_pic, "field 'giftPic'", ImageView.class);
    target.giftNum = Utils.findRequiredViewAsType(source, R.id.gift_num, "field 'giftNum'", TextView.class);
    target.giftName = Utils.findRequiredViewAsType(source, R.id.gift_name, "field 'giftName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftWallListAdapter.GiftWallItemViewHolder target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.giftPic = null;
    target.giftNum = null;
    target.giftName = null;
  }
}
