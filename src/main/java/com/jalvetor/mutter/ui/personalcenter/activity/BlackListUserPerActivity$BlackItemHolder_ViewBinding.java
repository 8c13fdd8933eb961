/*
 * Fills the four view fields of one black-list row holder from its item view and nulls them in
 * unbind. Every lookup is required, so a row layout that lacks any of these ids, or holds a
 * different view type under one, throws when the holder is created.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.view.RoundImageView;

public class BlackListUserPerActivity$BlackItemHolder_ViewBinding implements Unbinder {
  private BlackListUserPerActivity.BlackItemHolder target;

  @UiThread
  public BlackListUserPerActivity$BlackItemHolder_ViewBinding(BlackListUserPerActivity.BlackItemHolder target,
      View source) {
    // target is the only state kept; clearing it in unbind marks the binding as used up, so a
    // second unbind call throws.
    this.target = target;

    target.roundNiceImageView = Utils.findRequiredViewAsType(source, R.id.t0, "field 'roundNiceImageView'", RoundImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.ah9, "field 'name'", TextView.class);
    target.userSurfing = Utils.findRequiredViewAsType(source, R.id.agz, "field 'userSurfing'", TextView.class);
    target.selectState = Utils.findRequiredViewAsType(source, R.id.tj, "field 'selectState'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlackListUserPerActivity.BlackItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roundNiceImageView = null;
    target.name = null;
    target.userSurfing = null;
    target.selectState = null;
  }
}
