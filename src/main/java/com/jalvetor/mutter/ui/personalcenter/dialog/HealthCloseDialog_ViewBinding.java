/*
 * Connects the tvComplete and pwInputView fields of HealthCloseDialog to views under a given root
 * by id, with findRequiredViewAsType throwing if a view is missing or has the wrong type, and
 * unbind nulls both fields and the target.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.view.PasswordInputView;

public class HealthCloseDialog_ViewBinding implements Unbinder {
  private HealthCloseDialog target;

  @UiThread
  public HealthCloseDialog_ViewBinding(HealthCloseDialog target, View source) {
    this.target = target;

    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    target.pwInputView = Utils.findRequiredViewAsType(source, R.id.pw_input_view, "field 'pwInputView'", PasswordInputView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthCloseDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws, because target is cleared on the first call.
    this.target = null;

    target.tvComplete = null;
    target.pwInputView = null;
  }
}
