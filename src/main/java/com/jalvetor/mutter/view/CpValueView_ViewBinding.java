/*
 * Connects CpValueView's five annotated fields to the views with matching ids in the inflated
 * layout, and clears them again in unbind. ButterKnife.bind in CpValueView creates this object.
 * The constructor must run before any code uses those fields.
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
import com.opensource.svgaplayer.SVGAImageView;

public class CpValueView_ViewBinding implements Unbinder {
  private CpValueView target;

  @UiThread
  public CpValueView_ViewBinding(CpValueView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or the view has a
    // different type, so a layout change fails at bind time.
    target.mTvCpNum = Utils.findRequiredViewAsType(source, R.id.mTvCpNum, "field 'mTvCpNum'", TextView.class);
    target.mRlCpNum = Utils.findRequiredViewAsType(source, R.id.mRlCpNum, "field 'mRlCpNum'", RelativeLayout.class);
    target.mIvCpNum = Utils.findRequiredViewAsType(source, R.id.mIvCpNum, "field 'mIvCpNum'", ImageView.class);
    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.mFlContainer, "field 'mFlContainer'", FrameLayout.class);
    target.mSvgaCpNum = Utils.findRequiredViewAsType(source, R.id.mSvgaCpNum, "field 'mSvgaCpNum'", SVGAImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CpValueView target = this.target;
    // A second unbind call fails, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCpNum = null;
    target.mRlCpNum = null;
    target.mIvCpNum = null;
    target.mFlContainer = null;
    target.mSvgaCpNum = null;
  }
}
