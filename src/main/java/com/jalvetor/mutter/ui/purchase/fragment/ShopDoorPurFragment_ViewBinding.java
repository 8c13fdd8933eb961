/*
 * Connects the eight views of the door-gift shop layout to ShopDoorPurFragment's fields and clears
 * them on unbind. The constructor looks up each view by resource id under the given root; all
 * lookups are required, so a missing id or wrong view class fails at construction with a message
 * naming the field. The grid, placeholder, operator bar and its buttons are thus set before
 * initViews runs. unbind nulls the same fields and can run only once per binding.
 */
package com.jalvetor.mutter.ui.purchase.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.view.PagePlaceholderView;

public class ShopDoorPurFragment_ViewBinding implements Unbinder {
  private ShopDoorPurFragment target;

  @UiThread
  public ShopDoorPurFragment_ViewBinding(ShopDoorPurFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.pspv_rv, "field 'recyclerView'", RecyclerView.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.pspv_error_view, "field 'errorView'", PagePlaceholderView.class);
    // operatorLayout is a plain View field, so no class check is needed.
    target.operatorLayout = Utils.findRequiredView(source, R.id.operator_layout, "field 'operatorLayout'");
    target.tvPatchCost = Utils.findRequiredViewAsType(source, R.id.tv_patch_cost, "field 'tvPatchCost'", TextView.class);
    target.ivPatchCost = Utils.findRequiredViewAsType(source, R.id.iv_patch_cost, "field 'ivPatchCost'", ImageView.class);
    target.tvDressGetNow = Utils.findRequiredViewAsType(source, R.id.tv_dress_get_now, "field 'tvDressGetNow'", TextView.class);
    target.tvDressExChange = Utils.findRequiredViewAsType(source, R.id.tv_dress_ex_change, "field 'tvDressExChange'", TextView.class);
    target.tvDressGive = Utils.findRequiredViewAsType(source, R.id.tv_dress_give, "field 'tvDressGive'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopDoorPurFragment target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.errorView = null;
    target.operatorLayout = null;
    target.tvPatchCost = null;
    target.ivPatchCost = null;
    target.tvDressGetNow = null;
    target.tvDressExChange = null;
    target.tvDressGive = null;
  }
}
