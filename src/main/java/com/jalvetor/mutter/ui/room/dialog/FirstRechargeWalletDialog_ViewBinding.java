/*
 * Fills FirstRechargeWalletDialog's three ImageView fields from source by id, requiring each one
 * to exist with the ImageView type. unbind nulls them again.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class FirstRechargeWalletDialog_ViewBinding implements Unbinder {
  private FirstRechargeWalletDialog target;

  @UiThread
  public FirstRechargeWalletDialog_ViewBinding(FirstRechargeWalletDialog target, View source) {
    this.target = target;

    target.mIvDescPic = Utils.findRequiredViewAsType(source, R.id.iv_desc_pic, "field 'mIvDescPic'", ImageView.class);
    target.mIvRechargeGo = Utils.findRequiredViewAsType(source, R.id.iv_recharge_go, "field 'mIvRechargeGo'", ImageView.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstRechargeWalletDialog target = this.target;
    // target is cleared before the fields, so calling unbind a second time throws
    // IllegalStateException instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvDescPic = null;
    target.mIvRechargeGo = null;
    target.mIvClose = null;
  }
}
