/*
 * Binds the header row's icon and title views into a RelationWallActivity.HeaderHolder through
 * ButterKnife, and clears them again on unbind so the holder stops referencing the views.
 */
package com.jalvetor.mutter.ui.cp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class RelationWallActivity$HeaderHolder_ViewBinding implements Unbinder {
  private RelationWallActivity.HeaderHolder target;

  @UiThread
  public RelationWallActivity$HeaderHolder_ViewBinding(RelationWallActivity.HeaderHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view is not of the
    // given class, so a layout mismatch fails here at bind time.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'",
        ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'",
        TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelationWallActivity.HeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled before the fields, so a repeated unbind hits the check above instead of
    // running twice.
    this.target = null;

    target.icon = null;
    target.title = null;
  }
}
