/*
 * Binds the toolbar block's view fields to views found under a given root, and releases them again
 * on unbind. The constructor looks up each id under source with Utils.findRequiredViewAsType,
 * casts the view to the requested type and stores it directly in the target's fields. unbind nulls
 * the same fields. One instance serves one target once: after unbind the stored target is null,
 * and a second unbind throws.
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
import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.mutter.R;

public class RoomToolbarBlock_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the same block. It is null once unbind has run, which is how a
   * repeated unbind is detected.
   */
  private RoomToolbarBlock target;

  @UiThread
  public RoomToolbarBlock_ViewBinding(RoomToolbarBlock target, View source) {
    this.target = target;

    // Every lookup is required: findRequiredViewAsType throws if the id is absent under source, so
    // a layout missing any of these thirteen views fails here rather than at first use. The quoted
    // string names the field in that error.
    target.mIvFunc = Utils.findRequiredViewAsType(source, R.id.iv_func, "field 'mIvFunc'", ImageView.class);
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", ImageView.class);
    target.mTvMessage2 = Utils.findRequiredViewAsType(source, R.id.tv_message2, "field 'mTvMessage2'", TextView.class);
    target.mIvEmoj = Utils.findRequiredViewAsType(source, R.id.iv_emoj, "field 'mIvEmoj'", ImageView.class);
    target.mIvMuteBtn = Utils.findRequiredViewAsType(source, R.id.iv_mute_btn, "field 'mIvMuteBtn'", ImageView.class);
    target.mIvPriMessage = Utils.findRequiredViewAsType(source, R.id.iv_pri_message, "field 'mIvPriMessage'", ImageView.class);
    target.mIvGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'mIvGift'", ImageView.class);
    target.mIvRoomSetting = Utils.findRequiredViewAsType(source, R.id.iv_room_setting, "field 'mIvRoomSetting'", ImageView.class);
    target.mTreasureBox = Utils.findRequiredViewAsType(source, R.id.treasure_box, "field 'mTreasureBox'", LottieAnimationView.class);
    target.mTvUnReadMessageNum = Utils.findRequiredViewAsType(source, R.id.tv_unread_message_num, "field 'mTvUnReadMessageNum'", TextView.class);
    target.toolbarRoot = Utils.findRequiredViewAsType(source, R.id.toolbar_root, "field 'toolbarRoot'", ConstraintLayout.class);
    target.treasureBoxUpdateAnim = Utils.findRequiredViewAsType(source, R.id.treasureBoxUpdateAnim, "field 'treasureBoxUpdateAnim'", LottieAnimationView.class);
    target.laSendHot = Utils.findRequiredViewAsType(source, R.id.la_send_hot, "field 'laSendHot'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomToolbarBlock target = this.target;
    // The target is copied to a local and the field cleared before any view field is touched, so a
    // second call fails fast with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the block holds no reference into the view tree, and any block code
    // that reads these fields afterwards sees null.
    target.mIvFunc = null;
    target.mTvMessage = null;
    target.mTvMessage2 = null;
    target.mIvEmoj = null;
    target.mIvMuteBtn = null;
    target.mIvPriMessage = null;
    target.mIvGift = null;
    target.mIvRoomSetting = null;
    target.mTreasureBox = null;
    target.mTvUnReadMessageNum = null;
    target.toolbarRoot = null;
    target.treasureBoxUpdateAnim = null;
    target.laSendHot = null;
  }
}
