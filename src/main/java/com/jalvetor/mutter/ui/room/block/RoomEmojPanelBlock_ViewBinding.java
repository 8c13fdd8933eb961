/*
 * Binding for the emoji panel block: it looks up the pager, the indicator row and the mask in the
 * inflated view. unbind nulls these fields and refuses a second call.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class RoomEmojPanelBlock_ViewBinding implements Unbinder {
  private RoomEmojPanelBlock target;

  @UiThread
  public RoomEmojPanelBlock_ViewBinding(RoomEmojPanelBlock target, View source) {
    this.target = target;

    target.mVpEmojs = Utils.findRequiredViewAsType(source, R.id.vp_emojs, "field 'mVpEmojs'", ViewPager.class);
    target.mLlIndicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'mLlIndicator'", LinearLayout.class);
    // The mask is bound as a plain View, so findRequiredView checks only that the id exists, not
    // its type.
    target.mMask = Utils.findRequiredView(source, R.id.mask, "field 'mMask'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomEmojPanelBlock target = this.target;
    // Throws on a repeated unbind, since target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpEmojs = null;
    target.mLlIndicator = null;
    target.mMask = null;
  }
}
