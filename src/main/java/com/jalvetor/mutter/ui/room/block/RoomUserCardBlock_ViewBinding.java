/*
 * Wires the views of a user card layout into the fields of a RoomUserCardBlock, and later detaches
 * them. The constructor looks up each id under the given source view, checks it against the
 * field's declared class and stores it directly in the target's package-visible fields. The target
 * can therefore read those fields only between construction and unbind. unbind first drops the
 * held target and then nulls every bound field, so each binding can be used once and a second
 * unbind throws.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.view.AvatarView;
import com.jalvetor.mutter.view.CpValueView;
import com.jalvetor.mutter.view.GenderView;
import com.opensource.svgaplayer.SVGAImageView;

public class RoomUserCardBlock_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; a null value marks the binding as already cleared.
   */
  private RoomUserCardBlock target;

  /**
   * Runs on the UI thread. Every lookup is required. If an id is absent from the inflated
   * hierarchy, or the view found is not of the requested class, Utils throws and the fields after
   * it stay unassigned. The quoted field description is used only in that error message.
   */
  @UiThread
  public RoomUserCardBlock_ViewBinding(RoomUserCardBlock target, View source) {
    this.target = target;

    // Root container of the card. Every later id is searched under the same source view, not under
    // this container.
    target.mSliceRoomUserCard = Utils.findRequiredViewAsType(source, R.id.slice_user_card, "field 'mSliceRoomUserCard'", ConstraintLayout.class);
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", AvatarView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'mIvGender'", GenderView.class);
    target.mTvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'mTvId'", TextView.class);
    target.mTvWealth = Utils.findRequiredViewAsType(source, R.id.tv_wealth, "field 'mTvWealth'", TextView.class);
    target.mTvCharm = Utils.findRequiredViewAsType(source, R.id.tv_charm, "field 'mTvCharm'", TextView.class);
    target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    target.mTvFollowed = Utils.findRequiredViewAsType(source, R.id.tv_followed, "field 'mTvFollowed'", TextView.class);
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
    target.mTvGift = Utils.findRequiredViewAsType(source, R.id.tv_gift, "field 'mTvGift'", TextView.class);
    target.mTvInvite = Utils.findRequiredViewAsType(source, R.id.tv_invite, "field 'mTvInvite'", TextView.class);
    target.mTvPushMicUp = Utils.findRequiredViewAsType(source, R.id.tv_push_mic_up, "field 'mTvPushMicUp'", TextView.class);
    target.mTvPushDownMic = Utils.findRequiredViewAsType(source, R.id.tv_push_down_mic, "field 'mTvPushDownMic'", TextView.class);
    target.mTvMessageOff = Utils.findRequiredViewAsType(source, R.id.tv_message_off, "field 'mTvMessageOff'", TextView.class);
    target.mTvMessageOn = Utils.findRequiredViewAsType(source, R.id.tv_message_on, "field 'mTvMessageOn'", TextView.class);
    target.mTvMicOff = Utils.findRequiredViewAsType(source, R.id.tv_mic_off, "field 'mTvMicOff'", TextView.class);
    target.mTvMicOn = Utils.findRequiredViewAsType(source, R.id.tv_mic_on, "field 'mTvMicOn'", TextView.class);
    target.mTvMicLock = Utils.findRequiredViewAsType(source, R.id.tv_mic_lock, "field 'mTvMicLock'", TextView.class);
    target.mCpView = Utils.findRequiredViewAsType(source, R.id.cp_view, "field 'mCpView'", CpValueView.class);
    target.mTvAgeConstellationCity = Utils.findRequiredViewAsType(source, R.id.tv_age_constellation_city, "field 'mTvAgeConstellationCity'", TextView.class);
    target.ivLevelBadge = Utils.findRequiredViewAsType(source, R.id.iv_level_badge, "field 'ivLevelBadge'", ImageView.class);
    target.ivNoble = Utils.findRequiredViewAsType(source, R.id.iv_nobile, "field 'ivNoble'", ImageView.class);
    target.userTitle = Utils.findRequiredViewAsType(source, R.id.user_title, "field 'userTitle'", ImageView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvUTag1 = Utils.findRequiredViewAsType(source, R.id.tv_u_tag_1, "field 'tvUTag1'", TextView.class);
    target.tvUTag2 = Utils.findRequiredViewAsType(source, R.id.tv_u_tag_2, "field 'tvUTag2'", TextView.class);
    target.tvUTag3 = Utils.findRequiredViewAsType(source, R.id.tv_u_tag_3, "field 'tvUTag3'", TextView.class);
    target.ivUTagMore = Utils.findRequiredViewAsType(source, R.id.iv_u_tag_more, "field 'ivUTagMore'", ImageView.class);
    // Bound as a plain View with no class check, so any view type at this id satisfies it. Callers
    // get only View methods unless they cast.
    target.groupUTag = Utils.findRequiredView(source, R.id.group_u_tag, "field 'groupUTag'");
    // A ConstraintLayout Group. Changing its visibility applies to every view it references in the
    // layout.
    target.matchGroup = Utils.findRequiredViewAsType(source, R.id.match_group, "field 'matchGroup'", Group.class);
    target.soulMatchProgress = Utils.findRequiredViewAsType(source, R.id.soul_match_progress, "field 'soulMatchProgress'", ProgressBar.class);
    target.soulMatchPercent = Utils.findRequiredViewAsType(source, R.id.soul_match_percent, "field 'soulMatchPercent'", TextView.class);
    // Third-party SVGA player view. The binding only stores it and starts no animation.
    target.ivSVGAImageView = Utils.findRequiredViewAsType(source, R.id.svga_view, "field 'ivSVGAImageView'", SVGAImageView.class);
    // Also stored untyped, like groupUTag.
    target.vWClose = Utils.findRequiredView(source, R.id.vWClose, "field 'vWClose'");
    target.ivAvatarRedCP = Utils.findRequiredViewAsType(source, R.id.iv_avatar_red_cp, "field 'ivAvatarRedCP'", ImageView.class);
    target.ivAvatarRedCP2 = Utils.findRequiredViewAsType(source, R.id.iv_avatar_red_cp_2, "field 'ivAvatarRedCP2'", ImageView.class);
  }

  /**
   * Call this once per binding. Afterwards the block must stop using the bound fields, since all
   * of them are null.
   */
  @Override
  @CallSuper
  public void unbind() {
    RoomUserCardBlock target = this.target;
    // Guards against a double unbind: the first call clears target, so a second call ends up here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so the binding counts as spent as soon as the guard
    // passes.
    this.target = null;

    // Resets every reference set in the constructor, so the views can be collected while the block
    // object lives on.
    target.mSliceRoomUserCard = null;
    target.mIvMore = null;
    target.mIvHead = null;
    target.mTvName = null;
    target.mIvGender = null;
    target.mTvId = null;
    target.mTvWealth = null;
    target.mTvCharm = null;
    target.mTvFollow = null;
    target.mTvFollowed = null;
    target.mTvMessage = null;
    target.mTvGift = null;
    target.mTvInvite = null;
    target.mTvPushMicUp = null;
    target.mTvPushDownMic = null;
    target.mTvMessageOff = null;
    target.mTvMessageOn = null;
    target.mTvMicOff = null;
    target.mTvMicOn = null;
    target.mTvMicLock = null;
    target.mCpView = null;
    target.mTvAgeConstellationCity = null;
    target.ivLevelBadge = null;
    target.ivNoble = null;
    target.userTitle = null;
    target.tvLevel = null;
    target.tvUTag1 = null;
    target.tvUTag2 = null;
    target.tvUTag3 = null;
    target.ivUTagMore = null;
    target.groupUTag = null;
    target.matchGroup = null;
    target.soulMatchProgress = null;
    target.soulMatchPercent = null;
    target.ivSVGAImageView = null;
    target.vWClose = null;
    target.ivAvatarRedCP = null;
    target.ivAvatarRedCP2 = null;
  }
}
