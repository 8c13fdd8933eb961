/*
 * Connects CitySelectPerActivity's list and side-bar fields to views found under a given root
 * view, and nulls them again when unbind is called.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.gjiazhe.wavesidebar.WaveSideBar;

public class CitySelectPerActivity_ViewBinding implements Unbinder {
  private CitySelectPerActivity target;

  @UiThread
  public CitySelectPerActivity_ViewBinding(CitySelectPerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception quoting the given field description if the id is
    // absent from source or the view is not a RecyclerView, so the layout must contain both ids.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'"
        , RecyclerView.class);
    target.waveSideBar = Utils.findRequiredViewAsType(source, R.id.wavesidebar, "field 'waveSideBar'"
        , WaveSideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CitySelectPerActivity target = this.target;
    // A second unbind throws, because the first call nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.waveSideBar = null;
  }
}
