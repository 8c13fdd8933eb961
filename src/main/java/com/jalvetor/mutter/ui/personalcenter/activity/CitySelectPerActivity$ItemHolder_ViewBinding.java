/*
 * Assigns the city-name text and the clickable row container of one city list holder, and releases
 * them in unbind. findRequiredViewAsType throws when the row layout lacks either id or holds
 * another view type under it.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class CitySelectPerActivity$ItemHolder_ViewBinding implements Unbinder {
  private CitySelectPerActivity.ItemHolder target;

  @UiThread
  public CitySelectPerActivity$ItemHolder_ViewBinding(CitySelectPerActivity.ItemHolder target,
      View source) {
    this.target = target;

    target.cityName = Utils.findRequiredViewAsType(source, R.id.a6x, "field 'cityName'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.uj, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CitySelectPerActivity.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a second unbind fail at the check above.
    this.target = null;

    target.cityName = null;
    target.relativeLayout = null;
  }
}
