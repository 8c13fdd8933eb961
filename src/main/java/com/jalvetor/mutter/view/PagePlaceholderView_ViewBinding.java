/*
 * Fills the placeholder view's bound fields by looking up each id in the inflated layout, and
 * clears them again on unbind. The constructor runs from ButterKnife.bind in
 * PagePlaceholderView.initView. unbind works only once, because it drops its target reference
 * before nulling the fields.
 */
package com.jalvetor.mutter.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class PagePlaceholderView_ViewBinding implements Unbinder {
  private PagePlaceholderView target;

  @UiThread
  public PagePlaceholderView_ViewBinding(PagePlaceholderView target, View source) {
    this.target = target;

    // A required lookup fails with an exception naming the field if the id is absent from the
    // layout or has another type.
    target.ivEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'ivEmptyIcon'", ImageView.class);
    target.tvEmptyDesc = Utils.findRequiredViewAsType(source, R.id.tv_empty_desc, "field 'tvEmptyDesc'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", RelativeLayout.class);
    target.ivNoNetIcon = Utils.findRequiredViewAsType(source, R.id.iv_no_net_icon, "field 'ivNoNetIcon'", ImageView.class);
    target.tvNoNetDesc = Utils.findRequiredViewAsType(source, R.id.tv_no_net_desc, "field 'tvNoNetDesc'", TextView.class);
    target.llNoNet = Utils.findRequiredViewAsType(source, R.id.ll_no_net, "field 'llNoNet'", RelativeLayout.class);
    target.failedView = Utils.findRequiredViewAsType(source, R.id.failed_view, "field 'failedView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PagePlaceholderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running twice.
    this.target = null;

    // After this, any PagePlaceholderView method that touches these fields throws a
    // NullPointerException.
    target.ivEmptyIcon = null;
    target.tvEmptyDesc = null;
    target.llEmpty = null;
    target.ivNoNetIcon = null;
    target.tvNoNetDesc = null;
    target.llNoNet = null;
    target.failedView = null;
  }
}
