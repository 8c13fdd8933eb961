/*
 * Fills ChatTipView's five bound fields from the inflated layout and clears them again. The
 * constructor looks up each id in source and casts it to the field's type, failing with an
 * exception if a view is missing or of another type.
 */
package com.jalvetor.mutter.ui.talk.view.chatTip;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.view.RoundImageView;

public class ChatTipView_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private ChatTipView target;

  @UiThread
  public ChatTipView_ViewBinding(ChatTipView target, View source) {
    this.target = target;

    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", RoundImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
    target.mLlCallBack = Utils.findRequiredViewAsType(source, R.id.ll_callBack, "field 'mLlCallBack'", LinearLayout.class);
  }

  /**
   * Clears the target reference and all five fields, so a second call throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChatTipView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPic = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mFlContainer = null;
    target.mLlCallBack = null;
  }
}
