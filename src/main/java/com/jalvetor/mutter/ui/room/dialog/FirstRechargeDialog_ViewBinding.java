/*
 * The constructor looks up an ImageView with id iv_desc_pic in source and then throws a
 * NullPointerException through throw null. Construction therefore never returns and target is
 * never assigned.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class FirstRechargeDialog_ViewBinding implements Unbinder {
  private FirstRechargeDialog target;

  @UiThread
  public FirstRechargeDialog_ViewBinding(FirstRechargeDialog target, View source) {
    ImageView descPic = Utils.findRequiredViewAsType(source, R.id.iv_desc_pic, "field 'mIvDescPic'", ImageView.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    // Because target is never assigned anywhere, this check always throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    throw null;
  }
}
