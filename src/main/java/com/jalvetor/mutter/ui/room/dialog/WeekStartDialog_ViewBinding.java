/*
 * Butter Knife Unbinder for WeekStartDialog: the constructor looks up the required base_toolbar
 * view as a BaseToolBar in the source view, and unbind throws IllegalStateException when the
 * stored target is null.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.custom.BaseToolBar;

public class WeekStartDialog_ViewBinding implements Unbinder {
  private WeekStartDialog target;

  @UiThread
  public WeekStartDialog_ViewBinding(WeekStartDialog target, View source) {
    // Throws with the quoted field name mToolbar in its message if base_toolbar is absent or is
    // not a BaseToolBar.
    BaseToolBar toolbar = Utils.findRequiredViewAsType(source, R.id.base_toolbar, "field 'mToolbar'", BaseToolBar.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    WeekStartDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    throw null;
  }
}
