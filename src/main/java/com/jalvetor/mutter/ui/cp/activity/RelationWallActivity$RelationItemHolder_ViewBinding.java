/*
 * Looks up the five views of one relation row in the inflated item view and stores them in a
 * RelationWallActivity.RelationItemHolder. These are the avatar, designation label, name, active
 * time and count. The constructor must run before bind() touches those fields, and unbind nulls
 * them again.
 */
package com.jalvetor.mutter.ui.cp.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.view.AvatarView;

public class RelationWallActivity$RelationItemHolder_ViewBinding implements Unbinder {
  private RelationWallActivity.RelationItemHolder target;

  @UiThread
  public RelationWallActivity$RelationItemHolder_ViewBinding(
      RelationWallActivity.RelationItemHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from source or the view has another class, so a
    // renamed or retyped view in item_on_bind_view_10 fails as soon as the holder is created.
    target.picture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'picture'",
        AvatarView.class);
    target.userTitle = Utils.findRequiredViewAsType(source, R.id.user_title, "field 'userTitle'",
        TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'",
        TextView.class);
    target.activeTime = Utils.findRequiredViewAsType(source, R.id.active_time, "field 'activeTime'",
        TextView.class);
    target.cpNum = Utils.findRequiredViewAsType(source, R.id.cp_num, "field 'cpNum'",
        TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelationWallActivity.RelationItemHolder target = this.target;
    // Only one unbind is allowed per binding object, because the first call sets target to null
    // before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picture = null;
    target.userTitle = null;
    target.userName = null;
    target.activeTime = null;
    target.cpNum = null;
  }
}
