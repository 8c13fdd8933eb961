/*
 * Binds RoomInviteBlock's view fields to views in source by id; the inner row holder binds its own
 * views. The constructor assigns each field from its id, and a missing required view makes
 * ButterKnife throw. unbind nulls every field it set and drops the target, so only the first
 * unbind call succeeds.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.view.PagePlaceholderView;

public class RoomInviteBlock_ViewBinding implements Unbinder {
  private RoomInviteBlock target;

  /**
   * Typed lookups also check each view's class, and they fail with the quoted field name when the
   * view is absent or of the wrong type.
   */
  @UiThread
  public RoomInviteBlock_ViewBinding(RoomInviteBlock target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mFailedView = Utils.findRequiredViewAsType(source, R.id.failed_view, "field 'mFailedView'", PagePlaceholderView.class);
    target.mLlInviteWeChat = Utils.findRequiredView(source, R.id.ll_invite_wechat, "field 'mLlInviteWeChat'");
    target.mLlInviteQq = Utils.findRequiredView(source, R.id.ll_invite_qq, "field 'mLlInviteQq'");
    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBack'", ImageView.class);
    target.title = Utils.findRequiredView(source, com.jalvetor.mutter.R.id.title, "field 'title'");
    target.groupQQ = Utils.findRequiredView(source, R.id.groupQQ, "field 'groupQQ'");
    target.groupWeChat = Utils.findRequiredView(source, R.id.groupWeChat, "field 'groupWeChat'");
    target.tvHallRight = Utils.findRequiredViewAsType(source, R.id.tv_hall_right, "field 'tvHallRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomInviteBlock target = this.target;
    // target is cleared on the first call, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mFailedView = null;
    target.mLlInviteWeChat = null;
    target.mLlInviteQq = null;
    target.mBack = null;
    target.title = null;
    target.groupQQ = null;
    target.groupWeChat = null;
    target.tvHallRight = null;
  }
}
