/*
 * Connects the fields of an online-user row holder to the views in its inflated row. The
 * constructor looks each one up by id, and unbind clears them again. Every lookup is required, so
 * a row layout that lacks one of the six ids fails while the binding is built rather than later.
 */
package com.jalvetor.mutter.ui.room.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.view.GenderView;
import com.jalvetor.mutter.view.RoundImageView;

public class InviteMicActivity$OnlineViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null here afterwards marks the bindings as cleared.
   */
  private InviteMicActivity.OnlineViewHolder target;

  @UiThread
  public InviteMicActivity$OnlineViewHolder_ViewBinding(InviteMicActivity.OnlineViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name is used only in the exception message when a view is missing or has
    // another type.
    target.idIvHead = Utils.findRequiredViewAsType(source, R.id.id_iv_head, "field 'idIvHead'", RoundImageView.class);
    target.idIvGender = Utils.findRequiredViewAsType(source, R.id.id_iv_gender, "field 'idIvGender'", GenderView.class);
    target.idTvName = Utils.findRequiredViewAsType(source, R.id.id_tv_name, "field 'idTvName'", TextView.class);
    target.idTvLocation = Utils.findRequiredViewAsType(source, R.id.id_tv_location, "field 'idTvLocation'", TextView.class);
    target.idTvOnMic = Utils.findRequiredViewAsType(source, R.id.id_tv_onMic, "field 'idTvOnMic'", TextView.class);
    target.idTvInvite = Utils.findRequiredViewAsType(source, R.id.id_tv_invite, "field 'idTvInvite'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteMicActivity.OnlineViewHolder target = this.target;
    // A second unbind call throws here because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idIvHead = null;
    target.idIvGender = null;
    target.idTvName = null;
    target.idTvLocation = null;
    target.idTvOnMic = null;
    target.idTvInvite = null;
  }
}
