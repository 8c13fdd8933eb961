/*
 * A Butter Knife binder for CustomMicBackgroundPictureDialog. The constructor looks up the all-mic
 * toggle and the two text buttons in source and stores them in the dialog's fields. unbind sets
 * those fields back to null.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class CustomMicBackgroundPictureDialog_ViewBinding implements Unbinder {
  private CustomMicBackgroundPictureDialog target;

  @UiThread
  public CustomMicBackgroundPictureDialog_ViewBinding(CustomMicBackgroundPictureDialog target,
      View source) {
    // Kept so that unbind can clear the fields of this same dialog.
    this.target = target;

    // This throws if the id is missing from source or the view is not an ImageView.
    target.mIvAllmicSelect = Utils.findRequiredViewAsType(source, R.id.iv_allmic_select, "field 'mIvAllmicSelect'", ImageView.class);
    target.mTvResetPhoto = Utils.findRequiredViewAsType(source, R.id.tv_reset_photo, "field 'mTvResetPhoto'", TextView.class);
    target.mTvSelectPhoto = Utils.findRequiredViewAsType(source, R.id.tv_select_photo, "field 'mTvSelectPhoto'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomMicBackgroundPictureDialog target = this.target;
    // A repeated unbind throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mIvAllmicSelect = null;
    target.mTvResetPhoto = null;
    target.mTvSelectPhoto = null;
  }
}
