/*
 * Binds ShanDePayWebViewActivity's four view fields from a root view and clears them again. The
 * constructor looks up each field with findRequiredViewAsType by its id; the toolbar uses
 * R.id.base_toolbar. unbind nulls the fields, so code using them afterwards must check for null,
 * as the activity does for mWebView.
 */
package com.jalvetor.mutter.ui.home.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.view.FixWebView;

public class ShanDePayWebViewActivity_ViewBinding implements Unbinder {
  private ShanDePayWebViewActivity target;

  @UiThread
  public ShanDePayWebViewActivity_ViewBinding(ShanDePayWebViewActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.base_toolbar, "field 'mToolbar'", BaseToolBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_layout_web, "field 'mWebView'", FixWebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.web_prrogress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.web_layout_root, "field 'mRootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShanDePayWebViewActivity target = this.target;
    // A second unbind call throws because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mWebView = null;
    target.mProgressBar = null;
    target.mRootView = null;
  }
}
