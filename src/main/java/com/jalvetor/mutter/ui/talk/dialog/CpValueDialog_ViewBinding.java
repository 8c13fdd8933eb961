/*
 * Binds the dialog's five view fields from the inflated layout by id and clears them again on
 * unbind. Each lookup is required, so construction fails if the layout lacks one of these ids or
 * holds a view of a different type. unbind clears the target before nulling the fields, so a
 * second call throws IllegalStateException.
 */
package com.jalvetor.mutter.ui.talk.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class CpValueDialog_ViewBinding implements Unbinder {
  private CpValueDialog target;

  @UiThread
  public CpValueDialog_ViewBinding(CpValueDialog target, View source) {
    this.target = target;

    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    target.mTvCpNum = Utils.findRequiredViewAsType(source, R.id.tv_cp_num, "field 'mTvCpNum'", TextView.class);
    target.mTvCpState = Utils.findRequiredViewAsType(source, R.id.tv_cp_state, "field 'mTvCpState'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CpValueDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBg = null;
    target.mTvCpNum = null;
    target.mTvCpState = null;
    target.mTvDesc = null;
    target.mTvConfirm = null;
  }
}
