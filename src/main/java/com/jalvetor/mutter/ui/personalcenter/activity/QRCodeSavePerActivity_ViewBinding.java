/*
 * Binds the three widgets QRCodeSavePerActivity uses by id and clears them through ButterKnife's
 * Unbinder. Construction fails if any id is missing or has another widget type. unbind() may be
 * called only once; a second call throws IllegalStateException.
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

public class QRCodeSavePerActivity_ViewBinding implements Unbinder {
  private QRCodeSavePerActivity target;

  @UiThread
  public QRCodeSavePerActivity_ViewBinding(QRCodeSavePerActivity target, View source) {
    this.target = target;

    target.qrCode = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'qrCode'", ImageView.class);
    target.cropContainer = Utils.findRequiredViewAsType(source, R.id.crop_container, "field 'cropContainer'", FrameLayout.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QRCodeSavePerActivity target = this.target;
    // target doubles as the live flag, and null means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrCode = null;
    target.cropContainer = null;
    target.save = null;
  }
}
