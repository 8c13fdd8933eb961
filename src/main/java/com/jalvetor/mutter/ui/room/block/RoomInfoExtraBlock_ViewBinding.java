/*
 * Binds the seven views used by RoomInfoExtraBlock to its fields by resource id, and unbind clears
 * those fields again. Lookups go through Butter Knife's required-view helper, so binding fails if
 * a view is missing or of the wrong type.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.opensource.svgaplayer.SVGAImageView;

public class RoomInfoExtraBlock_ViewBinding implements Unbinder {
  private RoomInfoExtraBlock target;

  @UiThread
  public RoomInfoExtraBlock_ViewBinding(RoomInfoExtraBlock target, View source) {
    this.target = target;

    target.mLlRules = Utils.findRequiredViewAsType(source, R.id.ll_rules, "field 'mLlRules'", LinearLayout.class);
    target.mLlMusicPlayer = Utils.findRequiredViewAsType(source, R.id.ll_music_player, "field 'mLlMusicPlayer'", LinearLayout.class);
    target.mMusicPlayer = Utils.findRequiredViewAsType(source, R.id.music_player, "field 'mMusicPlayer'", SVGAImageView.class);
    target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTvNotice'", TextView.class);
    target.moreRoomBtn = Utils.findRequiredViewAsType(source, R.id.tv_more_room, "field 'moreRoomBtn'", TextView.class);
    target.hourLayout = Utils.findRequiredViewAsType(source, R.id.hour_layout, "field 'hourLayout'", LinearLayout.class);
    target.hourRankTv = Utils.findRequiredViewAsType(source, R.id.tv_hour_rank, "field 'hourRankTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomInfoExtraBlock target = this.target;
    // Calling unbind twice fails fast instead of clearing again silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so this binding no longer holds the
    // fragment.
    this.target = null;

    target.mLlRules = null;
    target.mLlMusicPlayer = null;
    target.mMusicPlayer = null;
    target.mTvNotice = null;
    target.moreRoomBtn = null;
    target.hourLayout = null;
    target.hourRankTv = null;
  }
}
