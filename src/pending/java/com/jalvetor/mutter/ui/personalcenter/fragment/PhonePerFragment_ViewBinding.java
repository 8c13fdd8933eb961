package com.jalvetor.mutter.ui.personalcenter.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.c.a_2;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.custom.BaseToolBar;

/**
 * Assigns the toolbar, the phone input and the button views for the phone step; each lookup
 * requires its id to exist in fragment_phone.
 */
public class PhonePerFragment_ViewBinding implements Unbinder {
  private PhonePerFragment target;

  @UiThread
  public PhonePerFragment_ViewBinding(PhonePerFragment target, View source) {
    this.target = target;

    target.toolbar = a_2.d(source, R.id.toolbar, "field 'toolbar'", BaseToolBar.class);
    target.label = a_2.d(source, R.id.label, "field 'label'", TextView.class);
    target.inputPhoneNum = a_2.d(source, R.id.inputPhoneNum, "field 'inputPhoneNum'", TextView.class);
    target.delete = a_2.d(source, R.id.delete, "field 'delete'", ImageView.class);
    target.phone = a_2.d(source, R.id.phone, "field 'phone'", RelativeLayout.class);
    target.getCode = a_2.d(source, R.id.getCode, "field 'getCode'", TextView.class);
  }

  /**
   * Clears every view reference of the phone step; a second call throws IllegalStateException
   * because the target reference is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    PhonePerFragment target = this.target;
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
