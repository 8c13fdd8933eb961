/*
 * Connects RollMachinePurActivity to the views of its layout. The constructor looks up fourteen
 * views by id in the given root view and stores each one, cast to its declared type, in the
 * matching activity field. unbind later sets all of those fields back to null. A binding instance
 * can be unbound only once, and a second call fails.
 */
package com.jalvetor.mutter.ui.purchase.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.ui.purchase.view.ShopToolPurBar;
import com.opensource.svgaplayer.SVGAImageView;
import com.sunfusheng.marqueeview.MarqueeView;

/**
 * Holds the activity while it is bound. unbind clears it, and that is how a repeated unbind is
 * detected.
 */
public class RollMachinePurActivity_ViewBinding implements Unbinder {
  private RollMachinePurActivity target;

  /**
   * Must run on the UI thread. Each lookup is required: if an id is absent from source, or the
   * view is not of the expected class, ButterKnife throws an IllegalStateException naming the
   * quoted field. So a layout missing any of these ids fails at bind time rather than later with a
   * null field.
   */
  @UiThread
  public RollMachinePurActivity_ViewBinding(RollMachinePurActivity target, View source) {
    this.target = target;

    target.shopToolbarPur = Utils.findRequiredViewAsType(source, R.id.shopToolbarPur, "field 'shopToolbarPur'", ShopToolPurBar.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.rollHelp = Utils.findRequiredViewAsType(source, R.id.roll_help, "field 'rollHelp'", LinearLayout.class);
    target.rollContainer = Utils.findRequiredViewAsType(source, R.id.roll_container, "field 'rollContainer'", FrameLayout.class);
    target.rollOne = Utils.findRequiredViewAsType(source, R.id.roll_one, "field 'rollOne'", ImageView.class);
    target.rollOneNum = Utils.findRequiredViewAsType(source, R.id.roll_one_num, "field 'rollOneNum'", TextView.class);
    target.rollTen = Utils.findRequiredViewAsType(source, R.id.roll_ten, "field 'rollTen'", ImageView.class);
    target.rollTenNum = Utils.findRequiredViewAsType(source, R.id.roll_ten_num, "field 'rollTenNum'", TextView.class);
    target.prizePreview = Utils.findRequiredViewAsType(source, R.id.prize_preview, "field 'prizePreview'", LinearLayout.class);
    target.rollReady = Utils.findRequiredViewAsType(source, R.id.roll_ready, "field 'rollReady'", SVGAImageView.class);
    target.rollPlayOne = Utils.findRequiredViewAsType(source, R.id.roll_play_one, "field 'rollPlayOne'", SVGAImageView.class);
    target.rollPlayTen = Utils.findRequiredViewAsType(source, R.id.roll_play_ten, "field 'rollPlayTen'", SVGAImageView.class);
    target.rollContainer1 = Utils.findRequiredViewAsType(source, R.id.roll_container1, "field 'rollContainer1'", LinearLayout.class);
    target.freeRollNum = Utils.findRequiredViewAsType(source, R.id.roll_free_num, "field 'freeRollNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RollMachinePurActivity target = this.target;
    // The target is read into a local first so the null check and the clearing act on one value. A
    // second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference means the activity no longer holds the view tree after
    // unbinding, and any later access to these fields sees null.
    target.shopToolbarPur = null;
    target.marqueeView = null;
    target.rollHelp = null;
    target.rollContainer = null;
    target.rollOne = null;
    target.rollOneNum = null;
    target.rollTen = null;
    target.rollTenNum = null;
    target.prizePreview = null;
    target.rollReady = null;
    target.rollPlayOne = null;
    target.rollPlayTen = null;
    target.rollContainer1 = null;
    target.freeRollNum = null;
  }
}
