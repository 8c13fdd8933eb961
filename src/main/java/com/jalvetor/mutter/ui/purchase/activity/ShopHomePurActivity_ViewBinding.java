/*
 * Binds eight views of ShopHomePurActivity by id into its fields, with each lookup required and
 * type-checked. On unbind it clears its own target and then nulls every one of those fields, so it
 * can only be unbound once.
 */
package com.jalvetor.mutter.ui.purchase.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.view.AvatarView;
import com.jalvetor.mutter.view.tab.MTabLayout;

import com.jalvetor.mutter.R;

public class ShopHomePurActivity_ViewBinding implements Unbinder {
  private ShopHomePurActivity target;

  /**
   * Must be called on the UI thread with the activity's root view. A missing or wrong-typed view
   * throws an IllegalStateException naming the field.
   */
  @UiThread
  public ShopHomePurActivity_ViewBinding(ShopHomePurActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The avatar id is written with the fully qualified com.jalvetor.mutter.R, which is the same R
    // class imported above.
    target.userPic = Utils.findRequiredViewAsType(source, com.jalvetor.mutter.R.id.iv_avatar, "field 'userPic'", AvatarView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", MTabLayout.class);
    target.tvDressGet = Utils.findRequiredViewAsType(source, R.id.tv_dress_get, "field 'tvDressGet'", TextView.class);
    target.tvCoinCount = Utils.findRequiredViewAsType(source, R.id.tv_coin_count, "field 'tvCoinCount'", TextView.class);
    target.tvPatchCount = Utils.findRequiredViewAsType(source, R.id.tv_patch_count, "field 'tvPatchCount'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.mRedPoint = Utils.findRequiredViewAsType(source, R.id.red_point, "field 'mRedPoint'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopHomePurActivity target = this.target;
    // Throws if the bindings were already cleared, so a double unbind surfaces instead of passing
    // unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.userPic = null;
    target.tabLayout = null;
    target.tvDressGet = null;
    target.tvCoinCount = null;
    target.tvPatchCount = null;
    target.viewPager = null;
    target.mRedPoint = null;
  }
}
