/*
 * Finds the avatar, name, sent-gift and received-gift views in a bill row and assigns them to an
 * ItemHolder's fields; unbind reverses this by nulling each field, and may run only once per
 * binding.
 */
package com.jalvetor.mutter.ui.personalcenter.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.view.RoundImageView;

public class DealingsPerFragment$ItemHolder_ViewBinding implements Unbinder {
  private DealingsPerFragment.ItemHolder target;

  @UiThread
  public DealingsPerFragment$ItemHolder_ViewBinding(DealingsPerFragment.ItemHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row layout or names a view of another type,
    // so a row layout lacking any of these four ids fails when the holder is created.
    target.userPic = Utils.findRequiredViewAsType(source, R.id.user_pic, "field 'userPic'", RoundImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.sendGiftNum = Utils.findRequiredViewAsType(source, R.id.send_gift_num, "field 'sendGiftNum'", TextView.class);
    target.receiveGiftNum = Utils.findRequiredViewAsType(source, R.id.receive_gift_num, "field 'receiveGiftNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealingsPerFragment.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userPic = null;
    target.userName = null;
    target.sendGiftNum = null;
    target.receiveGiftNum = null;
  }
}
