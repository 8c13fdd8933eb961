/*
 * Binds the block's five view fields to views in the inflated layout by id and releases them
 * again. The constructor looks up each id with findRequiredViewAsType. unbind sets every field
 * back to null and works only once per binding.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class RoomFireSettingBlock_ViewBinding implements Unbinder {
  private RoomFireSettingBlock target;

  @UiThread
  public RoomFireSettingBlock_ViewBinding(RoomFireSettingBlock target, View source) {
    this.target = target;

    // Each lookup needs a view of the given class under that id; the quoted field name is used in
    // the failure message.
    target.mTvOpenFire = Utils.findRequiredViewAsType(source, R.id.tv_open_fire, "field 'mTvOpenFire'", TextView.class);
    target.mTvClearFire = Utils.findRequiredViewAsType(source, R.id.tv_clear_fire, "field 'mTvClearFire'", TextView.class);
    target.mTvCloseFire = Utils.findRequiredViewAsType(source, R.id.tv_close_fire, "field 'mTvCloseFire'", TextView.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    target.mSliceRoomFireSetting = Utils.findRequiredViewAsType(source, R.id.sliceRoomFireSetting, "field 'mSliceRoomFireSetting'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomFireSettingBlock target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOpenFire = null;
    target.mTvClearFire = null;
    target.mTvCloseFire = null;
    target.mLlContainer = null;
    target.mSliceRoomFireSetting = null;
  }
}
