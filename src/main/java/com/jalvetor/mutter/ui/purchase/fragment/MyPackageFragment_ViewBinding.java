/*
 * Connects the views of a MyPackageFragment layout to the fragment's fields and later clears them.
 * The constructor looks up each view by resource id under the given root and assigns it,
 * type-checked, to the matching field. Each lookup is required, so a missing id or a wrong view
 * class fails at construction with a message naming the field.
 */
package com.jalvetor.mutter.ui.purchase.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class MyPackageFragment_ViewBinding implements Unbinder {
  private MyPackageFragment target;

  @UiThread
  public MyPackageFragment_ViewBinding(MyPackageFragment target, View source) {
    this.target = target;

    target.mPackageList = Utils.findRequiredViewAsType(source, R.id.fg_mypackage_list, "field 'mPackageList'", RecyclerView.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.fg_mypackage_noData, "field 'mNoData'", LinearLayout.class);
    target.mDecompose = Utils.findRequiredViewAsType(source, R.id.fg_mypackage_decompose, "field 'mDecompose'", TextView.class);
    target.mDressUp = Utils.findRequiredViewAsType(source, R.id.fg_mypackage_dressup, "field 'mDressUp'", TextView.class);
    target.mUnInstall = Utils.findRequiredViewAsType(source, R.id.fg_mypackage_uninstall, "field 'mUnInstall'", TextView.class);
    target.mOperatePackage = Utils.findRequiredViewAsType(source, R.id.fg_mypackage_operate, "field 'mOperatePackage'", LinearLayout.class);
    target.noDataBtn = Utils.findRequiredViewAsType(source, R.id.fg_package_add_success, "field 'noDataBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPackageFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before nulling the fragment's view fields.
    this.target = null;

    target.mPackageList = null;
    target.mNoData = null;
    target.mDecompose = null;
    target.mDressUp = null;
    target.mUnInstall = null;
    target.mOperatePackage = null;
    target.noDataBtn = null;
  }
}
