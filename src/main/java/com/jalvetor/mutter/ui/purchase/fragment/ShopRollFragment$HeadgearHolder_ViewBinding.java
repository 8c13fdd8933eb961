/*
 * Connects a headgear grid cell's four views to its holder's fields and later detaches them. The
 * constructor looks each view up by id inside the cell's root view. unbind clears the stored
 * holder and then its fields. So each binding gets exactly one unbind.
 */
package com.jalvetor.mutter.ui.purchase.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class ShopRollFragment$HeadgearHolder_ViewBinding implements Unbinder {
  private ShopRollFragment.HeadgearHolder target;

  @UiThread
  public ShopRollFragment$HeadgearHolder_ViewBinding(ShopRollFragment.HeadgearHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once, naming the field, if the id is missing from the cell layout or
    // the view has another type.
    target.headgearIcon = Utils.findRequiredViewAsType(source, R.id.headgear_icon, "field 'headgearIcon'", ImageView.class);
    target.headgearName = Utils.findRequiredViewAsType(source, R.id.headgear_name, "field 'headgearName'", TextView.class);
    target.headgearTime = Utils.findRequiredViewAsType(source, R.id.headgear_time, "field 'headgearTime'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopRollFragment.HeadgearHolder target = this.target;
    // A second unbind finds the holder already cleared and throws here instead of nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headgearIcon = null;
    target.headgearName = null;
    target.headgearTime = null;
    target.tvMsg = null;
  }
}
