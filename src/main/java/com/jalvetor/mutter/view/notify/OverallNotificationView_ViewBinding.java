/*
 * Connects the six child views of an OverallNotificationView by resource id and later disconnects
 * them. The constructor finds each required view under source, as the field's declared type, and
 * stores it on the target. A missing or mistyped view makes the lookup fail. unbind nulls every
 * field and the stored target, so a second call throws IllegalStateException.
 */
package com.jalvetor.mutter.view.notify;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.ui.room.view.MarqueeTextView;
import com.jalvetor.mutter.view.RoundImageView;

public class OverallNotificationView_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind, and null afterwards.
   */
  private OverallNotificationView target;

  @UiThread
  public OverallNotificationView_ViewBinding(OverallNotificationView target, View source) {
    // Stored first so unbind can later clear the fields of this same instance.
    this.target = target;

    target.mGiftPic = Utils.findRequiredViewAsType(source, R.id.gift_pic, "field " +
        "'mGiftPic'", ImageView.class);
    target.mSenderPic = Utils.findRequiredViewAsType(source, R.id.sender_pic, "field " +
        "'mSenderPic'", RoundImageView.class);
    target.mReceiverPic = Utils.findRequiredViewAsType(source, R.id.receiver_pic, "field " +
        "'mReceiverPic'", RoundImageView.class);
    target.mGlobalDesc = Utils.findRequiredViewAsType(source, R.id.global_desc, "field " +
        "'mGlobalDesc'", MarqueeTextView.class);
    target.mGlobalNotify = Utils.findRequiredViewAsType(source, R.id.global_notify, "field " +
        "'mGlobalNotify'", RelativeLayout.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field " +
        "'mContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the stored field be set to null before the view fields are cleared.
    OverallNotificationView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mGiftPic = null;
    target.mSenderPic = null;
    target.mReceiverPic = null;
    target.mGlobalDesc = null;
    target.mGlobalNotify = null;
    target.mContainer = null;
  }
}
