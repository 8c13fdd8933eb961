/*
 * Connects the dialog's two button fields to views found by id in a source view, and nulls them on
 * unbind.
 */
package com.jalvetor.mutter.ui.home.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class FriendPrivacyTipsDialog_ViewBinding implements Unbinder {
  private FriendPrivacyTipsDialog target;

  @UiThread
  public FriendPrivacyTipsDialog_ViewBinding(FriendPrivacyTipsDialog target, View source) {
    this.target = target;

    // Each lookup fails at once if its id is missing or the view is not a TextView.
    target.mOpenPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_open_privacy, "field 'mOpenPrivacy'", TextView.class);
    target.mKnow = Utils.findRequiredViewAsType(source, R.id.tv_know, "field 'mKnow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendPrivacyTipsDialog target = this.target;
    // A second unbind throws, because target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOpenPrivacy = null;
    target.mKnow = null;
  }
}
