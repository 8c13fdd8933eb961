/*
 * Wires the seven BaseToolBar view fields to the children of the inflated layout, and is what
 * ButterKnife.bind(this, view) creates for the toolbar. unbind clears them, and the binding can be
 * unbound only once.
 */
package com.jalvetor.mutter.base.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class BaseToolBar_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind to mark this binding as spent.
   */
  private com.jalvetor.mutter.base.custom.BaseToolBar target;

  @UiThread
  public BaseToolBar_ViewBinding(com.jalvetor.mutter.base.custom.BaseToolBar target, View source) {
    this.target = target;

    // Required lookups fail when an id is missing from the inflated layout; the ImageView and
    // TextView ones also check the view's type.
    target.toolBarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolBarBack'", ImageView.class);
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolBarTitle'", TextView.class);
    target.toolBarSubTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_sub_title, "field 'toolBarSubTitle'", TextView.class);
    target.toolBarMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_menu, "field 'toolBarMenu'", TextView.class);
    target.toolBarMenuIcon = Utils.findRequiredViewAsType(source, R.id.toolbar_menu_icon, "field 'toolBarMenuIcon'", ImageView.class);
    // The line and background are plain Views, so no type check is made.
    target.toolBarLine = Utils.findRequiredView(source, R.id.toolbar_line, "field 'toolBarLine'");
    target.toolBarBg = Utils.findRequiredView(source, R.id.toolbar_bg, "field 'toolBarBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    com.jalvetor.mutter.base.custom.BaseToolBar target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the field references leaves the toolbar holding no views after unbinding.
    target.toolBarBack = null;
    target.toolBarTitle = null;
    target.toolBarSubTitle = null;
    target.toolBarMenu = null;
    target.toolBarMenuIcon = null;
    target.toolBarLine = null;
    target.toolBarBg = null;
  }
}
