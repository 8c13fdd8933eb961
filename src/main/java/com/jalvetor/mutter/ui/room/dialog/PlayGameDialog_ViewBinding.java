/*
 * Butter Knife binder that fills PlayGameDialog's six bound TextView fields from views found by id
 * in the inflated source, and empties them again in unbind.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jalvetor.mutter.R;

public class PlayGameDialog_ViewBinding implements Unbinder {
  private PlayGameDialog target;

  @UiThread
  public PlayGameDialog_ViewBinding(PlayGameDialog target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if its id is missing or the view is not a
    // TextView, so a layout that lacks any of these ids fails here.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvConfirmText = Utils.findRequiredViewAsType(source, R.id.tv_confirm_text, "field 'tvConfirmText'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.change = Utils.findRequiredViewAsType(source, R.id.change, "field 'change'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayGameDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind call throws IllegalStateException instead of
    // resetting the fields twice.
    this.target = null;

    // After these resets the dialog no longer holds its views, and its setters would hit null
    // fields.
    target.title = null;
    target.tvConfirmText = null;
    target.tvCancel = null;
    target.tvConfirm = null;
    target.num = null;
    target.change = null;
  }
}
