/*
 * Binds the fragment's single RecyclerView field from its inflated layout and releases it on
 * unbind. Each binding can be unbound only once, since unbind clears the stored fragment before
 * nulling the field.
 */
package com.jalvetor.mutter.ui.purchase.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class ShopRollFragment_ViewBinding implements Unbinder {
  private ShopRollFragment target;

  @UiThread
  public ShopRollFragment_ViewBinding(ShopRollFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopRollFragment target = this.target;
    // A cleared target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
