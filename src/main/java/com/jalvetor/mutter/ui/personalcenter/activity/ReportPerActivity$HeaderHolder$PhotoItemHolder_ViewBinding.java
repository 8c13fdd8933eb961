/*
 * Copies the photo cell's picture, progress text and error overlay out of the inflated cell view
 * into the PhotoItemHolder's fields, and clears those fields again on unbind. The constructor
 * looks each view up by id and checks its type, so a cell layout lacking one of them fails when
 * the holder is built rather than later at bind time.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class ReportPerActivity$HeaderHolder$PhotoItemHolder_ViewBinding implements Unbinder {
  private ReportPerActivity.HeaderHolder.PhotoItemHolder target;

  @UiThread
  public ReportPerActivity$HeaderHolder$PhotoItemHolder_ViewBinding(
      ReportPerActivity.HeaderHolder.PhotoItemHolder target, View source) {
    this.target = target;

    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.flError = Utils.findRequiredViewAsType(source, R.id.fl_error, "field 'flError'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportPerActivity.HeaderHolder.PhotoItemHolder target = this.target;
    // Unbind works once: the first call nulls target, so a second call throws instead of clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.tvProgress = null;
    target.flError = null;
  }
}
