package com.jalvetor.mutter.ui.home.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.view.FixWebView;

public class ShanDePayWebViewActivity_ViewBinding implements Unbinder {
  private ShanDePayWebViewActivity target;

  @UiThread
  public ShanDePayWebViewActivity_ViewBinding(ShanDePayWebViewActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, 2131362804, "field 'mToolbar'", BaseToolBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, 2131365697, "field 'mWebView'", FixWebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, 2131363902, "field 'mProgressBar'", ProgressBar.class);
    target.mRootView = Utils.findRequiredViewAsType(source, 2131362068, "field 'mRootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShanDePayWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mWebView = null;
    target.mProgressBar = null;
    target.mRootView = null;
  }
}
