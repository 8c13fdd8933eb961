/*
 * Binds the views of RoomSendMessageBlock: the constructor looks up each required view by id under
 * the source view and stores it in the block's field, and unbind nulls those fields again. The
 * quoted field description is what findRequiredViewAsType names in its error when a view is absent
 * or has another type. A binding can be unbound exactly once.
 */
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
import com.jalvetor.mutter.R;

public class RoomSendMessageBlock_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; the check in unbind tests this.
   */
  private RoomSendMessageBlock target;

  @UiThread
  public RoomSendMessageBlock_ViewBinding(RoomSendMessageBlock target, View source) {
    this.target = target;

    target.ivHorn = Utils.findRequiredViewAsType(source, R.id.iv_horn, "field 'ivHorn'", ImageView.class);
    target.ivHornBg = Utils.findRequiredViewAsType(source, R.id.iv_horn_bg, "field 'ivHornBg'", ImageView.class);
    target.mEtMsg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'mEtMsg'", EditText.class);
    target.mIvKbEmoj = Utils.findRequiredViewAsType(source, R.id.iv_kb_emoj, "field 'mIvKbEmoj'", ImageView.class);
    target.mIvSend = Utils.findRequiredViewAsType(source, R.id.mIvSend, "field 'mIvSend'", ImageView.class);
    target.mIvSendPic = Utils.findRequiredViewAsType(source, R.id.iv_send_pic, "field 'mIvSendPic'", ImageView.class);
    target.mLlChatFace = Utils.findRequiredViewAsType(source, R.id.mLlChatFace, "field 'mLlChatFace'", LinearLayout.class);
    target.mLlFaceIndicator = Utils.findRequiredViewAsType(source, R.id.ll_face_indicator, "field 'mLlFaceIndicator'", LinearLayout.class);
    target.mVpFace = Utils.findRequiredViewAsType(source, R.id.vp_face, "field 'mVpFace'", ViewPager.class);
    target.tvHornNum = Utils.findRequiredViewAsType(source, R.id.tv_horn_num, "field 'tvHornNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomSendMessageBlock target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call hits the check above.
    this.target = null;

    // Nulling every bound field lets the block outlive its layout without holding on to the views.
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
