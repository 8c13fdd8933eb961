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

/**
 * Binds RoomInfoBlock's view fields from the inflated layout. Each lookup is required, so a
 * missing view throws while binding instead of leaving a null field.
 */
public class RoomInfoBlock_ViewBinding implements Unbinder {
  private RoomInfoBlock target;

  @UiThread
  public RoomInfoBlock_ViewBinding(RoomInfoBlock target, View source) {
    this.target = target;
    // These numeric ids correspond to the R.id entries named in the @BindView annotations. They
    // must change together with the layout resources.
    target.mTvRoomName = Utils.findRequiredViewAsType(source, 2131365355, "field 'mTvRoomName'", TextView.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, 2131363121, "field 'mIvClose'", ImageView.class);
    target.mIvGotoRank = Utils.findRequiredViewAsType(source, 2131363271, "field 'mIvGotoRank'", ImageView.class);
    target.mFlRank = Utils.findRequiredViewAsType(source, 2131362584, "field 'mFlRank'", FrameLayout.class);
    target.mTvNoRankData = Utils.findRequiredViewAsType(source, 2131365256, "field 'mTvNoRankData'", TextView.class);
    target.mIvMore = Utils.findRequiredViewAsType(source, 2131363272, "field 'mIvMore'", ImageView.class);
    target.mTvFollow = Utils.findRequiredViewAsType(source, 2131365402, "field 'mTvFollow'", TextView.class);
    target.mRlRank = Utils.findRequiredViewAsType(source, 2131364090, "field 'mRlRank'", RelativeLayout.class);
    target.mIvLock = Utils.findRequiredViewAsType(source, 2131363277, "field 'mIvLock'", ImageView.class);
    target.mRoomId = Utils.findRequiredViewAsType(source, 2131365353, "field 'mRoomId'", TextView.class);
    target.mRoomHot = Utils.findRequiredViewAsType(source, 2131365352, "field 'mRoomHot'", TextView.class);
    target.ivRoomHot = Utils.findRequiredViewAsType(source, 2131363276, "field 'ivRoomHot'", ImageView.class);
    target.followUser = Utils.findRequiredViewAsType(source, 2131362600, "field 'followUser'", TextView.class);
    target.mTvOnlines = Utils.findRequiredViewAsType(source, 2131363607, "field 'mTvOnlines'", TextView.class);
    target.mLlOnline = Utils.findRequiredViewAsType(source, 2131363595, "field 'mLlOnline'", LinearLayout.class);
    target.mLlRoomName = Utils.findRequiredViewAsType(source, 2131363481, "field 'mLlRoomName'", LinearLayout.class);
    target.mLlRoomId = Utils.findRequiredViewAsType(source, 2131363480, "field 'mLlRoomId'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbind may run only once; a second call throws because target has already been cleared.
    // Nulling each field releases the view references after the view is destroyed.
    RoomInfoBlock target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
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
