/*
 * A Butter Knife binder for ChangeGameTicketDialog. The constructor fills each of the dialog's ten
 * view fields from source, and unbind sets those fields and the stored target back to null.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

/**
 * Binds all ten dialog fields. title is looked up by the app's R.id.title.
 */
public class ChangeGameTicketDialog_ViewBinding implements Unbinder {
  private ChangeGameTicketDialog target;

  @UiThread
  public ChangeGameTicketDialog_ViewBinding(ChangeGameTicketDialog target, View source) {
    // Stored so that unbind can clear the fields of this same dialog.
    this.target = target;

    // This id comes from the app R class, so the layout must contain a view with that id.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Each lookup throws if the id is absent or the view has another type; the quoted field name
    // labels that error.
    target.tvConfirmText = Utils.findRequiredViewAsType(source, R.id.tv_confirm_text, "field 'tvConfirmText'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.coin = Utils.findRequiredViewAsType(source, R.id.coin, "field 'coin'", TextView.class);
    target.change = Utils.findRequiredViewAsType(source, R.id.change, "field 'change'", TextView.class);
    // The add and subtract views are bound as ImageView, which matches the field types in the
    // dialog.
    target.actAdd = Utils.findRequiredViewAsType(source, R.id.act_add, "field 'actAdd'", ImageView.class);
    target.actSub = Utils.findRequiredViewAsType(source, R.id.act_sub, "field 'actSub'", ImageView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    // This must be an EditText, because the dialog attaches a TextWatcher to it and edits its
    // text.
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeGameTicketDialog target = this.target;
    // A second unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    // Setting the fields to null drops the dialog's references to the views. Any use of them after
    // this throws NullPointerException.
    target.title = null;
    target.tvConfirmText = null;
    target.tvCancel = null;
    target.tvConfirm = null;
    target.coin = null;
    target.change = null;
    target.actAdd = null;
    target.actSub = null;
    target.tips = null;
    target.etInput = null;
  }
}
