/*
 * ButterKnife-style binder for RoomInfoBlock. The constructor looks up each annotated view by id
 * in the inflated source view and assigns it to the matching fragment field. unbind clears all of
 * those fields again. The instance is single-use: after one unbind, a second call throws.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jalvetor.mutter.R;

public class RoomInfoBlock_ViewBinding implements Unbinder {
  private RoomInfoBlock target;

  @UiThread
  public RoomInfoBlock_ViewBinding(RoomInfoBlock target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if the id is absent or the view has a different type; the
    // quoted field name appears in that error.
    target.mTvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'mTvRoomName'", TextView.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_room_info_close, "field 'mIvClose'", ImageView.class);
    target.mIvGotoRank = Utils.findRequiredViewAsType(source, R.id.iv_goto_rank, "field 'mIvGotoRank'", ImageView.class);
    target.mFlRank = Utils.findRequiredViewAsType(source, R.id.fl_rank, "field 'mFlRank'", FrameLayout.class);
    target.mTvNoRankData = Utils.findRequiredViewAsType(source, R.id.tv_no_rank_data, "field 'mTvNoRankData'", TextView.class);
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_room_info_more, "field 'mIvMore'", ImageView.class);
    target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow_user, "field 'mTvFollow'", TextView.class);
    target.mRlRank = Utils.findRequiredViewAsType(source, R.id.rl_rank, "field 'mRlRank'", RelativeLayout.class);
    target.mIvLock = Utils.findRequiredViewAsType(source, R.id.iv_seat_closed, "field 'mIvLock'", ImageView.class);
    target.mRoomId = Utils.findRequiredViewAsType(source, R.id.tv_room_id, "field 'mRoomId'", TextView.class);
    target.mRoomHot = Utils.findRequiredViewAsType(source, R.id.tv_room_hot, "field 'mRoomHot'", TextView.class);
    target.ivRoomHot = Utils.findRequiredViewAsType(source, R.id.iv_room_hot, "field 'ivRoomHot'", ImageView.class);
    // The field followUser is bound to tv_room_number, matching its annotation in the fragment.
    target.followUser = Utils.findRequiredViewAsType(source, R.id.tv_room_number, "field 'followUser'", TextView.class);
    target.mTvOnlines = Utils.findRequiredViewAsType(source, R.id.tv_onlines, "field 'mTvOnlines'", TextView.class);
    target.mLlOnline = Utils.findRequiredViewAsType(source, R.id.ll_online, "field 'mLlOnline'", LinearLayout.class);
    target.mLlRoomName = Utils.findRequiredViewAsType(source, R.id.ll_room_name, "field 'mLlRoomName'", LinearLayout.class);
    target.mLlRoomId = Utils.findRequiredViewAsType(source, R.id.ll_room_id, "field 'mLlRoomId'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target reference is cleared first, so a repeated unbind reaches the
    // IllegalStateException branch.
    RoomInfoBlock target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      // Nulling each field lets the views be released once the fragment's view is gone.
      target.mTvRoomName = null;
      target.mIvClose = null;
      target.mIvGotoRank = null;
      target.mFlRank = null;
      target.mTvNoRankData = null;
      target.mIvMore = null;
      target.mTvFollow = null;
      target.mRlRank = null;
      target.mIvLock = null;
      target.mRoomId = null;
      target.mRoomHot = null;
      target.ivRoomHot = null;
      target.followUser = null;
      target.mTvOnlines = null;
      target.mLlOnline = null;
      target.mLlRoomName = null;
      target.mLlRoomId = null;
    }
  }
}
