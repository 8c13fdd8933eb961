/*
 * Binds the headgear row's seven fields to views under its item view, including the RelativeLayout
 * container that carries the selection background and the click listener. Each required lookup
 * fails at once when an id is missing or the view has a different type. unbind nulls the held
 * target before clearing the fields, so a repeated call throws IllegalStateException instead of
 * clearing twice.
 */
package com.jalvetor.mutter.ui.purchase.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class MyPackageFragment$PackageHeadgearHolder_ViewBinding implements Unbinder {
  private MyPackageFragment.PackageHeadgearHolder target;

  @UiThread
  public MyPackageFragment$PackageHeadgearHolder_ViewBinding(MyPackageFragment.PackageHeadgearHolder target,
      View source) {
    this.target = target;

    // The icon and name reuse the door_icon and tv_name ids; only the view tree under source is
    // searched, so views in a door row are never reached.
    target.headgearIcon = Utils.findRequiredViewAsType(source, R.id.door_icon, "field 'headgearIcon'", ImageView.class);
    target.headgearName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'headgearName'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.item_package_headgear_pur_container, "field 'container'", RelativeLayout.class);
    target.headgearDay = Utils.findRequiredViewAsType(source, R.id.item_package_headgear_pur_stime, "field 'headgearDay'", TextView.class);
    target.headgearCount = Utils.findRequiredViewAsType(source, R.id.item_package_headgear_pur_sum, "field 'headgearCount'", TextView.class);
    target.used = Utils.findRequiredViewAsType(source, R.id.used, "field 'used'", TextView.class);
    target.grade = Utils.findRequiredViewAsType(source, R.id.grade, "field 'grade'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPackageFragment.PackageHeadgearHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headgearIcon = null;
    target.headgearName = null;
    target.container = null;
    target.headgearDay = null;
    target.headgearCount = null;
    target.used = null;
    target.grade = null;
  }
}
