/*
 * Looks up the grade header's level text and level image by id and assigns them to the holder. On
 * unbind it drops the holder reference and nulls both fields.
 */
package com.jalvetor.mutter.ui.purchase.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class ShopHeaderHolder_ViewBinding implements Unbinder {
  private ShopHeaderHolder target;

  @UiThread
  public ShopHeaderHolder_ViewBinding(ShopHeaderHolder target, View source) {
    this.target = target;

    // Either lookup fails at once if its id is missing from the header layout or names a view of
    // another type.
    target.tvDressLevel = Utils.findRequiredViewAsType(source, R.id.tv_dress_level, "field 'tvDressLevel'", TextView.class);
    target.ivDressLevel = Utils.findRequiredViewAsType(source, R.id.iv_dress_level, "field 'ivDressLevel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopHeaderHolder target = this.target;
    // Throws on a repeated unbind, because the holder reference is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDressLevel = null;
    target.ivDressLevel = null;
  }
}
