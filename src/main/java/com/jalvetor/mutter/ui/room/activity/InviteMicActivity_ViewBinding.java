/*
 * Looks up the activity's online-user RecyclerView by id when bound, and sets it back to null on
 * unbind so the activity no longer holds the view.
 */
package com.jalvetor.mutter.ui.room.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class InviteMicActivity_ViewBinding implements Unbinder {
  private InviteMicActivity target;

  @UiThread
  public InviteMicActivity_ViewBinding(InviteMicActivity target, View source) {
    this.target = target;

    target.mRvOnline = Utils.findRequiredViewAsType(source, R.id.rv_online, "field 'mRvOnline'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteMicActivity target = this.target;
    // The target reference doubles as the bound flag, so a repeat unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvOnline = null;
  }
}
