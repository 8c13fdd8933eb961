/*
 * Fills the activity's back-icon field from the given root view and clears it again on unbind.
 */
package com.jalvetor.mutter.ui.home.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

/**
 * 快速匹配
 */

public class QuickMatchActivity_ViewBinding implements Unbinder {
  private QuickMatchActivity target;

  @UiThread
  public QuickMatchActivity_ViewBinding(QuickMatchActivity target, View source) {
    this.target = target;

    // Fails when iv_back is missing from the layout or is not an ImageView.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickMatchActivity target = this.target;
    // unbind may run only once, because the first call nulls target and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
  }
}
