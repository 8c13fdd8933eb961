package com.jalvetor.mutter.ui.room.dialog;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
/**
 * Finds the dialog's root layout, then always throws, so construction never returns a binding.
 */
public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  @UiThread
  public ShareDialog_ViewBinding(ShareDialog target, View source) {
    RelativeLayout dialogLayout = Utils.findRequiredViewAsType(source, 2131364053, "field 'mRlDialog'", RelativeLayout.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialog target = this.target;
    // Rejects a second unbind once the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    throw null;
  }
}
