/*
 * Fills FirstChargeDialog's two RelativeLayout rows and its cancel TextView from source by id,
 * requiring each view to exist with that type. unbind nulls them again.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class FirstChargeDialog_ViewBinding implements Unbinder {
  private FirstChargeDialog target;

  @UiThread
  public FirstChargeDialog_ViewBinding(FirstChargeDialog target, View source) {
    this.target = target;

    target.rlWeChat = Utils.findRequiredViewAsType(source, R.id.rl_we_chat, "field 'rlWeChat'", RelativeLayout.class);
    target.rlAli = Utils.findRequiredViewAsType(source, R.id.rl_ali, "field 'rlAli'", RelativeLayout.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstChargeDialog target = this.target;
    // target is cleared first, so a second unbind throws IllegalStateException instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlWeChat = null;
    target.rlAli = null;
    target.tvCancel = null;
  }
}
