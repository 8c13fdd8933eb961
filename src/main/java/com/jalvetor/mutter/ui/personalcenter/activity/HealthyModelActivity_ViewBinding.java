/*
 * Assigns the back button, status text, four action text views and the open-state Group of
 * HealthyModelActivity from a root view, and clears them in unbind. The activity toggles
 * groupStatusOpen and tvHealthyOpen together, so both must exist in the layout.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class HealthyModelActivity_ViewBinding implements Unbinder {
  private HealthyModelActivity target;

  @UiThread
  public HealthyModelActivity_ViewBinding(HealthyModelActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent or the view has another type;
    // the first failure stops the rest from being assigned.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class
        );
    target.tvModelStatus = Utils.findRequiredViewAsType(source, R.id.tv_model_status, "field 'tvModelStatus'"
        , TextView.class);
    target.tvPwForget = Utils.findRequiredViewAsType(source, R.id.tv_pw_forget, "field 'tvPwForget'"
        , TextView.class);
    target.tvPwReset = Utils.findRequiredViewAsType(source, R.id.tv_pw_reset, "field 'tvPwReset'"
        , TextView.class);
    target.tvHealthyClose = Utils.findRequiredViewAsType(source, R.id.tv_healthy_close, "field 'tvHealthyClose'"
        , TextView.class);
    target.tvHealthyOpen = Utils.findRequiredViewAsType(source, R.id.tv_healthy_open, "field 'tvHealthyOpen'"
        , TextView.class);
    // groupStatusOpen must be a ConstraintLayout Group, whose visibility changes apply to all
    // views it references.
    target.groupStatusOpen = Utils.findRequiredViewAsType(source, R.id.group_status_open, "field 'groupStatusOpen'"
        , Group.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthyModelActivity target = this.target;
    // Only the first unbind succeeds; target is nulled before the fields, so a repeat throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All seven fields are released; a field added to the constructor must also be cleared here.
    target.ivBack = null;
    target.tvModelStatus = null;
    target.tvPwForget = null;
    target.tvPwReset = null;
    target.tvHealthyClose = null;
    target.tvHealthyOpen = null;
    target.groupStatusOpen = null;
  }
}
