/*
 * Binds and releases FirstUpMicTipPopupWindow's container view for ButterKnife: the constructor
 * stores the target and assigns mLlContainer from the ll_container view, and unbind clears both.
 */
package com.jalvetor.mutter.ui.room.popupwindow;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class FirstUpMicTipPopupWindow_ViewBinding implements Unbinder {
  private FirstUpMicTipPopupWindow target;

  @UiThread
  public FirstUpMicTipPopupWindow_ViewBinding(FirstUpMicTipPopupWindow target, View source) {
    this.target = target;

    // Fails if the layout lacks ll_container or if that view is not a LinearLayout.
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstUpMicTipPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the exception above.
    this.target = null;

    target.mLlContainer = null;
  }
}
