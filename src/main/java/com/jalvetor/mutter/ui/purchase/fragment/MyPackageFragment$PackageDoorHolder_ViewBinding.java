/*
 * Connects a door row's seven view fields to the views found by id under its item view, and later
 * releases them. The constructor fills every field through findRequiredViewAsType, which fails at
 * once if an id is absent or the view has another type, so the row layout must contain all seven.
 * unbind clears the stored target before the fields, so a second call finds it null and throws
 * IllegalStateException.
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

public class MyPackageFragment$PackageDoorHolder_ViewBinding implements Unbinder {
  private MyPackageFragment.PackageDoorHolder target;

  @UiThread
  public MyPackageFragment$PackageDoorHolder_ViewBinding(MyPackageFragment.PackageDoorHolder target, View source) {
    this.target = target;

    // door_icon and tv_name are also looked up by the headgear row binding; each lookup searches
    // only the view tree under this row's source view.
    target.doorIcon = Utils.findRequiredViewAsType(source, R.id.door_icon, "field 'doorIcon'", ImageView.class);
    target.doorName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'doorName'", TextView.class);
    target.doorDay = Utils.findRequiredViewAsType(source, R.id.item_package_door_pur_stime, "field 'doorDay'", TextView.class);
    target.doorCount = Utils.findRequiredViewAsType(source, R.id.item_package_door_pur_sum, "field 'doorCount'", TextView.class);
    target.selectState = Utils.findRequiredViewAsType(source, R.id.item_package_door_pur_state, "field 'selectState'", TextView.class);
    target.used = Utils.findRequiredViewAsType(source, R.id.used, "field 'used'", TextView.class);
    target.grade = Utils.findRequiredViewAsType(source, R.id.grade, "field 'grade'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPackageFragment.PackageDoorHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doorIcon = null;
    target.doorName = null;
    target.doorDay = null;
    target.doorCount = null;
    target.selectState = null;
    target.used = null;
    target.grade = null;
  }
}
