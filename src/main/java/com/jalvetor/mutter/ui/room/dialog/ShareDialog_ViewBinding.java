/*
 * Butter Knife Unbinder for ShareDialog: the constructor looks up the required rl_dialog
 * RelativeLayout in the source view, and unbind throws IllegalStateException when the stored
 * target is null.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jalvetor.mutter.R;
public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  @UiThread
  public ShareDialog_ViewBinding(ShareDialog target, View source) {
    // Throws with the quoted field name mRlDialog in its message if rl_dialog is absent or is not
    // a RelativeLayout.
    RelativeLayout dialogLayout = Utils.findRequiredViewAsType(source, R.id.rl_dialog, "field 'mRlDialog'", RelativeLayout.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    throw null;
  }
}
