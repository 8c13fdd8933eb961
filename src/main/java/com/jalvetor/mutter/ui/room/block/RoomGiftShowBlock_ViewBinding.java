/*
 * Binds RoomGiftShowBlock's gift show view by id at construction and clears it on unbind.
 * Unbinding twice throws IllegalStateException, because the first call sets the target to null.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.ui.present.view.GiftShowPreView;

public class RoomGiftShowBlock_ViewBinding implements Unbinder {
  private RoomGiftShowBlock target;

  @UiThread
  public RoomGiftShowBlock_ViewBinding(RoomGiftShowBlock target, View source) {
    this.target = target;

    target.mGifShowView = Utils.findRequiredViewAsType(source, R.id.anim_pre_gift, "field 'mGifShowView'", GiftShowPreView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomGiftShowBlock target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGifShowView = null;
  }
}
