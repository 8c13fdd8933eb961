package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RoomSendMessageBlock_ViewBinding implements Unbinder {
  private RoomSendMessageBlock target;

  @UiThread
  public RoomSendMessageBlock_ViewBinding(RoomSendMessageBlock target, View source) {
    this.target = target;

    target.ivHorn = Utils.findRequiredViewAsType(source, 2131362966, "field 'ivHorn'", ImageView.class);
    target.ivHornBg = Utils.findRequiredViewAsType(source, 2131363148, "field 'ivHornBg'", ImageView.class);
    target.mEtMsg = Utils.findRequiredViewAsType(source, 2131363154, "field 'mEtMsg'", EditText.class);
    target.mIvKbEmoj = Utils.findRequiredViewAsType(source, 2131363157, "field 'mIvKbEmoj'", ImageView.class);
    target.mIvSend = Utils.findRequiredViewAsType(source, 2131363162, "field 'mIvSend'", ImageView.class);
    target.mIvSendPic = Utils.findRequiredViewAsType(source, 2131363163, "field 'mIvSendPic'", ImageView.class);
    target.mLlChatFace = Utils.findRequiredViewAsType(source, 2131364035, "field 'mLlChatFace'", LinearLayout.class);
    target.mLlFaceIndicator = Utils.findRequiredViewAsType(source, 2131364185, "field 'mLlFaceIndicator'", LinearLayout.class);
    target.mVpFace = Utils.findRequiredViewAsType(source, 2131365072, "field 'mVpFace'", ViewPager.class);
    target.tvHornNum = Utils.findRequiredViewAsType(source, 2131365177, "field 'tvHornNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomSendMessageBlock target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHorn = null;
    target.ivHornBg = null;
    target.mEtMsg = null;
    target.mIvKbEmoj = null;
    target.mIvSend = null;
    target.mIvSendPic = null;
    target.mLlChatFace = null;
    target.mLlFaceIndicator = null;
    target.mVpFace = null;
    target.tvHornNum = null;
  }
}
