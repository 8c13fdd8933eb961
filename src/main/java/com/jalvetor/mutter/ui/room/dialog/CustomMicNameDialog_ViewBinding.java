/*
 * Assigns CustomMicNameDialog's EditText and two TextView fields from the inflated content view,
 * matching each one by id and type, and nulls them again in unbind. The dialog's initView reaches
 * this class through ButterKnife.bind(this, contentView).
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class CustomMicNameDialog_ViewBinding implements Unbinder {
  private CustomMicNameDialog target;

  @UiThread
  public CustomMicNameDialog_ViewBinding(CustomMicNameDialog target, View source) {
    this.target = target;

    target.mEtPutUsername = Utils.findRequiredViewAsType(source, R.id.et_put_username, "field 'mEtPutUsername'", EditText.class);
    target.mTvResetButtom = Utils.findRequiredViewAsType(source, R.id.tv_reset_buttom, "field 'mTvResetButtom'", TextView.class);
    target.mTvSaveButtom = Utils.findRequiredViewAsType(source, R.id.tv_save_buttom, "field 'mTvSaveButtom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomMicNameDialog target = this.target;
    // target is cleared before the fields, so a second unbind throws IllegalStateException instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPutUsername = null;
    target.mTvResetButtom = null;
    target.mTvSaveButtom = null;
  }
}
