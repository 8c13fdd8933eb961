/*
 * Copies a reason row's label, selection mark and clickable container out of the inflated row view
 * into the ReportItemHolder's fields, and clears them on unbind. Lookups are by id with a type
 * check, so a row layout without one of the three views fails when the holder is constructed.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class ReportPerActivity$ReportItemHolder_ViewBinding implements Unbinder {
  private ReportPerActivity.ReportItemHolder target;

  @UiThread
  public ReportPerActivity$ReportItemHolder_ViewBinding(ReportPerActivity.ReportItemHolder target,
      View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.selectState = Utils.findRequiredViewAsType(source, R.id.selectState, "field 'selectState'", ImageView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportPerActivity.ReportItemHolder target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.selectState = null;
    target.rlContent = null;
  }
}
