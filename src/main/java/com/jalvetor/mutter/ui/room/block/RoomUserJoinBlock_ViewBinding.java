/*
 * Binds the eight views a RoomUserJoinBlock needs from its inflated layout and releases them
 * again. Each lookup is required and class-checked, so it throws if an id is absent or of another
 * class. unbind nulls the target and those fields, and a second unbind throws.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.opensource.svgaplayer.SVGAImageView;

public class RoomUserJoinBlock_ViewBinding implements Unbinder {
  private RoomUserJoinBlock target;

  /**
   * Runs on the UI thread. The block's methods rely on every field set here being non-null until
   * unbind.
   */
  @UiThread
  public RoomUserJoinBlock_ViewBinding(RoomUserJoinBlock target, View source) {
    this.target = target;

    target.mHeightLevelTip = Utils.findRequiredViewAsType(source, R.id.tv_user_tips, "field 'mHeightLevelTip'", TextView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.frContainer = Utils.findRequiredViewAsType(source, R.id.fr_container, "field 'frContainer'", ConstraintLayout.class);
    target.ivLevelBadge = Utils.findRequiredViewAsType(source, R.id.iv_level_badge, "field 'ivLevelBadge'", ImageView.class);
    target.ivJoinBg = Utils.findRequiredViewAsType(source, R.id.iv_join_bg, "field 'ivJoinBg'", ImageView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.mountSVGA = Utils.findRequiredViewAsType(source, R.id.mountSVGA, "field 'mountSVGA'", SVGAImageView.class);
    target.bannerSVGA = Utils.findRequiredViewAsType(source, R.id.bannerSVGA, "field 'bannerSVGA'", SVGAImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomUserJoinBlock target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeightLevelTip = null;
    target.mTvUserName = null;
    target.frContainer = null;
    target.ivLevelBadge = null;
    target.ivJoinBg = null;
    target.tvLevel = null;
    target.mountSVGA = null;
    target.bannerSVGA = null;
  }
}
