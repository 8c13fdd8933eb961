/*
 * Binds and releases the single title text of a subsection row. The lookup fails if the id is
 * missing or the view is not a TextView, and unbind throws on a second call because it clears the
 * target first.
 */
package com.jalvetor.mutter.ui.purchase.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jalvetor.mutter.R;

public class MyPackageFragment$PackageSubHeaderHolder_ViewBinding implements Unbinder {
  private MyPackageFragment.PackageSubHeaderHolder target;

  @UiThread
  public MyPackageFragment$PackageSubHeaderHolder_ViewBinding(MyPackageFragment.PackageSubHeaderHolder target,
      View source) {
    this.target = target;

    target.subTitle = Utils.findRequiredViewAsType(source, R.id.item_package_subheader_pur_title, "field 'subTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPackageFragment.PackageSubHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the field drops the holder's reference to the row's view.
    target.subTitle = null;
  }
}
