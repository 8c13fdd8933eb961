/*
 * Connects UpgradeDialog's view fields to the views in its inflated layout and releases them
 * later. The constructor looks up each id in the source view and casts it to the field's type,
 * throwing if a required view is absent. unbind clears the fields again and may succeed only once.
 */
package com.jalvetor.mutter.ui.home.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class UpgradeDialog_ViewBinding implements Unbinder {
  private UpgradeDialog target;

  @UiThread
  public UpgradeDialog_ViewBinding(UpgradeDialog target, View source) {
    this.target = target;

    target.mUpdateNow = Utils.findRequiredViewAsType(source, R.id.widget_version_update_dialog_update_now, "field 'mUpdateNow'", TextView.class);
    target.mUpdateDesc = Utils.findRequiredViewAsType(source, R.id.widget_version_update_dialog_update_desc, "field 'mUpdateDesc'", TextView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.widget_version_update_dialog_progress, "field 'mProgress'", TextView.class);
    target.mProgressBarDownload = Utils.findRequiredViewAsType(source, R.id.widget_version_update_dialog_progress_bar_download, "field 'mProgressBarDownload'", ProgressBar.class);
    target.mDownloadProgress = Utils.findRequiredViewAsType(source, R.id.widget_version_update_dialog_download_progress, "field 'mDownloadProgress'", LinearLayout.class);
    target.mClose = Utils.findRequiredViewAsType(source, R.id.widget_version_update_dialog_close, "field 'mClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpgradeDialog target = this.target;
    // A second unbind finds target null and throws, because the first call nulls target before
    // clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUpdateNow = null;
    target.mUpdateDesc = null;
    target.mProgress = null;
    target.mProgressBarDownload = null;
    target.mDownloadProgress = null;
    target.mClose = null;
  }
}
