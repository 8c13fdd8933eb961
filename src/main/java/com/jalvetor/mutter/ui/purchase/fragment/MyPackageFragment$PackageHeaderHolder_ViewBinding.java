/*
 * Fills a section header row's title text and star view from its item view, and clears both on
 * unbind. Each lookup fails immediately if the id is missing or the view has another type, and
 * calling unbind twice throws because the target is nulled first.
 */
package com.jalvetor.mutter.ui.purchase.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.view.ScoreStarsView;

public class MyPackageFragment$PackageHeaderHolder_ViewBinding implements Unbinder {
  private MyPackageFragment.PackageHeaderHolder target;

  @UiThread
  public MyPackageFragment$PackageHeaderHolder_ViewBinding(MyPackageFragment.PackageHeaderHolder target,
      View source) {
    this.target = target;

    target.levelDesc = Utils.findRequiredViewAsType(source, R.id.item_package_header_pur_title, "field 'levelDesc'", TextView.class);
    // The view behind this id must be the app's ScoreStarsView, or the typed lookup fails.
    target.headStars = Utils.findRequiredViewAsType(source, R.id.item_package_header_pur_stars, "field 'headStars'", ScoreStarsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPackageFragment.PackageHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.levelDesc = null;
    target.headStars = null;
  }
}
