/*
 * Butter Knife Unbinder for LuckDrawRulesDialog: the constructor looks up the required tv_rules
 * TextView in the source view, and unbind throws IllegalStateException when the stored target is
 * null.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jalvetor.mutter.R;
public class LuckDrawRulesDialog_ViewBinding implements Unbinder {
  private LuckDrawRulesDialog target;

  @UiThread
  public LuckDrawRulesDialog_ViewBinding(LuckDrawRulesDialog target, View source) {
    // Throws with the quoted field name mTvRules in its message if tv_rules is absent from the
    // source or is not a TextView.
    TextView rules = Utils.findRequiredViewAsType(source, R.id.tv_rules, "field 'mTvRules'", TextView.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    LuckDrawRulesDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    throw null;
  }
}
