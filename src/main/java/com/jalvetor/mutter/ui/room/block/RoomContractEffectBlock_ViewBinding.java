/*
 * Butter Knife binding for the contract effect block. The constructor looks up each bound id in
 * the inflated view and writes it into the fragment's fields. unbind clears those fields and can
 * run only once.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.opensource.svgaplayer.SVGAImageView;

public class RoomContractEffectBlock_ViewBinding implements Unbinder {
  private RoomContractEffectBlock target;

  @UiThread
  public RoomContractEffectBlock_ViewBinding(RoomContractEffectBlock target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class. The quoted field name appears in that error.
    target.mAnimView = Utils.findRequiredViewAsType(source, R.id.animView, "field 'mAnimView'", SVGAImageView.class);
    target.mRlDesc = Utils.findRequiredViewAsType(source, R.id.rl_desc, "field 'mRlDesc'", RelativeLayout.class);
    target.mIvUserHead = Utils.findRequiredViewAsType(source, R.id.ivUserHead, "field 'mIvUserHead'", ImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'mTvUserName'", TextView.class);
    target.mIvToUserHead = Utils.findRequiredViewAsType(source, R.id.ivToUserHead, "field 'mIvToUserHead'", ImageView.class);
    target.mTvToUserName = Utils.findRequiredViewAsType(source, R.id.tvToUserName, "field 'mTvToUserName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomContractEffectBlock target = this.target;
    // A second unbind fails here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed views.
    target.mAnimView = null;
    target.mRlDesc = null;
    target.mIvUserHead = null;
    target.mTvUserName = null;
    target.mIvToUserHead = null;
    target.mTvToUserName = null;
  }
}
