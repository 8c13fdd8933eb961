/*
 * Implements a ButterKnife Unbinder for ContractPopupWindow; the constructor looks up the required
 * SVGAImageView with id svga_image in the source view.
 */
package com.jalvetor.mutter.ui.room.popupwindow;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.opensource.svgaplayer.SVGAImageView;

public class ContractPopupWindow_ViewBinding implements Unbinder {
  private ContractPopupWindow target;

  @UiThread
  public ContractPopupWindow_ViewBinding(ContractPopupWindow target, View source) {
    // ContractPopupWindow declares no mAnimView field to bind the view to
    SVGAImageView animView = Utils.findRequiredViewAsType(source, R.id.svga_image, "field 'mAnimView'", SVGAImageView.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means the bindings were already released, so a second unbind call is rejected
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    throw null;
  }
}
