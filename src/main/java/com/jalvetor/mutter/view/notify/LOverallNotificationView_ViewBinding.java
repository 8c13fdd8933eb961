/*
 * Connects the three child views of a LOverallNotificationView by resource id and later
 * disconnects them. The constructor finds each required view under source as the field's type and
 * stores it on the target, and fails if a view is missing or of the wrong type. unbind nulls those
 * fields and the stored target, so a second unbind throws.
 */
package com.jalvetor.mutter.view.notify;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.ui.room.view.MarqueeTextView;

public class LOverallNotificationView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private LOverallNotificationView target;

  @UiThread
  public LOverallNotificationView_ViewBinding(LOverallNotificationView target, View source) {
    this.target = target;

    target.mGlobalDesc = Utils.findRequiredViewAsType(source, R.id.global_desc, "field " +
        "'mGlobalDesc'", MarqueeTextView.class);
    target.mGlobalNotify = Utils.findRequiredViewAsType(source, R.id.global_notify, "field " +
        "'mGlobalNotify'", LinearLayout.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field " +
        "'mContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the field be cleared first, while the view fields are still reached
    // through the copy.
    LOverallNotificationView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mGlobalDesc = null;
    target.mGlobalNotify = null;
    target.mContainer = null;
  }
}
