/*
 * Binds CallFansDialog's views. The constructor requires a TextView with id tv_remain_times and
 * then throws, and unbind throws as well.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class CallFansDialog_ViewBinding implements Unbinder {
  private CallFansDialog target;

  @UiThread
  public CallFansDialog_ViewBinding(CallFansDialog target, View source) {
    // The dialog declares no bound views, so binding cannot complete.
    TextView remainTimes = Utils.findRequiredViewAsType(source, R.id.tv_remain_times, "field 'mTvRemainTimes'", TextView.class);
    // throw null raises a NullPointerException, so the constructor never returns a binder to its
    // caller.
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    CallFansDialog target = this.target;
    // target is never assigned in this class, so this check throws IllegalStateException on every
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    throw null;
  }
}
