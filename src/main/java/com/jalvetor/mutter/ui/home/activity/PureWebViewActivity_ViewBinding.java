/*
 * Connects the web screen's BaseToolBar, FixWebView, ProgressBar and root LinearLayout to
 * PureWebViewActivity fields by resource id, and unbind() nulls them. Each lookup throws when the
 * id is missing or the class differs, so the layout must keep all four ids. After unbind() the
 * activity's mWebView and mProgressBar are null, which the null checks in its onDestroy and
 * ProgressChromeClient handle. A second unbind() throws IllegalStateException.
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

public class PureWebViewActivity_ViewBinding implements Unbinder {
  private PureWebViewActivity target;

  @UiThread
  public PureWebViewActivity_ViewBinding(PureWebViewActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", BaseToolBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", FixWebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PureWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mWebView = null;
    target.mProgressBar = null;
    target.mRootView = null;
  }
}
