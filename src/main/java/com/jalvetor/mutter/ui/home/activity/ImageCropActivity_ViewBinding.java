/*
 * Connects the crop screen's MyBigImgView, back ImageView and finish TextView to ImageCropActivity
 * fields by resource id, and unbind() nulls them again. Each lookup throws if the id is missing or
 * the view's class does not match. Because target is cleared first, a second unbind() throws
 * IllegalStateException.
 */
package com.jalvetor.mutter.ui.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.common.views.MyBigImgView;

public class ImageCropActivity_ViewBinding implements Unbinder {
  private ImageCropActivity target;

  @UiThread
  public ImageCropActivity_ViewBinding(ImageCropActivity target, View source) {
    this.target = target;

    // The pic id must be a MyBigImgView in the layout, or this typed lookup throws.
    target.mPicView = Utils.findRequiredViewAsType(source, R.id.pic, "field 'mPicView'", MyBigImgView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mFinish = Utils.findRequiredViewAsType(source, R.id.finish, "field 'mFinish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageCropActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPicView = null;
    target.mBack = null;
    target.mFinish = null;
  }
}
