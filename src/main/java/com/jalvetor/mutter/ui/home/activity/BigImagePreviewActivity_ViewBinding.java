/*
 * Wires BigImagePreviewActivity's six @BindView fields to views found by id in the source view.
 * Each lookup is required and cast to the field's type, and it fails with the quoted field name if
 * the view is missing or of another type. unbind later sets all six fields back to null.
 */
package com.jalvetor.mutter.ui.home.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.common.views.MyBigImgView;
import com.jalvetor.mutter.view.CustomSideViewPager;

public class BigImagePreviewActivity_ViewBinding implements Unbinder {
  private BigImagePreviewActivity target;

  @UiThread
  public BigImagePreviewActivity_ViewBinding(BigImagePreviewActivity target, View source) {
    this.target = target;

    target.mBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'mBackground'", ImageView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", FrameLayout.class);
    target.mOnePic = Utils.findRequiredViewAsType(source, R.id.one_pic, "field 'mOnePic'", MyBigImgView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", CustomSideViewPager.class);
    target.mPicPoint = Utils.findRequiredViewAsType(source, R.id.pic_point, "field 'mPicPoint'", LinearLayout.class);
    target.mFlViewPager = Utils.findRequiredViewAsType(source, R.id.fl_view_pager, "field 'mFlViewPager'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigImagePreviewActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds the views.
    target.mBackground = null;
    target.mLoading = null;
    target.mOnePic = null;
    target.mViewPager = null;
    target.mPicPoint = null;
    target.mFlViewPager = null;

  }
}
