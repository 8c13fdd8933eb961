/*
 * Resolves the list, toolbar, letter side bar, search entry and search group from the activity's
 * content view and assigns them to the RelationWallActivity fields. initViewAndData and the event
 * handlers depend on these fields, so the binding must run before them. Unbind clears the fields
 * again.
 */
package com.jalvetor.mutter.ui.cp.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.gjiazhe.wavesidebar.WaveSideBar;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class RelationWallActivity_ViewBinding implements Unbinder {
  private RelationWallActivity target;

  @UiThread
  public RelationWallActivity_ViewBinding(RelationWallActivity target, View source) {
    this.target = target;

    // Each typed lookup throws when the id is missing from source or the view has another class,
    // so a layout mismatch fails when the screen is bound.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'",
        SwipeRecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.base_toolbar, "field 'mToolbar'",
        BaseToolBar.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.mSideBar, "field 'mSideBar'",
        WaveSideBar.class);
    // The search entry is kept as a plain View, so it is not checked against any class. The
    // activity only attaches a click handler to it.
    target.mSearchFriend = Utils.findRequiredView(source, R.id.mSearchFriend, "field 'mSearchFriend'");
    target.mSearchContainer = Utils.findRequiredViewAsType(source, R.id.mSearchContainer, "field 'mSearchContainer'",
        Group.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelationWallActivity target = this.target;
    // Only one unbind is allowed for each binding object, because the first call leaves target
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mToolbar = null;
    target.mSideBar = null;
    target.mSearchFriend = null;
    target.mSearchContainer = null;
  }
}
