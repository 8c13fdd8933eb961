/*
 * Binds the one tip TextView of ChatAccessMessageHolder from its row view and releases it again in
 * unbind.
 */
package com.jalvetor.mutter.ui.talk.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class TalkActivity$ChatAccessMessageHolder_ViewBinding implements Unbinder {
  private TalkActivity.ChatAccessMessageHolder target;

  @UiThread
  public TalkActivity$ChatAccessMessageHolder_ViewBinding(TalkActivity.ChatAccessMessageHolder target,
      View source) {
    this.target = target;

    // Throws if the row has no tv_tip or the view there is not a TextView.
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TalkActivity.ChatAccessMessageHolder target = this.target;
    // Because target is cleared before the field, a second unbind call throws instead of passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTip = null;
  }
}
