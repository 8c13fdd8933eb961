/*
 * Fills an account item holder's picture, check mark and name fields from the item view passed to
 * the constructor. On unbind it drops its holder reference before nulling those three fields, so
 * the holder no longer points at the item's views.
 */
package com.jalvetor.mutter.ui.register.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.view.RoundImageView;

public class LoginSelectActivity$AccountItemHolder_ViewBinding implements Unbinder {
  private LoginSelectActivity.AccountItemHolder target;

  @UiThread
  public LoginSelectActivity$AccountItemHolder_ViewBinding(LoginSelectActivity.AccountItemHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the item layout or the view has another type,
    // which stops the constructor at that field.
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", RoundImageView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginSelectActivity.AccountItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.ivSelect = null;
    target.tvName = null;
  }
}
