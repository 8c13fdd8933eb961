/*
 * Binds GrantActivity's six @BindView fields to views found under a root view, and clears them
 * again on unbind. The constructor looks each ID up under source and casts the view to the field's
 * type; a missing or mismatched view fails with an error naming the field. unbind drops the target
 * first, so it can succeed only once and a second call throws.
 */
package com.jalvetor.mutter.ui.cp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class GrantActivity_ViewBinding implements Unbinder {
  private GrantActivity target;

  @UiThread
  public GrantActivity_ViewBinding(GrantActivity target, View source) {
    this.target = target;

    // The fields are assigned directly, so GrantActivity must not declare them private.
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", EditText.class);
    target.mRandom = Utils.findRequiredViewAsType(source, R.id.random, "field 'mRandom'", TextView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.mFlowLayout, "field 'mFlowLayout'", TagFlowLayout.class);
    target.mGrantTitle = Utils.findRequiredViewAsType(source, R.id.grant_title, "field 'mGrantTitle'", TextView.class);
    target.mCancelTitle = Utils.findRequiredViewAsType(source, R.id.cancel_title, "field 'mCancelTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrantActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each reference keeps the activity from holding views after unbinding.
    target.mName = null;
    target.mTitle = null;
    target.mRandom = null;
    target.mFlowLayout = null;
    target.mGrantTitle = null;
    target.mCancelTitle = null;
  }
}
