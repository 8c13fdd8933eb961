/*
 * Sets CancelFollowDialog's message and OK fields from views found by id in the source view, and
 * clears them again on unbind. Each lookup requires the view to exist with the given type.
 */
package com.jalvetor.mutter.common.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class CancelFollowDialog_ViewBinding implements Unbinder {
  private CancelFollowDialog target;

  @UiThread
  public CancelFollowDialog_ViewBinding(CancelFollowDialog target, View source) {
    this.target = target;

    target.tvAlertText = Utils.findRequiredViewAsType(source, R.id.tv_alert_text, "field 'tvAlertText'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    CancelFollowDialog target = this.target;
    // Unbind works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAlertText = null;
    target.tvOk = null;
  }
}
