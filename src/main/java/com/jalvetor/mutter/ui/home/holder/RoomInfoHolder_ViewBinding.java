/*
 * Connects a RoomInfoHolder to its item layout. The constructor finds each annotated view by id
 * and writes it into the holder's field, and unbind clears those fields again. It keeps the holder
 * in target so that unbind can run only once.
 */
package com.jalvetor.mutter.ui.home.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.view.AvatarView;
import com.opensource.svgaplayer.SVGAImageView;

public class RoomInfoHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; unbind sets it to null to mark the bindings cleared.
   */
  private RoomInfoHolder target;

  @UiThread
  public RoomInfoHolder_ViewBinding(RoomInfoHolder target, View source) {
    this.target = target;

    target.mOnlineNum = Utils.findRequiredViewAsType(source, R.id.onlineNum, "field 'mOnlineNum'", TextView.class);
    target.mOnlineNumDes = Utils.findRequiredViewAsType(source, R.id.onlineNumDes, "field 'mOnlineNumDes'", TextView.class);
    target.mDoorStatic = Utils.findRequiredViewAsType(source, R.id.door_static, "field 'mDoorStatic'", ImageView.class);
    target.mDoorDynamic = Utils.findRequiredViewAsType(source, R.id.door_dynamic, "field 'mDoorDynamic'", SVGAImageView.class);
    target.mLock = Utils.findRequiredViewAsType(source, R.id.lock, "field 'mLock'", ImageView.class);
    target.mRoomName = Utils.findRequiredViewAsType(source, R.id.room_name, "field 'mRoomName'", TextView.class);
    target.mRoomTag = Utils.findRequiredViewAsType(source, R.id.room_tag, "field 'mRoomTag'", TextView.class);
    target.mRoomState = Utils.findRequiredViewAsType(source, R.id.room_state, "field 'mRoomState'", TextView.class);
    target.mRoomOnlineNumState = Utils.findRequiredViewAsType(source, R.id.room_online_num_state, "field 'mRoomOnlineNumState'", ImageView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", RelativeLayout.class);
    target.headPic = Utils.findRequiredViewAsType(source, R.id.headPic, "field 'headPic'", AvatarView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.lvRed = Utils.findRequiredViewAsType(source, R.id.lv_red, "field 'lvRed'", LottieAnimationView.class);
    // vwName is a plain View, so it is looked up without a type check.
    target.vwName = Utils.findRequiredView(source, R.id.v_name, "field 'vwName'");
    target.clBottom = Utils.findRequiredViewAsType(source, R.id.fy_bottom, "field 'clBottom'", ConstraintLayout.class);
    target.roomName = Utils.findRequiredViewAsType(source, R.id.tv_roomName, "field 'roomName'", TextView.class);
    target.roomHotValue = Utils.findRequiredViewAsType(source, R.id.hot_value, "field 'roomHotValue'", TextView.class);
    target.roomHotIcon = Utils.findRequiredViewAsType(source, R.id.hot_icon, "field 'roomHotIcon'", ImageView.class);
    target.roomFlag = Utils.findRequiredViewAsType(source, R.id.room_flag, "field 'roomFlag'", TextView.class);
    target.roomFlagLayout = Utils.findRequiredViewAsType(source, R.id.room_flag_layout, "field 'roomFlagLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomInfoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference so the holder no longer keeps the layout's views.
    target.mOnlineNum = null;
    target.mOnlineNumDes = null;
    target.mDoorStatic = null;
    target.mDoorDynamic = null;
    target.mLock = null;
    target.mRoomName = null;
    target.mRoomTag = null;
    target.mRoomState = null;
    target.mRoomOnlineNumState = null;
    target.mContainer = null;
    target.headPic = null;
    target.tvName = null;
    target.lvRed = null;
    target.vwName = null;
    target.clBottom = null;
    target.roomName = null;
    target.roomHotValue = null;
    target.roomHotIcon = null;
    target.roomFlag = null;
    target.roomFlagLayout = null;
  }
}
