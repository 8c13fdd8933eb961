/*
 * Binds the views of DecomposeHeadPurDialog: the constructor finds each view by id inside the
 * source view and assigns it to the matching field, and unbind sets those fields back to null.
 * findRequiredViewAsType fails when an id is missing or has a different type, and its message
 * names the field. After unbind the dialog's view fields are null; the image callback's tvMsg null
 * check covers that state.
 */
package com.jalvetor.mutter.ui.purchase.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.view.RoundImageView;
import com.jalvetor.mutter.view.ScoreStarsView;
import com.jaygoo.widget.RangeSeekBar;

public class DecomposeHeadPurDialog_ViewBinding implements Unbinder {
  private DecomposeHeadPurDialog target;

  @UiThread
  public DecomposeHeadPurDialog_ViewBinding(DecomposeHeadPurDialog target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
    // The rim id is bound to the field doorIcon, so the id and the field name differ here.
    target.doorIcon = Utils.findRequiredViewAsType(source, R.id.rim, "field 'doorIcon'", RoundImageView.class);
    target.iconFl = Utils.findRequiredViewAsType(source, R.id.iconFl, "field 'iconFl'", FrameLayout.class);
    target.contentname = Utils.findRequiredViewAsType(source, R.id.contentname, "field 'contentname'", TextView.class);
    target.fragmentcount = Utils.findRequiredViewAsType(source, R.id.fragmentcount, "field 'fragmentcount'", TextView.class);
    target.cout = Utils.findRequiredViewAsType(source, R.id.cout, "field 'cout'", TextView.class);
    target.minus = Utils.findRequiredViewAsType(source, R.id.minus, "field 'minus'", ImageView.class);
    target.rangeSeekBar = Utils.findRequiredViewAsType(source, R.id.range_seek_bar, "field 'rangeSeekBar'", RangeSeekBar.class);
    target.circle = Utils.findRequiredViewAsType(source, R.id.circle, "field 'circle'", ImageView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
    target.headStars = Utils.findRequiredViewAsType(source, R.id.headStars, "field 'headStars'", ScoreStarsView.class);
    target.goodDay = Utils.findRequiredViewAsType(source, R.id.goodDay, "field 'goodDay'", TextView.class);
    target.mGoodGrade = Utils.findRequiredViewAsType(source, R.id.mGoodGrade, "field 'mGoodGrade'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DecomposeHeadPurDialog target = this.target;
    // Bindings can be cleared only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.tvMsg = null;
    target.doorIcon = null;
    target.iconFl = null;
    target.contentname = null;
    target.fragmentcount = null;
    target.cout = null;
    target.minus = null;
    target.rangeSeekBar = null;
    target.circle = null;
    target.cancel = null;
    target.confirm = null;
    target.headStars = null;
    target.goodDay = null;
    target.mGoodGrade = null;
  }
}
