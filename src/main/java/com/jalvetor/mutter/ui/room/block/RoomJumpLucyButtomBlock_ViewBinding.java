/*
 * Binds RoomJumpLucyButtomBlock's four views from an inflated layout by id, and clears them on
 * unbind. The constructor assigns each field with Utils.findRequiredViewAsType, which fails when
 * an id is missing or the view has another type. unbind nulls the same fields, so the block's null
 * checks treat them as gone.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.mutter.R;
import com.opensource.svgaplayer.SVGAImageView;

public class RoomJumpLucyButtomBlock_ViewBinding implements Unbinder {
  private RoomJumpLucyButtomBlock target;

  @UiThread
  public RoomJumpLucyButtomBlock_ViewBinding(RoomJumpLucyButtomBlock target, View source) {
    this.target = target;

    target.mJumpLucyButtom = Utils.findRequiredViewAsType(source, R.id.mJumpLucyButtom, "field 'mJumpLucyButtom'", SVGAImageView.class);
    target.rlucyButtom = Utils.findRequiredViewAsType(source, R.id.rlucyButtom, "field 'rlucyButtom'", RelativeLayout.class);
    target.ivJumpLucy = Utils.findRequiredViewAsType(source, R.id.ivJumpLucy, "field 'ivJumpLucy'", ImageView.class);
    target.drawUpdateAnim = Utils.findRequiredViewAsType(source, R.id.draw_update_anim, "field 'drawUpdateAnim'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomJumpLucyButtomBlock target = this.target;
    // A second unbind throws instead of passing silently, because the first call set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mJumpLucyButtom = null;
    target.rlucyButtom = null;
    target.ivJumpLucy = null;
    target.drawUpdateAnim = null;
  }
}
