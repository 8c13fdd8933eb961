/*
 * Butter Knife Unbinder for RulesDialog: the constructor looks up the required mTvContent TextView
 * in the source view, and unbind throws IllegalStateException when the stored target is null.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jalvetor.mutter.R;
public class RulesDialog_ViewBinding implements Unbinder {
  private RulesDialog target;

  @UiThread
  public RulesDialog_ViewBinding(RulesDialog target, View source) {
    // Throws with the quoted field name in its message if mTvContent is absent or is not a
    // TextView.
    TextView content = Utils.findRequiredViewAsType(source, R.id.mTvContent, "field 'mTvContent'", TextView.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    RulesDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    throw null;
  }
}
