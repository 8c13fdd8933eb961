/*
 * Fills the phone fragment's six view fields from its inflated layout by id and clears them again
 * on unbind; the views used by initViews and accept come from here.
 */
package com.jalvetor.mutter.ui.personalcenter.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.custom.BaseToolBar;

public class PhonePerFragment_ViewBinding implements Unbinder {
  private PhonePerFragment target;

  @UiThread
  public PhonePerFragment_ViewBinding(PhonePerFragment target, View source) {
    this.target = target;

    // Each call throws when the id is missing or the view's class does not match the field's type,
    // naming the field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", BaseToolBar.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.inputPhoneNum = Utils.findRequiredViewAsType(source, R.id.inputPhoneNum, "field 'inputPhoneNum'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", RelativeLayout.class);
    target.getCode = Utils.findRequiredViewAsType(source, R.id.getCode, "field 'getCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhonePerFragment target = this.target;
    // Only one unbind per binding is allowed; the target is dropped before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.label = null;
    target.inputPhoneNum = null;
    target.delete = null;
    target.phone = null;
    target.getCode = null;
  }
}
